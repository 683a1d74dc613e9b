package com.calberio.repository.proximity.api

import com.calberio.model.feature.homearoundme.v2.MapOptions
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The backend's around-me endpoints: places near a position, operator zones, map options. */
interface ProximityService {

    @GET("networks/{networkId}/proximity")
    suspend fun getProximity(
        @Path("networkId") networkId: Int,
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("radius") radius: Int
    ): Response<ProximityResponse>

    @GET("networks/{networkId}/brands/{brandId}/zones")
    suspend fun getBrandZones(@Path("networkId") networkId: Int, @Path("brandId") brandId: String): Response<BrandZonesResponse>

    @GET("networks/{networkId}/aroundme/options")
    suspend fun getAroundMeOptions(@Path("networkId") networkId: Int): Response<MapOptions>
}

data class ProximityResponse(val points: List<PointResponse>?, val zones: List<ProximityZoneResponse>? = null)

/** An area near the asked position (a disruption, ...): its marker point and its outline, rings of [lat, lng]. */
data class ProximityZoneResponse(
    val id: String,
    val kind: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val color: String?,
    val description: String?,
    val polygons: List<List<List<Double>>>
)

/** A place near the asked position; [distance] in metres from it. */
data class PointResponse(
    val id: String,
    val kind: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val mode: String?,
    val distance: Int,
    val ad: RideSharingAdResponse? = null
)

/** What a ride-sharing ad of the answer (kind RIDE_SHARING_AD) tells of its trip; minutes for the durations. */
data class RideSharingAdResponse(
    val imageUrl: String?,
    val description: String?,
    val cityFrom: String,
    val cityTo: String,
    val addressFrom: String,
    val addressTo: String,
    val departureTime: String?,
    val duration: Int,
    val walkDuration: Int
)

data class BrandZonesResponse(val brandId: String, val zones: List<ZoneResponse>?)

data class ZoneResponse(val type: String, val color: String?, val polygons: List<List<List<Double>>>)
