package com.is.android.views.userjourneys.waitingroom;

import com.is.android.domain.ridesharing.userjourney.UserJourney;

/**
 * A ride proposal from one of the user's journeys (null: the journey shown) to another user's
 * journey.
 */
public class UserJourneyProposal {

    private final UserJourney from;
    private final UserJourney to;

    public UserJourneyProposal(UserJourney from, UserJourney to) {
        this.from = from;
        this.to = to;
    }

    public UserJourney getFrom() {
        return from;
    }

    public UserJourney getTo() {
        return to;
    }
}
