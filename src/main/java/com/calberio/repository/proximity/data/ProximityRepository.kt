package com.calberio.repository.proximity.data

import com.calberio.core.utilities.result.Result
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.feature.homearoundme.v2.MapOptions
import com.calberio.repository.proximity.api.BrandZonesResponse
import com.calberio.repository.proximity.api.PointResponse
import com.calberio.repository.proximity.api.ProximityResponse
import com.calberio.repository.proximity.api.ProximityZoneResponse
import com.calberio.repository.proximity.api.ProximityService
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Loads what is around a position from the backend and keeps the last places loaded, by id, so a
 * tapped marker can be resolved without a new request.
 */
class ProximityRepository(private val service: ProximityService, private val network: AppNetworkManager) {

    /** A place of the cache and its distance (metres) from the position it was loaded for. */
    data class CachedPlace(val place: PointResponse, val distance: Int)

    private val cache = linkedMapOf<String, PointResponse>()

    /** An area of the cache. */
    data class CachedZone(val zone: ProximityZoneResponse)

    private val zoneCache = linkedMapOf<String, ProximityZoneResponse>()

    suspend fun getProximity(latLng: LatLng, radius: Int): Result<List<PointResponse>> =
        when (val answer = getProximityAnswer(latLng, radius)) {
            is Result.Success -> Result.Success(answer.data.points.orEmpty())
            is Result.Error -> answer
        }

    /** The places and the areas near [latLng]. */
    suspend fun getProximityAnswer(latLng: LatLng, radius: Int): Result<ProximityResponse> = call {
        service.getProximity(network.id, latLng.latitude, latLng.longitude, radius).let { response ->
            if (!response.isSuccessful) return@call Result.Error(response)
            val points = response.body()?.points.orEmpty()
            points.forEach { cache[it.id] = it }
            response.body()?.zones.orEmpty().forEach { zoneCache[it.id] = it }
            Result.Success(response.body() ?: ProximityResponse(points))
        }
    }

    fun getProximityPlaceItemFromCache(id: String, latLng: LatLng): CachedPlace? =
        cache[id]?.let { CachedPlace(it, distanceBetween(latLng, LatLng(it.lat, it.lng))) }

    fun getProximityZoneItemFromCache(id: String): CachedZone? = zoneCache[id]?.let { CachedZone(it) }

    suspend fun getBrandZones(brandId: String): Result<BrandZonesResponse> = call {
        service.getBrandZones(network.id, brandId).let { response ->
            if (response.isSuccessful) response.body()?.let { Result.Success(it) } ?: Result.Error(IOException("No zones returned"), 204)
            else Result.Error(response)
        }
    }

    /** The around-me options as the user last set them; the backend's until the first change. */
    private val aroundMeOptions = MutableStateFlow<MapOptions?>(null)

    /** The current around-me options, then each change of them (nothing before the first load). */
    val aroundMeOptionsChanges: Flow<MapOptions> = aroundMeOptions.filterNotNull()

    val hasAroundMeOptions: Boolean get() = aroundMeOptions.value != null

    /** Loads the backend's options; they become the current ones unless some are held already. */
    suspend fun getAroundMeOptions(): Result<MapOptions> = call {
        service.getAroundMeOptions(network.id).let { response ->
            if (response.isSuccessful) response.body()?.let { Result.Success(it) } ?: Result.Error(IOException("No options returned"), 204)
            else Result.Error(response)
        }
    }.also { if (it is Result.Success) aroundMeOptions.compareAndSet(null, it.data) }

    /** Applies the user's [change] to the current options (none loaded yet: nothing to change). */
    fun updateAroundMeOptions(change: (MapOptions) -> MapOptions) {
        aroundMeOptions.value?.let { aroundMeOptions.value = change(it) }
    }

    private inline fun <T> call(block: () -> Result<T>): Result<T> = try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.Error(e)
    }

    private fun distanceBetween(a: LatLng, b: LatLng): Int =
        com.calberio.maps.SphericalUtil.computeDistanceBetween(a, b).toInt()
}
