package com.is.android.tools.date;

/**
 * A value that knows the pattern its dates are written in.
 */
public interface DateFormatInterface {
    String getDateFormat();
}
