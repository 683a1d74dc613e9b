package com.is.android.tools;

/**
 * Null-safe string checks.
 */
public class StringTools {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
