/*
 * An hour field that reports whether it is empty and flips its enabled state.
 */
package com.calberio.ridesharing.legacy.ads.create;

public interface HourToggable {

    boolean isHourUnSet();

    void toogle();
}
