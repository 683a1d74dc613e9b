/*
 * Models the proximity rows for places from the backend and converts backend Place objects into
 * them. Every kind extends PlaceProximityItem. It sets diff identity as same concrete class plus
 * same id, sets content equality as data-class equality, and defaults the detail actions to none.
 * Each kind picks an icon and colour and rebuilds its DetailViewInfo on every read, showing counts
 * as "available/total" strings. The to-functions copy the Place's fields and take distance, brand,
 * categories and the fetched flag from the caller; three of them also pick a primary action.
 */
package com.calberio.homearoundme.data.model.aroundme.list.proximity

import androidx.annotation.StringRes
import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.model.core.data.type.StringResource

/**
 * The list rows (and detail headers) of the places of the proximity answer; the backend can refresh
 * the details of some. Rows are the same row when kind and id match; [fetchedMoreInfo] tells
 * whether the details were loaded. [primaryAction] is the detail's button (the place's first primary action).
 */
abstract class PlaceProximityItem : ProximityItem(), ProximityItem.Actions {
    /**
     * Passed to every DetailViewInfo as the title, right after the subtitle.
     */
    abstract val name: String
    /**
     * Null unless a kind's constructor takes a primaryAction, as the car-sharing, kick-scooter and
     * free-floating rows do.
     */
    override val primaryAction: Action? get() = null
    /**
     * No kind in this file overrides secondaryActions or infoAction, so these defaults reach all
     * of them.
     */
    override val secondaryActions: List<Action> get() = emptyList()
    override val infoAction: Action? get() = null
    /**
     * A Park and a StopPoint with the same id are different rows. A Park refreshed with new counts
     * is the same row. The cast runs only after the class check has passed, and every subclass is
     * a ProximityItem.
     */
    override fun isTheSameAs(newItem: ListItem): Boolean = newItem::class == this::class && (newItem as ProximityItem).id == id
    /**
     * Data-class equals covers every constructor property, fetchedMoreInfo included, so loading
     * the details marks the row as changed.
     */
    override fun hasTheSameContentAs(newItem: ListItem): Boolean = newItem == this
}

/**
 * Car-sharing station row; its detail lists the vehicle count, then each vehicle's name.
 */
data class CarSharingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val address: String?,
    val fare: String?,
    val vehicleCount: Int,
    val capacity: Int,
    val vehicles: List<Place.CarSharingStation.Vehicle>,
    override var fetchedMoreInfo: Boolean = false,
    override val primaryAction: Action? = null
) : PlaceProximityItem(), AroundMeItem.Branded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    /**
     * Fare takes the place of the description when present. For example, vehicleCount 3, capacity
     * 10 and vehicles A and B give the lines "3/10", "A", "B".
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.carsharing_station), brand?.name?.let { StringResource(it) },
            name, address, distance, fare ?: description,
            listOf("$vehicleCount/$capacity") + vehicles.map { it.name }
        )
}

/**
 * Kick-scooter station row; capacity is the total for both the vehicle count and the free docks.
 */
data class KickScooterStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val vehicles: Int,
    val availableDocks: Int,
    val capacity: Int,
    override var fetchedMoreInfo: Boolean = false,
    override val primaryAction: Action? = null
) : PlaceProximityItem(), AroundMeItem.Branded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    /**
     * Example: 4 vehicles, 6 free docks and capacity 10 give "4/10", then "6/10". No address is
     * shown.
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.kickscooter_station), brand?.name?.let { StringResource(it) },
            name, null, distance, description,
            listOf("$vehicles/$capacity", "$availableDocks/$capacity")
        )
}

/**
 * Parking row; it takes no primaryAction, so the base default of null applies.
 */
