/*
 * Maps a point-of-interest value to its name, color, icon and layered map drawables. Lookups that
 * miss log a warning and return null, and the wrappers fall back to black or to toString().
 * getDrawableCircle checks POIs listed in the skip_circles_background_for array, read once on
 * first use, to choose between a plain layered icon and the circle overload.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Poi
import com.`is`.android.sharedextensions.getCompatColor

/**
 * Used to display POIs
 */

// UI methods
@StringRes
fun Poi?.getName(): Int? {
    // Only KICKSCOOTERSTATION has a name; any other value, null included, logs a warning carrying
    // a stack trace and returns null.
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.string.mode_kickscooter_station
        else -> {
            Timber.w(Exception("Poi: $this not found"))
            null
        }
    }
}

@DrawableRes
private fun Poi?.getDrawableInternal(): Int? {
    // With no else branch this when must be exhaustive, so KICKSCOOTERSTATION and null cover every
    // input.
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.drawable.ic_kickscooter_station
        null -> {
            Timber.w(Exception("Poi: $this not found"))
            null
        }
    }
}

@ColorRes
fun Poi?.getColorRes(): Int? {
    return when (this) {
        Poi.KICKSCOOTERSTATION -> R.color.poi_kick_scooter_station
        else -> {
            Timber.w(Exception("Mode: $this not found"))
            null
        }
    }
}

@ColorRes
fun Poi?.getColorRes(@ColorRes defaultColor: Int): Int {
    return getColorRes() ?: defaultColor
}

fun Poi?.getColor(context: Context): ColorStateList {
    val colorRes = getColorRes() ?: R.color.black
    return ColorStateList.valueOf(context.getCompatColor(colorRes))
}

@DrawableRes
fun Poi?.getDrawable(): Int? {
    return getDrawableInternal()
}

fun Poi?.getDrawableMap(context: Context): LayerDrawable? {
    return getDrawable()?.let { getDrawableMap(context, it, context.getCompatColor(getColorRes(R.color.black))) }
}

private var circleSkipCache: Map<Poi, Int?>? = null

private fun ensureCacheInitialization(context: Context) {
    if (circleSkipCache == null) {
        // Names that Poi.from cannot map are dropped. Only the keys are checked later, and the map
        // is built just once.
        circleSkipCache = context.resources.getStringArray(R.array.skip_circles_background_for)
            .mapNotNull { Poi.from(it) }
            .map { it to it.getDrawable() }
            .toMap()
        Timber.d("Registering ${circleSkipCache?.keys?.joinToString()} as modes where circle is skipped")
    }
}

fun Poi?.getDrawableCircle(context: Context): LayerDrawable? {
    return getDrawable()?.let { drawable ->
        ensureCacheInitialization(context)
        // A skipped POI gets its plain icon as the only layer; others go to the overload with the
        // POI color or black.
        if (circleSkipCache!!.containsKey(this)) {
            Timber.d("$this is skipped.")
            LayerDrawable(arrayOf(ContextCompat.getDrawable(context, drawable)))
        } else {
            getDrawableCircle(context, drawable, context.getCompatColor(getColorRes(R.color.black)))
        }
    }
}

/**
 * Falls back to toString() when there is no name or the lookup throws, so null yields "null".
 */
fun Poi?.getCapitalizedName(resources: Resources): String =
    try {
        getName()?.let { resources.getString(it).capitalize() }
    } catch (e: Exception) {
        Timber.w(e)
        null
    } ?: toString()
