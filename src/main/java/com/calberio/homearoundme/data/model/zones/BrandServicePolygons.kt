package com.calberio.homearoundme.data.model.zones

import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneShape

/** The service zones of an operator: where its vehicles may be used, parked, or not at all. */
data class BrandServicePolygons(val brandId: String, val zones: List<Zone>) {

    data class Zone(val type: ZoneType, val polygons: List<ZoneShape.Polygon>)

    enum class ZoneType { SERVICE, PARKING, FORBIDDEN, SLOW }
}
