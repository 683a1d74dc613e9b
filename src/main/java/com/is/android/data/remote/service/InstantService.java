package com.is.android.data.remote.service;

import com.is.android.domain.CreateAdResponse;
import com.is.android.domain.EventsResponse;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.ridesharing.RideSharingRequestAd;
import com.is.android.domain.ridesharing.ad.RideSharingAdCalendarDay;
import com.is.android.domain.ridesharing.ad.RideSharingAds;
import com.is.android.domain.ridesharing.requests.RideSharingAdRequest;
import com.is.android.domain.ridesharing.userjourney.UserJourney;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The ride-sharing ads API.
 */
public interface InstantService {

    /**
     * The ads of a user (or the one ad whose id is given), sorted for the given position "lat,lon".
     */
    @GET("ridesharing/ads")
    Call<RideSharingAds> getAds(@Query("id") String id, @Query("userid") long userId, @Query("position") String position);

    @POST("ridesharing/ads")
    Call<CreateAdResponse> createAd(@Body RideSharingAdRequest request);

    /**
     * Changes an ad of the user (action "U"): the fields sent replace the ad's.
     */
    @PUT("ridesharing/ads/{adid}")
    Call<CreateAdResponse> updateAd(@Path("adid") String adId, @Body RideSharingAdRequest request);

    /**
     * Sends a message to the author of an ad.
     */
    @POST("ridesharing/ads/{adid}/messages")
    Call<Void> sendAdMessage(@Path("adid") String adId, @Body AdMessage message);

    /**
     * A message about an ad.
     */
    class AdMessage {
        public final String message;

        public AdMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Answers an ad: action "C" creates the request.
     */
    @POST("ridesharing/ads/requests")
    Call<Void> sendRideSharingRequest(@Query("action") String action, @Query("adid") String adId, @Body RideSharingRequestAd request);

    /**
     * Acts on a ride between two user journeys ("PICKUP", "COMPLETE").
     */
    @POST("ridesharing/requests")
    Call<Object> sendRideSharingRequest(@Query("action") String action, @Query("fromuserjourneyid") String fromUserJourneyId,
                                        @Query("touserjourneyid") String toUserJourneyId, @Query("comment") String comment,
                                        @Query("rate") String rate);

    /**
     * The user's ride-sharing journeys, each with its requests, oldest departure first.
     */
    @GET("ridesharing/userjourneys")
    Call<List<UserJourney>> getUserJourneys(@Query("userid") long userId);

    /**
     * The events, those of the community when an id is given.
     */
    @GET("events")
    Call<EventsResponse> getEvents(@Query("communityid") String communityId);

    /**
     * The dates a regular ad of a journey runs on.
     */
    @GET("ridesharing/journeys/{journeyid}/calendar")
    Call<List<RideSharingAdCalendarDay>> getRideSharingAdCalendar(@Path("journeyid") String journeyId);

    /**
     * Places whose name or address holds the text.
     */
    @GET("places")
    Call<List<Place>> searchPlaces(@Query("q") String text);
}
