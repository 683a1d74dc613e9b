/*
 * Maps each transport mode to an icon, a colour and a name resource, and builds a display name
 * from them. Icon and colour share one grouping, so every mode in a group, such as the nine rail
 * modes, draws alike. getName, by contrast, gives most modes their own string. A null mode gets
 * null from all three maps.
 */
package com.calberio.core.data.transport

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calberio.core.R
import com.calberio.log.Timber
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.transport.Modes.*

/** The icon of the mode (white on transparent, drawn in its shape by getDrawableCircle). */
@get:DrawableRes
val Modes?.drawable: Int?
    get() = when (this) {
        // The when has no else, so adding a Modes constant needs a branch here, in colorRes and in
        // getName.
        null -> null
        WALK -> R.drawable.ic_mode_walk
        BIKE, PBIKE, BIKESHARINGSTATION, BIKEPARK, SECUREBIKEPARK -> R.drawable.ic_mode_bike
        BUS, TOD -> R.drawable.ic_mode_bus
        METRO, RAPIDTRANSIT, LOCALTRAIN, TRAIN_RAPIDTRANSIT, TRAIN, REGIONALRAIL, TRAMWAY, FUNICULAR, RAILSHUTTLE -> R.drawable.ic_mode_rail
        FERRY -> R.drawable.ic_mode_ferry
        PARK, PARKANDRIDE, CARRENTAL, CARRENTALCHECKIN, CARSHARING, CARSHARINGSTATION -> R.drawable.ic_mode_car
        SCOOTER, FREEFLOATINGSCOOTER -> R.drawable.ic_mode_scooter
        RSP, RIDESHARING, RIDESHARINGSTATION, RIDESHARINGAD -> R.drawable.ic_mode_ridesharing
    }

/** The colour of the mode's shape. */
@get:ColorRes
val Modes?.colorRes: Int?
    get() = when (this) {
        // These are the same groups as in drawable.
        null -> null
        WALK -> R.color.mode_walk
        BIKE, PBIKE, BIKESHARINGSTATION, BIKEPARK, SECUREBIKEPARK -> R.color.mode_bike
        BUS, TOD -> R.color.mode_bus
        METRO, RAPIDTRANSIT, LOCALTRAIN, TRAIN_RAPIDTRANSIT, TRAIN, REGIONALRAIL, TRAMWAY, FUNICULAR, RAILSHUTTLE -> R.color.mode_rail
        FERRY -> R.color.mode_ferry
        PARK, PARKANDRIDE, CARRENTAL, CARRENTALCHECKIN, CARSHARING, CARSHARINGSTATION -> R.color.mode_car
        SCOOTER, FREEFLOATINGSCOOTER -> R.color.mode_scooter
        RSP, RIDESHARING, RIDESHARINGSTATION, RIDESHARINGAD -> R.color.mode_ridesharing
    }

@StringRes
fun Modes?.getName(): Int? = when (this) {
    null -> null
    WALK -> R.string.mode_walk
    BIKE -> R.string.mode_bike
    PBIKE -> R.string.mode_pbike
    BIKESHARINGSTATION -> R.string.mode_bikesharingstation
    BIKEPARK -> R.string.mode_bikepark
    SECUREBIKEPARK -> R.string.mode_securebikepark
    BUS -> R.string.mode_bus
    TOD -> R.string.mode_tod
    METRO -> R.string.mode_metro
    RAPIDTRANSIT -> R.string.mode_rapidtransit
    LOCALTRAIN -> R.string.mode_localtrain
    TRAIN_RAPIDTRANSIT -> R.string.mode_train_rapidtransit
    TRAIN -> R.string.mode_train
    REGIONALRAIL -> R.string.mode_regionalrail
    TRAMWAY -> R.string.mode_tramway
    FUNICULAR -> R.string.mode_funicular
    RAILSHUTTLE -> R.string.mode_railshuttle
    FERRY -> R.string.mode_ferry
    PARK -> R.string.mode_park
    PARKANDRIDE -> R.string.mode_parkandride
    // Only three lines map several modes to one name: car rental, car sharing and ridesharing.
    CARRENTAL, CARRENTALCHECKIN -> R.string.mode_carrental
    CARSHARING, CARSHARINGSTATION -> R.string.mode_carsharing
    SCOOTER -> R.string.mode_scooter
    FREEFLOATINGSCOOTER -> R.string.mode_freefloatingscooter
    RSP, RIDESHARING, RIDESHARINGSTATION, RIDESHARINGAD -> R.string.mode_ridesharing
}

/** The mode's name with a capital first letter; the enum name when the mode has none. */
fun Modes?.getCapitalizedModeName(resources: Resources): String =
    try {
        // capitalize upper-cases only the first letter, e.g. "bus" becomes "Bus".
        getName()?.let { resources.getString(it).capitalize() }
    } catch (e: Exception) {
        Timber.w(e)
        // A failed lookup is logged and falls through to toString: the enum name such as "BUS", or
        // "null" for a null mode, whose getName is null too.
        null
    } ?: toString()

/**
 * This function and the extension would both compile to a static getCapitalizedModeName(Modes,
 * Resources) in the same class; the JVM name keeps them apart.
 */
@JvmName("getModeCapitalizedName")
fun getCapitalizedModeName(mode: Modes?, resources: Resources): String = mode.getCapitalizedModeName(resources)
