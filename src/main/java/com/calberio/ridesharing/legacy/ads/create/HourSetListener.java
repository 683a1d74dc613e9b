/*
 * Callbacks for an hour being picked or cleared by the user.
 */
package com.calberio.ridesharing.legacy.ads.create;

public interface HourSetListener {
    void onHourSet();

    void onHourUnSet();
}
