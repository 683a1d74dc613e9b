package com.is.android.domain.ridesharing.ad;

import java.util.List;

/**
 * A list of ads as the server sends it.
 */
public class RideSharingAds {

    private List<RideSharingAd> ridesharingads;

    public List<RideSharingAd> getRidesharingads() {
        return ridesharingads;
    }
}
