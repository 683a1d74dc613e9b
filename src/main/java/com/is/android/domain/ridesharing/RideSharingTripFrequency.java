package com.is.android.domain.ridesharing;

/**
 * How often a ride-sharing trip runs.
 */
public enum RideSharingTripFrequency {
    ONEWAY,
    ROUNDTRIP,
    REGULAR
}
