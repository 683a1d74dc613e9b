package com.`is`.android.data.ridesharing

/** The ride-sharing ads found for a place, as the ads endpoint returns them. */
data class RidesharingAds(val ads: List<RidesharingAd> = emptyList()) {

    data class RidesharingAd(
        val id: String? = null,
        val driverId: Long = 0,
        val driverName: String? = null,
        val fromId: String? = null,
        val from: String? = null,
        val toId: String? = null,
        val to: String? = null,
        val departure: String? = null,
        val seats: Int = 0,
    )
}
