package com.calberio.webservice.core.data.route.options

import com.google.gson.annotations.SerializedName

/** A journey (route) option the network offers, with its allowed values and its default. */
data class JourneyOptionResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("values")
    val values: List<String> = emptyList(),
    @SerializedName("defaultValue")
    val defaultValue: String? = null
)
