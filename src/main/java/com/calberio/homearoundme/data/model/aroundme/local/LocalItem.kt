package com.calberio.homearoundme.data.model.aroundme.local

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng

/** A place known on the device (a favourite or a recent search) shown among the around-me items. */
data class LocalItem(
    override val id: String,
    override val latLng: LatLng,
    val name: String
) : AroundMeItem
