package com.is.android.tools.date;

/**
 * The date pattern of journey requests sent to the server.
 */
public class JourneyDateFormatRequest implements DateFormatInterface {
    @Override
    public String getDateFormat() {
        return "yyyy-MM-dd'T'HH:mm:ss";
    }
}
