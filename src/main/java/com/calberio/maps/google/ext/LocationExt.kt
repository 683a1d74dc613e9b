@file:JvmName("LocationExtKt")

package com.calberio.maps.google.ext

import com.calberio.maps.model.LatLng

/** The app's position type from the Google Maps one. */
fun com.google.android.gms.maps.model.LatLng.toModel(): LatLng = LatLng(latitude, longitude)

/** The Google Maps position type from the app's one. */
fun LatLng.toGoogle(): com.google.android.gms.maps.model.LatLng =
    com.google.android.gms.maps.model.LatLng(latitude, longitude)
