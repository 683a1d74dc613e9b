/*
 * Holds layout settings read from JSON with Gson, where each @SerializedName maps a JSON key to a
 * property, including the snake_case "itinerary_options" key.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use; keys missing from the JSON then keep these defaults. For example, a payload without "modes"
 * gives an empty list and displayTab false.
 */
data class LayoutItemsResponse(
    @SerializedName("modes")
    val modes: List<String> = emptyList(),
    @SerializedName("proximities")
    val proximities: List<ProximityResponse> = emptyList(),
    @SerializedName("homePanel")
    val homePanel: List<String> = emptyList(),
    @SerializedName("itineraryResultLayoutTabModes")
    val itineraryResultLayoutTabModes: List<LayoutTabModesResponse> = emptyList(),
    @SerializedName("displayTab")
    val displayTab: Boolean = false,
    @SerializedName("useSectionsInPlacesSearch")
    val useSectionsInPlacesSearch: Boolean = false,
    @SerializedName("rocket")
    val rocket: RocketItemResponse? = null,
    @SerializedName("lastUpdate")
    val lastUpdate: String? = null,
    @SerializedName("itinerary_options")
    val itineraryOptions: List<String> = emptyList(),
    @SerializedName("appShortcuts")
    val appShortcuts: List<AppShortcutResponse>? = null
)
