/*
 * Turns the backend's place-detail answers into the app's Place models, lines, schedules and
 * actions. Every place mapper builds LatLng from the answer's lat and lng and sets gisTypeId and
 * description to null, since the answers carry neither. Nested actions, on a station or on each
 * vehicle, pass through toActions, which keeps only the action types the app knows. The
 * free-floating mapper returns null for an unknown mode, while toLine and the stop point mapper
 * keep the place and leave the mode null.
 */
package com.calberio.repository.place.data

import com.calberio.core.R
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import com.calberio.model.core.data.place.StopPointTimeSchedule
import com.calberio.model.core.data.transport.Line
import com.calberio.model.core.data.transport.Modes
import com.calberio.webservice.core.data.LineResponse
import com.calberio.webservice.core.data.StopPointResponse
import com.calberio.webservice.core.data.place.CarSharingStationResponse
import com.calberio.webservice.core.data.place.ChargingStationResponse
import com.calberio.webservice.core.data.place.FreeFloatingVehicleResponse
import com.calberio.webservice.core.data.place.KickScooterStationResponse
import com.calberio.webservice.core.data.place.ParkResponse
import com.calberio.webservice.core.data.place.PlaceActionResponse
import com.calberio.webservice.core.data.place.WsSchedulesResponse

/** The place models of the backend's place-detail answers. */
fun CarSharingStationResponse.toPlace() = Place.CarSharingStation(
    id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, brandId = brandId, description = null,
    address = address, fare = fare, vehicleCount = vehicles.orEmpty().size,
    vehicles = vehicles.orEmpty().map {
        // Vehicle arguments are positional, so their order must match the Vehicle constructor.
        // Example: a station with 3 vehicles, each carrying one unlock action, gets vehicleCount 3
        // and a vehiclesAction list of 3 actions, one per vehicle. A null vehicle list gives a
        // count of 0 and empty lists.
        Place.CarSharingStation.Vehicle(it.id, it.name, it.category, it.brand, it.model, it.seats, it.actions.toActions(), null, it.autonomy, it.batteryLevel, null, it.plate)
    },
    vehiclesAction = vehicles.orEmpty().flatMap { it.actions.toActions() }, typeActions = actions.toActions(), capacity = capacity
)

/**
 * Docks are not read from the answer and always start empty; vehicles are passed on as the answer
 * gives them.
 */
fun KickScooterStationResponse.toPlace() = Place.KickScooterStation(
    id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, brandId = brandId, description = null,
    vehicles = vehicles, availableDocks = availableDocks, capacity = capacity, docks = emptyList(), typeActions = actions.toActions()
)

/**
 * A car park maps field for field: availableParks and isAvailable are taken as reported, with
 * nothing counted here.
 */
fun ParkResponse.toPlace() = Place.Park(
    id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, brandId = brandId, description = null,
    address = address, priceInfo = priceInfo, capacity = capacity, isAvailable = isAvailable, availableParks = availableParks
)

/** The availability is the number of charging points whose status is AVAILABLE; unknown statuses count as UNKNOWN. */
fun ChargingStationResponse.toPlace(): Place.ChargingStation {
    // Status strings must equal an enum constant name exactly, case included, so "AVAILABLE" maps
    // to AVAILABLE while "available" or a null status maps to UNKNOWN.
    val evses = evses.orEmpty().map { evse ->
        Place.ChargingStation.Evse(evse.id, Place.ChargingStation.Evse.Status.values().firstOrNull { it.name == evse.status } ?: Place.ChargingStation.Evse.Status.UNKNOWN)
    }
    // Example: three evses reporting AVAILABLE, an unknown string and AVAILABLE give availability
    // 2, with the middle one stored as UNKNOWN.
    return Place.ChargingStation(
        id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, brandId = brandId, description = null,
        evses = evses, realTime = realTime, capacity = capacity,
        availability = evses.count { it.status == Place.ChargingStation.Evse.Status.AVAILABLE }
    )
}

/** Null when the backend's mode is not one the app knows. */
fun FreeFloatingVehicleResponse.toPlace(): Place.FreeFloatingVehicle? = Modes.fromEnumNullable(mode)?.let { mode ->
    Place.FreeFloatingVehicle(
        id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, brandId = brandId, description = null,
        mode = mode, address = address, city = city.orEmpty(), autonomy = autonomy, batteryLevel = batteryLevel,
        plateNumber = plateNumber, fare = fare, isReserved = isReserved, isDisabled = isDisabled, isLocked = isLocked,
        typeActions = actions.toActions()
    )
}

/** The place's buttons that the app knows (unlock, book), each a primary action; others are left out. */
fun List<PlaceActionResponse>?.toActions(): List<Action> = orEmpty().mapNotNull {
    // The type is matched case-sensitively. "Unlock" or a null type is dropped by mapNotNull, and
    // a null list gives an empty one.
    when (it.type) {
        "unlock" -> Action.Maas.UsageWebservice(it.vehicleId, it.brandId, labelRes = R.string.maas_action_unlock)
        "book" -> Action.Maas.BookThisCar(it.vehicleId, it.brandId, labelRes = R.string.maas_action_book)
        else -> null
    }
}

/**
 * An unknown mode leaves the line's mode null instead of dropping the line.
 */
fun LineResponse.toLine() = Line(id, code, name, Modes.fromEnumNullable(mode), color, textColor)

/**
 * Codes, stop area and the accessibility fields stay null here. The stop point's lines go through
 * toLine, and a null list gives no lines.
 */
fun StopPointResponse.toPlace() = Place.StopPoint(
    id = id, gisTypeId = null, latLng = LatLng(lat, lng), name = name, description = null,
    modes = Modes.fromEnumNullable(mode), city = city, codes = null, stopArea = null, audioInformation = null,
    visualInformation = null, haselevator = null, wheelchairBoarding = null, extId = null,
    lines = lines.orEmpty().map { it.toLine() }
)

/**
 * Keeps each entry's dateTime, realTime and direction in the answer's order; a null list gives no
 * schedules.
 */
fun WsSchedulesResponse.toSchedules(): List<StopPointTimeSchedule> =
    schedules.orEmpty().map { StopPointTimeSchedule(it.dateTime, it.realTime, it.direction) }
