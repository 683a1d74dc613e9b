package com.is.android.domain.ridesharing.ad;

/**
 * One day of a regular ad: the day of the week (1 Monday .. 7 Sunday) and its two hours ("HH:mm").
 */
public class CalendarRideSharingAd {

    private int day;
    private String outwardhour;
    private String returnhour;

    public int getDay() {
        return day;
    }

    public String getOutwardHourToDisplay() {
        return outwardhour == null ? "" : outwardhour;
    }

    public String getReturnHourToDisplay() {
        return returnhour == null ? "" : returnhour;
    }
}
