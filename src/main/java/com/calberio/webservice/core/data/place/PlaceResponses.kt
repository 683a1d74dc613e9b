package com.calberio.webservice.core.data.place

/** The place-detail answers of the backend (PlaceService), each list wrapped as the backend sends it. */
data class CarSharingStationResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val address: String?,
    val fare: String?,
    val capacity: Int,
    val vehicles: List<VehicleResponse>?,
    val actions: List<PlaceActionResponse>? = null
) {
    data class VehicleResponse(
        val id: String,
        val name: String,
        val category: String?,
        val brand: String?,
        val model: String?,
        val seats: Int,
        val autonomy: Int?,
        val batteryLevel: Int?,
        val plate: String?,
        val actions: List<PlaceActionResponse>? = null
    )
}

data class CarSharingStationsResponse(val carSharingStations: List<CarSharingStationResponse>?)

data class ParkResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val address: String?,
    val priceInfo: String?,
    val capacity: Int,
    val availableParks: Int,
    val isAvailable: Boolean
)

data class ParksResponse(val parks: List<ParkResponse>)

data class ChargingStationResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val realTime: Boolean,
    val capacity: Int?,
    val evses: List<EvseResponse>?
) {
    /** [status] as the backend names it (AVAILABLE, CHARGING, ...). */
    data class EvseResponse(val id: String, val status: String?)
}

data class ChargingStationsResponse(val chargingStations: List<ChargingStationResponse>?)

data class KickScooterStationResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val vehicles: Int,
    val availableDocks: Int,
    val capacity: Int,
    val actions: List<PlaceActionResponse>? = null
)

data class KickScooterStationsResponse(val kickScooterStations: List<KickScooterStationResponse>?)

data class FreeFloatingVehicleResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val brandId: String?,
    val mode: String?,
    val address: String?,
    val city: String?,
    val autonomy: Int?,
    val batteryLevel: Int?,
    val plateNumber: String?,
    val fare: String?,
    val isReserved: Boolean,
    val isDisabled: Boolean,
    val isLocked: Boolean,
    val actions: List<PlaceActionResponse>? = null
)

/** A button the backend offers on a place: [type] "unlock" (a vehicle, at the user's position) or "book" (a car). */
data class PlaceActionResponse(val type: String, val vehicleId: String, val brandId: String?)

/** The next departures of a line at a stop, soonest first. */
data class WsSchedulesResponse(val lineId: String?, val schedules: List<ScheduleResponse>?) {
    /** [dateTime] ISO 8601. */
    data class ScheduleResponse(val dateTime: String, val realTime: Boolean, val direction: String?)
}