data class Park(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val address: String?,
    val priceInfo: String?,
    val capacity: Int,
    val availableParks: Int,
    val isAvailable: Boolean,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem(), AroundMeItem.Branded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    /**
     * When isAvailable is false, the subtitle is the parking-closed string, even if a brand
     * exists. For example, availableParks 12 and capacity 40 give "12/40".
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.parking),
            if (isAvailable) brand?.name?.let { StringResource(it) } else StringResource(R.string.detail_parking_closed),
            name, address, distance, priceInfo ?: description,
            listOf("$availableParks/$capacity")
        )
}

/**
 * Charging-station row; capacity may be null here, unlike in the other kinds with counts.
 */
data class ChargingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val capacity: Int?,
    val availability: Int,
    val realTime: Boolean,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem(), AroundMeItem.Branded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    /**
     * Capacity 8 and availability 3 give "3/8"; a null capacity gives just "3". realTime counts
     * toward equality but is not shown.
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.charging_station), brand?.name?.let { StringResource(it) },
            name, null, distance, description,
            listOf(capacity?.let { "$availability/$it" } ?: "$availability")
        )
}

/**
 * Free-floating vehicle row: both Branded and Modded. It uses the transport colour although it has
 * an operator.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val mode: Modes,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val address: String?,
    val batteryLevel: Int?,
    val fare: String?,
    override var fetchedMoreInfo: Boolean = false,
    override val primaryAction: Action? = null
) : PlaceProximityItem(), AroundMeItem.Branded, AroundMeItem.Modded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_transport
    /**
     * A null battery level leaves no extra lines; 75 gives "75 %".
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.free_floating_vehicle), brand?.name?.let { StringResource(it) },
            name, address, distance, fare ?: description,
            listOfNotNull(batteryLevel?.let { "$it %" })
        )
}

/** A stop served by several lines; [upcomingDeparturesForLine] by line id, soonest first. */
data class ClusteredLineStopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val mode: Modes,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    val stopPointId: String,
    val lines: List<Line>,
    val upcomingDeparturesForLine: Map<String, List<StopPointTimeSchedule>> = emptyMap(),
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem(), AroundMeItem.Modded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_transport
    /**
     * One line per upcoming departure, in the order of lines. A line with no entry in the map adds
     * nothing.
     */
    override val detailInfo
        get() = DetailViewInfo(
            iconRes, colorRes, StringResource(R.string.stop_point), null,
            name, null, distance, description,
            lines.flatMap { line ->
                upcomingDeparturesForLine[line.id].orEmpty().map {
                    // Uses the code, or the id when there is no code; nulls are skipped and the
                    // rest joined with two spaces. For example, code 12, direction Centre and no
                    // dateTime give "12  Centre".
                    listOfNotNull(line.code ?: line.id, it.direction, it.dateTime).joinToString("  ")
                }
            }
        )
}

/**
 * Stop-area row with a mode but no operator. Its detail has no subtitle, address or extra lines.
 */
data class StopArea(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val mode: Modes,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem(), AroundMeItem.Modded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_transport
    override val detailInfo get() = DetailViewInfo(iconRes, colorRes, StringResource(R.string.stop_area), null, name, null, distance, description)
}

/**
 * Stop-point row with neither mode nor brand, so it has no trait interface.
 */
data class StopPoint(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem() {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_transport
    override val detailInfo get() = DetailViewInfo(iconRes, colorRes, StringResource(R.string.stop_point), null, name, null, distance, description)
}

/**
 * Bike-sharing station row with only the common fields; its detail has no extra lines.
 */
data class BikeSharingStation(
    override val id: String,
    override val distance: Int,
    override val latLng: LatLng,
    override val name: String,
    override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>,
    override val description: String?,
    override var fetchedMoreInfo: Boolean = false
) : PlaceProximityItem(), AroundMeItem.Branded {
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    override val detailInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(R.string.bike_sharing_station), brand?.name?.let { StringResource(it) }, name, null, distance, description)
}

/**
 * Searches typeActions first and then vehiclesAction, so an enabled primary type action comes
 * before the vehicles action.
 */
