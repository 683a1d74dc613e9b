package com.is.android.domain.ridesharing.ad;

/**
 * One date on which a regular ad runs, with the directions still open on it.
 */
public class RideSharingAdCalendarDay {

    private String date;
    private boolean outward;
    private boolean back;

    public String getDate() {
        return date;
    }

    public boolean isOutward() {
        return outward;
    }

    public boolean isReturn() {
        return back;
    }
}
