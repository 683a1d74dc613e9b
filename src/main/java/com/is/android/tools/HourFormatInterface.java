package com.is.android.tools;

/**
 * A value that knows the pattern its hours are written in.
 */
public interface HourFormatInterface {
    String getHourFormat();
}
