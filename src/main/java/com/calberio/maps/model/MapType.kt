/*
 * The kinds of base map a caller can choose from.
 */
package com.calberio.maps.model

enum class MapType {
    MAP_TYPE_NONE,
    MAP_TYPE_NORMAL,
    MAP_TYPE_SATELLITE,
    MAP_TYPE_TERRAIN,
    MAP_TYPE_HYBRID
}
