/*
 * Throws IllegalArgumentException for a null argument or IllegalStateException for a null state
 * value, carrying the caller's message; non-null values pass silently.
 */
package com.galvavik.services.api.util;

/**
 * Argument and state checks.
 */
public class Assert {

    public static void argNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void stateNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalStateException(message);
        }
    }
}
