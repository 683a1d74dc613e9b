/*
 * Map item for a point of interest whose icon and colour resources both come from its subcategory,
 * so the item stores no resource ids of its own.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.core.data.transport.getColorRes
import com.calberio.core.data.transport.getIconRes
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.place.PointOfInterestSubCategory

data class PointOfInterest(
    override val id: String,
    override val latLng: LatLng,
    override val categories: List<ProximityFilters.Category> = emptyList(),
    override val poi: PointOfInterestSubCategory
) : MapItem(),
    AroundMeItem.HasPoi {

    /**
     * Recomputed from poi on each access and never stored.
     */
    override val iconRes: Int
        get() = poi.getIconRes()

    override val colorRes: Int
        get() = poi.getColorRes()
}
