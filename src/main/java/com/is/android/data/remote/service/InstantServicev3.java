package com.is.android.data.remote.service;

import com.is.android.domain.JourneysReponse;
import com.is.android.domain.PriceResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Journey planning and ride pricing.
 */
public interface InstantServicev3 {

    /**
     * Car journeys between two places (ids as Tools.getIdPlaceForWS writes them).
     */
    @GET("v3/journeys/car")
    Call<JourneysReponse> getJourneysCar(@Query("from") String fromId, @Query("to") String toId, @Query("via") String via);

    /**
     * The price of riding with an ad from a meeting point to a drop-off point.
     */
    @GET("v3/ridesharing/price")
    Call<PriceResponse> calculatePrice(@Query("meetingpoint") String meetingPointId, @Query("infeedpoint") String infeedPointId, @Query("adid") String adId);
}
