/*
 * Holds a journey search answer as read from the server: the reported journey count and the
 * journeys themselves.
 */
package com.is.android.domain;

import com.is.android.domain.trip.results.Journey;

import java.util.List;

/**
 * Journey results as the server sends them.
 */
public class JourneysReponse {

    private int journeycount;
    private List<Journey> journeys;

    public int getJourneycount() {
        return journeycount;
    }

    public List<Journey> getJourneys() {
        return journeys;
    }
}
