package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** One around-me filter category as the layouts endpoint sends it. */
data class ProximityResponse(
    @SerializedName("category")
    val category: String = "",
    @SerializedName("types")
    val types: List<ProximityTypeResponse> = emptyList()
)

data class ProximityTypeResponse(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("filterable")
    val filterable: Boolean = false,
    @SerializedName("modes")
    val modes: List<String> = emptyList(),
    @SerializedName("operators")
    val operators: List<OperatorResponse> = emptyList(),
    /** The zooms [from, to] at which the markers of the type show small, then full size (null: none). */
    @SerializedName("smallRange")
    val smallRange: List<Float>? = null,
    @SerializedName("fullRange")
    val fullRange: List<Float>? = null
)

data class OperatorResponse(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
