/*
 * A marker that a reader or writer finds by reflection at runtime; its value is the JSON key used
 * for the annotated field.
 */
package com.fenvitix.tools.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON key of a field, for reading the game's JSON and writing results back to it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonProp {
    /**
     * The key is required: the element has no default, so every use must give it.
     */
    String value();
}
