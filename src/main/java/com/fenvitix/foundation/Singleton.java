/*
 * Caches one object per class in a static map, guarded by the class-level lock of getSingleton.
 */
package com.fenvitix.foundation;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per class, made with its no-argument constructor on first use.
 */
public class Singleton {
    private static final Map<Class<?>, Object> sInstances = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getSingleton(Class<T> cls) {
        Object instance = sInstances.get(cls);
        if (instance == null) {
            try {
                // getDeclaredConstructor also finds a non-public no-argument constructor.
                instance = cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // Nothing is cached on failure, so the next call tries to make the instance again.
                throw new IllegalStateException("can not create " + cls.getName(), e);
            }
            sInstances.put(cls, instance);
        }
        return (T) instance;
    }
}
