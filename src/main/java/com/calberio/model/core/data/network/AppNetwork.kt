/*
 * Describes the served network and reads it from a JSON file bundled in the app's assets using
 * Gson. Brands are keyed by their id string, and each option becomes an int or a string option
 * depending on its JSON value. Kotlin callers may leave out brands, options and layouts.
 */
package com.calberio.model.core.data.network

import android.content.Context
import com.calberio.maps.model.LatLng
import com.calberio.maps.model.LatLngBounds
import com.calberio.model.core.data.transport.Modes
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

/**
 * The transport network the app serves: its area, its brands (operators) and its options.
 */
data class AppNetwork(
    val id: Int,
    val name: String,
    val position: LatLng,
    val bounds: LatLngBounds,
    val brands: Map<String, Operator> = emptyMap(),
    val options: List<Option> = emptyList(),
    val layouts: Layouts = Layouts()
) {
    data class Partner(val id: String, val name: String, val logoUrl: String?)

    data class Operator(
        val id: String,
        val name: String,
        val logoUrl: String? = null,
        val gtuUrl: String? = null,
        val modes: List<Modes>? = null,
        val hasServiceZones: Boolean? = null
    )

    sealed class Option {
        abstract val id: String

        data class IntOption(override val id: String, val value: Int) : Option()
        data class StringOption(override val id: String, val value: String) : Option()
    }

    data class Layouts(val itineraryOptions: List<ItineraryOption> = emptyList()) {
        enum class ItineraryOption {
            MODE, BIKELEVEL, WALKSPEED, WALKDISTANCE, AVOIDTOLLS, ACCESSIBILITY, CRITERION, SCHOLAR, TRANSITPASS
        }

        data class AppShortcut(val id: String, val label: String, val target: String)
    }

    companion object {
        /**
         * The path is relative to the root of the app's assets.
         */
        const val ASSET = "json/network.json"

        /** Reads the network that ships with the app. */
        @JvmStatic
        fun fromAsset(context: Context): AppNetwork = context.assets.open(ASSET).reader().use { reader ->
            GsonBuilder()
                .registerTypeAdapter(Option::class.java, JsonDeserializer { json, _, _ ->
                    val obj = json.asJsonObject
                    // A numeric value becomes an IntOption through asInt, so "value": 3 gives
                    // IntOption(id, 3) and 3.7 is cut to 3. A string or boolean value becomes a
                    // StringOption holding its text.
                    val value = obj.getAsJsonPrimitive("value")
                    if (value.isNumber) Option.IntOption(obj.get("id").asString, value.asInt)
                    else Option.StringOption(obj.get("id").asString, value.asString)
                })
                .create()
                .fromJson(reader, AppNetwork::class.java)
        }
    }
}
