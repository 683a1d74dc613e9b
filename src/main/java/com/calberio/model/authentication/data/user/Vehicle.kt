package com.calberio.model.authentication.data.user

/**
 * A ride-sharing driver's vehicle; [color] is "#RRGGBB" or empty, [id] is -1 for one not yet saved.
 */
data class Vehicle(
    val id: Long = -1,
    val imageUrl: String? = null,
    val brand: String? = null,
    val make: String? = null,
    val color: String? = null,
    val nbSeats: Int = 0,
)
