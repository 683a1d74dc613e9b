package com.calberio.feature.interop.ridesharing.legacy;

/**
 * Told when an ad-creation screen is done.
 */
public interface CreateAdCallback {
    void adCreated();
}
