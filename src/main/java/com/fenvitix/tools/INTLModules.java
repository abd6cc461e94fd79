/*
 * Creates plug-ins from class names by reflection, and caches each one under its name in a map
 * guarded by the lock of the three-argument getChannelInstance.
 */
package com.fenvitix.tools;

import com.fenvitix.core.analytics.AnalyticsInterface;
import com.fenvitix.foundation.INTLLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes plug-ins by class name, one cached instance per class. A class with a (String seqID)
 * constructor gets the sequence id; an analytics plug-in gets init() once, when it is made.
 */
public class INTLModules {
    private static final INTLModules sInstance = new INTLModules();
    private final Map<String, Object> mInstances = new HashMap<>();

    public static INTLModules getInstance() {
        return sInstance;
    }

    public <T> T getChannelInstance(Class<T> type, String className) {
        // A fresh sequence id is made on every call, even when the instance is already cached.
        return getChannelInstance(type, className, IT.createSequenceId());
    }

    /**
     * Null, with a log line, when the class is missing or is not of the given type.
     */
    public synchronized <T> T getChannelInstance(Class<T> type, String className, String seqID) {
        Object instance = mInstances.get(className);
        if (instance == null) {
            try {
                Class<?> cls = Class.forName(className);
                try {
                    // Tried first. Only a missing public String constructor falls back to the
                    // no-argument one; a constructor that throws ends in the null return below.
                    instance = cls.getConstructor(String.class).newInstance(seqID);
                } catch (NoSuchMethodException e) {
                    instance = cls.getConstructor().newInstance();
                }
            } catch (Exception e) {
                INTLLog.e("[" + seqID + "] can not make " + className + " : " + e);
                return null;
            }
            if (!type.isInstance(instance)) {
                INTLLog.e("[" + seqID + "] " + className + " is not a " + type.getName());
                return null;
            }
            // Cached before init() runs, and a class that fails the type check is never cached.
            mInstances.put(className, instance);
            if (instance instanceof AnalyticsInterface) {
                ((AnalyticsInterface) instance).init();
            }
        }
        // A cached instance asked for under another type that it doesn't implement gives null.
        return type.isInstance(instance) ? type.cast(instance) : null;
    }
}
