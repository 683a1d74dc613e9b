package com.calberio.core.feature.maas

import com.google.gson.annotations.SerializedName

/** A provider's vehicle, as the QR-code lookup gives it. */
data class MaasVehicle(
    @SerializedName("vehicleId") val vehicleId: String,
    @SerializedName("brandId") val brandId: String?
)

/** A booking (or an unlocked ride) of a provider's vehicle. */
data class MaasBooking(
    @SerializedName("bookingId") val bookingId: String,
    @SerializedName("brandId") val brandId: String?,
    @SerializedName("vehicleId") val vehicleId: String?,
    @SerializedName("kind") val kind: String,
    @SerializedName("status") val status: String
)

/** What the booking endpoints answer. */
data class MaasBookingIdResponse(
    @SerializedName("bookingId") val bookingId: String
)

/** The body of the unlock and booking requests. */
data class MaasRequestBody(
    @SerializedName("brandId") val brandId: String? = null,
    @SerializedName("sopId") val sopId: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("lat") val lat: Double? = null,
    @SerializedName("lon") val lon: Double? = null
)
