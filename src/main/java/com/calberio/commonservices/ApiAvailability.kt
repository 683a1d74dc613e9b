package com.calberio.commonservices

import android.content.Context
import android.location.LocationManager

object ConnectionResult {
    const val SUCCESS = 0
    const val SERVICE_MISSING = 1
}

/**
 * Tells whether the services behind the map and the location client are there. The app's
 * location client runs on the platform's LocationManager, so the services are there whenever the
 * device has one.
 */
open class ApiAvailability {
    open fun areServicesAvailable(context: Context): Int =
        if (context.getSystemService(Context.LOCATION_SERVICE) is LocationManager) ConnectionResult.SUCCESS
        else ConnectionResult.SERVICE_MISSING
}
