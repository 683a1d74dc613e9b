/*
 * Loads an operator's service zones from ProximityRepository and turns the response into a Flow of
 * StoreResponse values. The response becomes polygon shapes that DrawZoneShapeUseCase can draw.
 */
package com.calberio.homearoundme.domain

import android.graphics.Color
import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons
import com.calberio.maps.model.LatLng
import com.calberio.repository.proximity.data.ProximityRepository
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import com.`is`.android.sharedextensions.toColorOrNull

/**
 * The service zones of an operator, loaded from the backend: loading, then the zones (a polygon
 * per ring of [lat, lng] pairs, in the zone's colour) or the error.
 */
class GetBrandServiceZonesUseCase(private val repository: ProximityRepository) {

    /**
     * The flow is cold: each collection fetches again. It emits Loading, then exactly one Data or
     * Error, all marked as coming from the Fetcher.
     */
    operator fun invoke(brandId: String): Flow<StoreResponse<BrandServicePolygons>> = flow {
        emit(StoreResponse.Loading(ResponseOrigin.Fetcher))
        when (val result = repository.getBrandZones(brandId)) {
            is Result.Success -> emit(StoreResponse.Data(result.data.toModel(), ResponseOrigin.Fetcher))
            is Result.Error -> emit(StoreResponse.Error.Exception(result.exception, ResponseOrigin.Fetcher))
        }
    }

    /**
     * A null zone list gives no zones. A type is matched to a ZoneType constant by its upper-cased
     * name, and any type that matches no constant drops only that zone.
     */
    private fun com.calberio.repository.proximity.api.BrandZonesResponse.toModel() = BrandServicePolygons(
        brandId,
        zones.orEmpty().mapNotNull { zone ->
            val type = runCatching { BrandServicePolygons.ZoneType.valueOf(zone.type.uppercase()) }.getOrNull() ?: return@mapNotNull null
            // A colour that is null or that toColorOrNull cannot parse falls back to
            // DEFAULT_COLOR.
            val color = zone.color?.toColorOrNull() ?: DEFAULT_COLOR
            // Each pair is read as [lat, lng]. A pair with fewer than two entries throws, and
            // nothing in this code catches it.
            BrandServicePolygons.Zone(type, zone.polygons.map { ring -> ZoneShape.Polygon(ring.map { LatLng(it[0], it[1]) }, color) })
        }
    )

    private companion object {
        val DEFAULT_COLOR = Color.rgb(0x15, 0x65, 0xC0)
    }
}
