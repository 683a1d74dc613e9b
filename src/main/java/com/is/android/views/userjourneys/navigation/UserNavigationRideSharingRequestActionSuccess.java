package com.is.android.views.userjourneys.navigation;

/**
 * Posted on the default EventBus once the server took a ride action (PICKUP or COMPLETE) between
 * two user journeys.
 */
public class UserNavigationRideSharingRequestActionSuccess {

    private final String action;
    private final String fromUserJourneyId;
    private final String toUserJourneyId;

    public UserNavigationRideSharingRequestActionSuccess(String action, String fromUserJourneyId, String toUserJourneyId) {
        this.action = action;
        this.fromUserJourneyId = fromUserJourneyId;
        this.toUserJourneyId = toUserJourneyId;
    }

    public String getAction() {
        return action;
    }

    public String getFromUserJourneyId() {
        return fromUserJourneyId;
    }

    public String getToUserJourneyId() {
        return toUserJourneyId;
    }
}
