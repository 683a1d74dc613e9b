package com.is.android.domain.user;

/**
 * A user's average rating and how many ratings it comes from.
 */
public class UserRating {

    private float rate;
    private int count;

    public float getRate() {
        return rate;
    }

    public int getCount() {
        return count;
    }

    public boolean noRate() {
        return count == 0;
    }
}
