/*
 * Builder collects LocationRequests for SettingsClient to check, and the response reports which of
 * the GPS and network providers were enabled.
 */
package com.calberio.location.settings.model

import com.calberio.location.model.LocationRequest

class LocationSettingsRequest private constructor(
    val locationRequests: List<LocationRequest>,
    val alwaysShow: Boolean
) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()
        private var alwaysShow = false

        fun addLocationRequest(request: LocationRequest) = apply { requests.add(request) }
        fun setAlwaysShow(show: Boolean) = apply { alwaysShow = show }
        /**
         * toList copies the requests, so adding to the builder afterwards leaves an already built
         * request unchanged.
         */
        fun build() = LocationSettingsRequest(requests.toList(), alwaysShow)
    }
}

class LocationSettingsResponse(val gpsUsable: Boolean, val networkUsable: Boolean)
