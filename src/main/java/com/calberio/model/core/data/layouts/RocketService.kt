package com.calberio.model.core.data.layouts

/** The service a rocket card stands for; cards are indexed by [name]. */
enum class RocketService {
    TAXI,
    CAR_SHARING,
    BIKE_SHARING,
    KICK_SCOOTER,
    RIDE_SHARING,
    TICKETING,
    PARKING,
    MAAS_PRO,
    OTHER
}
