package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** A tab of the itinerary results and the modes it shows. */
data class LayoutTabModesResponse(
    @SerializedName("tab")
    val tab: String = "",
    @SerializedName("modes")
    val modes: List<String> = emptyList()
)
