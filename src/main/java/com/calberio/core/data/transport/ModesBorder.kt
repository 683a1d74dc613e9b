/*
 * Turns a transport mode into the look of its map icon border: a shape read from a per-mode string
 * resource, whether the border is tinted from a per-mode boolean resource, and an optional
 * per-mode color override. Each lookup is memoized in its own file-level map keyed by mode. A
 * stored answer is reused on later calls, so the Context or Resources of the first call decide it.
 * The BorderType extensions then turn a shape into drawable resources for the border, the outer
 * shape and the inner shape.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import com.calberio.core.R
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.getSafeString

// UI methods

private val borderTypeCache: MutableMap<Modes, BorderType> = mutableMapOf()
/**
 * A null mode returns Circle without touching the cache, since the map only holds non-null Modes.
 * Otherwise the mode picks a style string resource, and modes with no branch here get a null id.
 */
fun Modes?.borderType(context: Context): BorderType {
    if (this == null) return BorderType.Circle
    return borderTypeCache.getOrPut(this) {
        val styleResId = when (this) {
            Modes.PBIKE -> R.string.pbike_mode_icon_style
            Modes.RIDESHARING -> R.string.ridesharing_mode_icon_style
            Modes.BIKESHARINGSTATION -> R.string.bikesharingstation_mode_icon_style
            Modes.BIKE -> R.string.bike_mode_icon_style
            Modes.WALK -> R.string.walk_mode_icon_style
            Modes.BUS -> R.string.bus_mode_icon_style
            Modes.METRO -> R.string.metro_mode_icon_style
            Modes.RAPIDTRANSIT -> R.string.rapidtransit_mode_icon_style
            // LOCALTRAIN reads the rapid transit style string, so both modes get the same shape.
            Modes.LOCALTRAIN -> R.string.rapidtransit_mode_icon_style
            Modes.TRAIN_RAPIDTRANSIT -> R.string.train_rapidtransit_mode_icon_style
            Modes.TRAIN,
            Modes.REGIONALRAIL -> R.string.train_mode_icon_style
            Modes.TRAMWAY -> R.string.tram_mode_icon_style
            Modes.FUNICULAR -> R.string.funicular_mode_icon_style
            Modes.RAILSHUTTLE -> R.string.railshuttle_mode_icon_style
            Modes.FERRY -> R.string.ferry_mode_icon_style
            Modes.TOD -> R.string.tod_mode_icon_style
            Modes.PARK -> R.string.park_mode_icon_style
            Modes.PARKANDRIDE -> R.string.parkandride_mode_icon_style
            Modes.CARRENTAL,
            Modes.CARRENTALCHECKIN,
            Modes.CARSHARING,
            Modes.CARSHARINGSTATION -> R.string.carsharing_mode_icon_style
            Modes.SCOOTER -> R.string.scooter_mode_icon_style
            Modes.FREEFLOATINGSCOOTER -> R.string.scooter_mode_icon_style

            else -> null
        }
        // When getSafeString yields no string, the shape falls back to "circle". The result is
        // stored for the mode, even if a later call passes another Context.
        val styleStringValue = context.getSafeString(styleResId) ?: "circle"
        BorderType.fromString(styleStringValue)
    }
}

private val colorTintCache: MutableMap<Modes, Boolean> = mutableMapOf()
/**
 * Null modes count as tinted. A mode with no branch, such as WALK, gets id 0, for which
 * Resources.getBoolean throws Resources.NotFoundException, and the catch turns that into true.
 * Both outcomes are stored, so each mode's resource is read at most once.
 */
fun Modes?.shouldBeColorTinted(resources: Resources): Boolean {
    if (this == null) return true
    return colorTintCache.getOrPut(this) {
        try {
            val styleResId = when (this) {
                Modes.PBIKE -> R.bool.pbike_mode_border_tint_color
                Modes.RIDESHARING -> R.bool.ridesharing_mode_border_tint_color
                Modes.BIKESHARINGSTATION -> R.bool.bikesharingstation_mode_border_tint_color
                Modes.BIKE -> R.bool.bike_mode_border_tint_color
                Modes.BUS -> R.bool.bus_mode_border_tint_color
                Modes.METRO -> R.bool.metro_mode_border_tint_color
                Modes.RAPIDTRANSIT -> R.bool.rapidtransit_mode_border_tint_color
                Modes.LOCALTRAIN -> R.bool.rapidtransit_mode_border_tint_color
                Modes.TRAIN_RAPIDTRANSIT -> R.bool.train_rapidtransit_mode_border_tint_color
                Modes.TRAIN,
                Modes.REGIONALRAIL -> R.bool.train_mode_border_tint_color

                Modes.TRAMWAY -> R.bool.tram_mode_border_tint_color
                Modes.FUNICULAR -> R.bool.funicular_mode_border_tint_color
                Modes.RAILSHUTTLE -> R.bool.railshuttle_mode_border_tint_color
                Modes.FERRY -> R.bool.ferry_mode_border_tint_color
                Modes.TOD -> R.bool.tod_mode_border_tint_color
                Modes.PARK -> R.bool.park_mode_border_tint_color
                Modes.PARKANDRIDE -> R.bool.parkandride_mode_border_tint_color
                Modes.CARRENTAL,
                Modes.CARRENTALCHECKIN,
                Modes.CARSHARING,
                Modes.CARSHARINGSTATION -> R.bool.carsharing_mode_border_tint_color
                Modes.SCOOTER -> R.bool.scooter_mode_border_tint_color
                Modes.FREEFLOATINGSCOOTER -> R.bool.scooter_mode_border_tint_color

                else -> 0
            }
            resources.getBoolean(styleResId)
        } catch (e: Exception) {
            true
        }
    }
}

