package com.`is`.android.tools

import android.content.Context
import android.location.Address
import android.location.Geocoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Reverse geocoding through the platform's [Geocoder]; no address when the service has none or fails. */
class ISGeocoder(context: Context) {
    private val geocoder = Geocoder(context)

    @Suppress("DEPRECATION")
    suspend fun getFromLocationSuspending(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        withContext(Dispatchers.IO) {
            try {
                geocoder.getFromLocation(latitude, longitude, maxResults).orEmpty()
            } catch (e: IOException) {
                emptyList()
            }
        }
}
