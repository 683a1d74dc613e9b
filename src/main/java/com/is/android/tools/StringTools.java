/*
 * Null and whitespace-only text both count as empty: "  " gives isEmpty true.
 */
package com.is.android.tools;

/**
 * Null-safe string checks.
 */
public class StringTools {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }
}
