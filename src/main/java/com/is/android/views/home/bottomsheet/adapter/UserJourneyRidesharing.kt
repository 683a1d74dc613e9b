package com.`is`.android.views.home.bottomsheet.adapter

/** One ride-sharing journey of a user, as listed in the home bottom sheet. */
data class UserJourneyRidesharing(
    val id: String? = null,
    val adId: String? = null,
    val from: String? = null,
    val to: String? = null,
    val departure: String? = null,
    val driver: Boolean = false,
)