fun Place.CarSharingStation.toCarSharingStation(distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    CarSharingStation(id, distance, latLng, name, brand, categories, description, address, fare, vehicleCount, capacity, vehicles, fetched, (typeActions + vehiclesAction).primary())

/**
 * Distance, brand, categories and the fetched flag come from the caller; every other field comes
 * from the Place. Only typeActions are searched for the primary action.
 */
fun Place.KickScooterStation.toKickScooterStation(distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    KickScooterStation(id, distance, latLng, name, brand, categories, description, vehicles, availableDocks, capacity, fetched, typeActions.primary())

/**
 * Parks and charging stations take no primary action, so their rows keep the null default.
 */
fun Place.Park.toPark(distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    Park(id, distance, latLng, name, brand, categories, description, address, priceInfo, capacity, availableParks, isAvailable, fetched)

fun Place.ChargingStation.toChargingStation(distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    ChargingStation(id, distance, latLng, name, brand, categories, description, capacity, availability, realTime, fetched)

fun Place.FreeFloatingVehicle.toFreeFloatingVehicle(distance: Int, brand: AppNetwork.Operator?, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    FreeFloatingVehicle(id, distance, latLng, name, brand, mode, categories, description, address, batteryLevel, fare, fetched, typeActions.primary())

/**
 * Returns the first action that is both PRIMARY and enabled, so a disabled primary action is
 * skipped. An empty list or no match gives null.
 */
private fun List<Action>.primary() = firstOrNull { it.type == Action.Type.PRIMARY && it.enabled }

/**
 * Keeps only the stop point's id and unwraps each entry of lines to its line. No brand is taken,
 * since this row has none.
 */
fun Place.ClusteredLineStopPoint.toClusteredLineStopPoint(distance: Int, categories: List<ProximityFilters.Category>, fetched: Boolean) =
    ClusteredLineStopPoint(id, distance, latLng, name, mode, categories, description, stopPoint.id, lines.map { it.line }, upcomingDeparturesForLine, fetched)

/** A place of a kind the backend tells no more of: its row and detail header give its kind, operator and distance. */
abstract class OperatedPlaceItem(@StringRes private val kindRes: Int) : PlaceProximityItem() {
    // Fills the detail subtitle. The branded kinds return their brand, and RideSharingStation
    // returns null, which leaves the subtitle empty.
    abstract val operator: AppNetwork.Operator?
    override val iconRes get() = R.drawable.ic_around_me_place
    override val colorRes get() = R.color.around_me_operator
    // kindRes from the constructor names the kind. The description defaults to null in the
    // subclasses, so the detail shows one only when the caller passes it.
    override val detailInfo
        get() = DetailViewInfo(iconRes, colorRes, StringResource(kindRes), operator?.name?.let { StringResource(it) }, name, null, distance, description)
}

/**
 * Bike-park row; like the four after it, it only supplies its kind string and maps brand to
 * operator.
 */
data class BikePark(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String, override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.bike_park), AroundMeItem.Branded { override val operator get() = brand }

data class BikeRentalAgency(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String, override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.bike_rental_agency), AroundMeItem.Branded { override val operator get() = brand }

data class SecureBikePark(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String, override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.secure_bike_park), AroundMeItem.Branded { override val operator get() = brand }

data class ParkAndRide(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String, override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.park_and_ride), AroundMeItem.Branded { override val operator get() = brand }

data class RideSharingPark(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String, override val brand: AppNetwork.Operator?,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.ride_sharing_park), AroundMeItem.Branded { override val operator get() = brand }

/**
 * Ride-sharing station row: it has no brand, so it is not Branded and its operator getter returns
 * null.
 */
data class RideSharingStation(
    override val id: String, override val distance: Int, override val latLng: LatLng, override val name: String,
    override val categories: List<ProximityFilters.Category>, override val description: String? = null, override var fetchedMoreInfo: Boolean = false
) : OperatedPlaceItem(R.string.ride_sharing_station) { override val operator: AppNetwork.Operator? get() = null }
