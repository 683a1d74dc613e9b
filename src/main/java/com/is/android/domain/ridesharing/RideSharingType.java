package com.is.android.domain.ridesharing;

import com.calberio.ridesharing.legacy.R;

/**
 * The role of an ad's author.
 */
public class RideSharingType {

    public static int getStringId(String type) {
        return "DRIVER".equals(type) ? R.string.driver : R.string.passenger;
    }
}
