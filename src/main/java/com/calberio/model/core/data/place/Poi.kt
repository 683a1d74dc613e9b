package com.calberio.model.core.data.place

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A place a journey starts or ends at, as journeys are stored and searched: a name at a position. */
@Parcelize
data class Poi(
    val id: String? = null,
    val name: String? = null,
    val latitude: Double,
    val longitude: Double
) : Parcelable
