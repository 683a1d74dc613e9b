package com.is.android.data.remote.service;

import com.is.android.data.remote.request.ReplyToJourneyRequest;
import com.is.android.domain.ridesharing.userjourney.UserJourney;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Replies to multimodal journeys.
 */
public interface InstantServicev2 {

    /** Replies to the ride-sharing ads of journeys; answers the user journeys created. */
    @POST("v2/ridesharing/journeys/reply")
    Call<List<UserJourney>> replyToJourney(@Body List<ReplyToJourneyRequest> requests);
}
