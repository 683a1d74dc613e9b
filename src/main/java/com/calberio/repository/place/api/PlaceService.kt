/*
 * Declares the Retrofit endpoints that fetch one place's details from a network, by place kind and
 * id, and a line's next departures at a stop point or stop area. Every call suspends and returns
 * the raw Response, so callers check isSuccessful and read the body themselves. The mappers in
 * PlaceMappers.kt turn these bodies into the app's Place and schedule models.
 */
package com.calberio.repository.place.api

import com.calberio.webservice.core.data.StopPointsResponse
import com.calberio.webservice.core.data.place.CarSharingStationsResponse
import com.calberio.webservice.core.data.place.ChargingStationsResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationsResponse
import com.calberio.webservice.core.data.place.ParksResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The backend's place details: stations, car parks, vehicles, stop points and their next departures. */
interface PlaceService {

    /**
     * Retrofit URL-encodes both path values, so an id containing a slash stays inside one path
     * segment.
     */
    @GET("networks/{networkId}/places/carsharingstations/{id}")
    suspend fun getCarSharingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<CarSharingStationsResponse>

    @GET("networks/{networkId}/places/parks/{id}")
    suspend fun getParkingAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ParksResponse>

    @GET("networks/{networkId}/places/chargingstations/{id}")
    suspend fun getChargingStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<ChargingStationsResponse>

    @GET("networks/{networkId}/places/kickscooterstations/{id}")
    suspend fun getKickScooterStationAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<KickScooterStationsResponse>

    @GET("networks/{networkId}/places/freefloatings/{id}")
    suspend fun getFreeFloatingAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<FreeFloatingVehicleResponse>

    @GET("networks/{networkId}/places/stoppoints/{id}")
    suspend fun getStopPointAsync(@Path("networkId") networkId: Int, @Path("id") id: String): Response<StopPointsResponse>

    /**
     * Departures are asked per line, so a stop served by two lines takes two calls.
     */
    @GET("networks/{networkId}/lines/{lineId}/stoppoints/{stopPointId}/schedules")
    suspend fun getStopPointSchedule(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String
    ): Response<WsSchedulesResponse>

    /**
     * Same shape as getStopPointSchedule, but the third value goes into the stopareas segment, so
     * the backend reads it as a stop area id despite the parameter name.
     */
    @GET("networks/{networkId}/lines/{lineId}/stopareas/{stopPointId}/schedules")
    suspend fun getStopAreaSchedule(
        @Path("networkId") networkId: Int,
        @Path("lineId") lineId: String,
        @Path("stopPointId") stopPointId: String
    ): Response<WsSchedulesResponse>
}
