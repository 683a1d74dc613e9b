/*
 * Picks the string resources of the explanation shown when a zone of the map is tapped, one title
 * and one message per ZoneType. canShowAlert keeps SERVICE zones from showing one.
 */
package com.calberio.homearoundme.ui

import androidx.annotation.StringRes
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.zones.BrandServicePolygons.ZoneType

/** Tapping a zone explains it, except the plain service area. */
fun canShowAlert(type: ZoneType): Boolean = type != ZoneType.SERVICE

/**
 * The when has no else branch, so a new ZoneType needs a title here before this compiles.
 */
@StringRes
fun ZoneType.getAlertTitle(): Int = when (this) {
    ZoneType.SERVICE -> R.string.zone_service_title
    ZoneType.PARKING -> R.string.zone_parking_title
    ZoneType.FORBIDDEN -> R.string.zone_forbidden_title
    ZoneType.SLOW -> R.string.zone_slow_title
}

/**
 * Likewise exhaustive; a new ZoneType also needs its message here.
 */
@StringRes
fun ZoneType.getAlertMessage(): Int = when (this) {
    ZoneType.SERVICE -> R.string.zone_service_message
    ZoneType.PARKING -> R.string.zone_parking_message
    ZoneType.FORBIDDEN -> R.string.zone_forbidden_message
    ZoneType.SLOW -> R.string.zone_slow_message
}
