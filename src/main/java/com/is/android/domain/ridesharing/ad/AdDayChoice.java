package com.is.android.domain.ridesharing.ad;

/**
 * A date chosen when answering an ad, for the outward trip, the return trip or both.
 */
public class AdDayChoice {

    private String date;
    private boolean outward;
    private boolean back;

    public AdDayChoice() {
    }

    public AdDayChoice(String date, boolean outward, boolean back) {
        this.date = date;
        this.outward = outward;
        this.back = back;
    }

    public String getDate() {
        return date;
    }

    public boolean isOutward() {
        return outward;
    }

    public boolean isReturn() {
        return back;
    }

    public String getChoiceText() {
        return date;
    }
}