private val borderColorTintCache: MutableMap<Modes, Int?> = mutableMapOf()
/**
 * Returns a themed color that replaces the border tint, or null. resources and theme are taken
 * outside getOrPut so colorOfRes resolves against the caller's theme. Modes with no branch, such
 * as BUS, WALK, TRAMWAY or FERRY, yield null. Since getOrPut treats a stored null as absent, those
 * modes rerun the when on every call, while a resolved color is kept from the first call.
 */
fun Modes?.borderTintOverride(context: Context): Int? {
    if (this == null) return null
    val resources = context.resources
    val theme = context.theme
    fun colorOfRes(colorRes: Int): Int = ResourcesCompat.getColor(resources, colorRes, theme)
    return borderColorTintCache.getOrPut(this) {
        when (this) {
            Modes.PBIKE -> colorOfRes(R.color.pbike_mode_border_color_override)
            Modes.RIDESHARING -> colorOfRes(R.color.ridesharing_mode_border_color_override)
            Modes.BIKESHARINGSTATION -> colorOfRes(R.color.bikesharingstation_mode_border_color_override)
            Modes.BIKE -> colorOfRes(R.color.bike_mode_border_color_override)
            Modes.METRO -> colorOfRes(R.color.metro_mode_border_color_override)
            Modes.RAPIDTRANSIT -> colorOfRes(R.color.rapidtransit_mode_border_color_override)
            Modes.LOCALTRAIN -> colorOfRes(R.color.rapidtransit_mode_border_color_override)
            Modes.TRAIN_RAPIDTRANSIT -> colorOfRes(R.color.train_rapidtransit_mode_border_color_override)
            Modes.TRAIN,
            Modes.REGIONALRAIL -> colorOfRes(R.color.train_mode_border_color_override)

            Modes.RAILSHUTTLE -> colorOfRes(R.color.railshuttle_mode_border_color_override)
            Modes.PARK -> colorOfRes(R.color.park_mode_border_color_override)
            Modes.PARKANDRIDE -> colorOfRes(R.color.parkandride_mode_border_color_override)
            Modes.CARRENTAL,
            Modes.CARRENTALCHECKIN,
            Modes.CARSHARING,
            Modes.CARSHARINGSTATION -> colorOfRes(R.color.carsharing_mode_border_color_override)
            Modes.SCOOTER -> colorOfRes(R.color.scooter_mode_border_color_override)
            Modes.FREEFLOATINGSCOOTER -> colorOfRes(R.color.scooter_mode_border_color_override)

            else -> null
        }
    }
}

/**
 * Null and None both have no border drawable; each other shape maps to its own one.
 */
fun BorderType?.borderDrawable(): Int? {
    return when (this) {
        null -> null
        BorderType.None -> null
        BorderType.Circle -> R.drawable.ic_mode_outer_circle_border_map
        BorderType.RoundedRectangle -> R.drawable.ic_mode_outer_round_rectangle_border_map
        BorderType.BorderHorizontal -> R.drawable.ic_mode_outer_border_horizontal_border_map
    }
}

/**
 * Null is handled like Circle, and only those two honour defaultDrawableRes. RoundedRectangle and
 * BorderHorizontal return their own shape, and None returns null. Example: outerDrawable(x) on
 * Circle gives x, while on RoundedRectangle it gives ic_mode_outer_round_rectangle.
 */
fun BorderType?.outerDrawable(defaultDrawableRes: Int? = null): Int? {
    return when (this) {
        null -> defaultDrawableRes ?: R.drawable.ic_mode_outer_circle
        BorderType.None -> null
        BorderType.Circle -> defaultDrawableRes ?: R.drawable.ic_mode_outer_circle
        BorderType.RoundedRectangle -> R.drawable.ic_mode_outer_round_rectangle
        BorderType.BorderHorizontal -> R.drawable.ic_mode_outer_border_horizontal
    }
}

/**
 * Same choice as outerDrawable for the inner shape, falling back to ic_mode_circle for null and
 * Circle.
 */
fun BorderType?.innerDrawable(defaultDrawableRes: Int? = null): Int? {
    return when (this) {
        null -> defaultDrawableRes ?: R.drawable.ic_mode_circle
        BorderType.None -> null
        BorderType.Circle -> defaultDrawableRes ?: R.drawable.ic_mode_circle
        BorderType.RoundedRectangle -> R.drawable.ic_mode_round_rectangle
        BorderType.BorderHorizontal -> R.drawable.ic_mode_border_horizontal
    }
}
