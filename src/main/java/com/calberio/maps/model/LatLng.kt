package com.calberio.maps.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A position in degrees.
 */
@Parcelize
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable
