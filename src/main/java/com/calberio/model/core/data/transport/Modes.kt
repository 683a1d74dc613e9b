package com.calberio.model.core.data.transport

/**
 * The transport modes and mobility services the app knows.
 */
enum class Modes {
    WALK, BIKE, PBIKE, BUS, METRO, RAPIDTRANSIT, LOCALTRAIN, TRAIN_RAPIDTRANSIT, TRAIN, REGIONALRAIL,
    TRAMWAY, FUNICULAR, RAILSHUTTLE, FERRY, TOD, PARK, PARKANDRIDE, CARRENTAL, CARRENTALCHECKIN,
    CARSHARING, CARSHARINGSTATION, SCOOTER, FREEFLOATINGSCOOTER, RSP, BIKEPARK, SECUREBIKEPARK,
    BIKESHARINGSTATION, RIDESHARING, RIDESHARINGSTATION, RIDESHARINGAD;

    companion object {
        /** The mode named [name], or null for an unknown name. */
        @JvmStatic
        fun fromEnumNullable(name: String?): Modes? = values().firstOrNull { it.name == name }
    }
}
