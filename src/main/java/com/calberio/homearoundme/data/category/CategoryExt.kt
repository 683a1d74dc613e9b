package com.calberio.homearoundme.data.category

import com.calberio.homearoundme.R
import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.transport.Modes

/** The transport mode whose icon stands for a filter category (null: the category has its own icon). */
fun Category.getCorrespondingMode(): Modes? = when (this) {
    Category.PUBLIC_TRANSPORT -> Modes.BUS
    Category.BIKE -> Modes.BIKESHARINGSTATION
    Category.CAR -> Modes.CARSHARING
    Category.KICK_SCOOTER -> Modes.FREEFLOATINGSCOOTER
    Category.PARKING -> Modes.PARK
    Category.RIDE_SHARING -> Modes.RIDESHARING
    Category.CHARGING_STATION, Category.POINT_OF_SALE, Category.POINT_OF_INTEREST, Category.DISRUPTION -> null
}

/** The name of a filter category. */
fun Category.getNameRes(): Int = when (this) {
    Category.PUBLIC_TRANSPORT -> R.string.aroundme_category_public_transport
    Category.BIKE -> R.string.aroundme_category_bike
    Category.CAR -> R.string.aroundme_category_car
    Category.KICK_SCOOTER -> R.string.aroundme_category_kick_scooter
    Category.PARKING -> R.string.aroundme_category_parking
    Category.RIDE_SHARING -> R.string.aroundme_category_ride_sharing
    Category.CHARGING_STATION -> R.string.aroundme_category_charging_station
    Category.POINT_OF_SALE -> R.string.pos
    Category.POINT_OF_INTEREST -> R.string.poi_places
    Category.DISRUPTION -> R.string.aroundme_category_disruption
}

/** The icon (first) and its circle's colour (second) of a filter category without a mode. */
fun Category.getColorResAndIconRes(): Pair<Int, Int> = when (this) {
    Category.POINT_OF_SALE -> R.drawable.ic_point_of_sale_black_24dp to R.color.poi_point_of_sale
    Category.POINT_OF_INTEREST -> R.drawable.ic_poi_white_24dp to R.color.poi_other
    Category.DISRUPTION -> R.drawable.ic_around_me_place to R.color.home_warning_background
    Category.CHARGING_STATION -> R.drawable.ic_around_me_place to R.color.around_me_operator
    else -> R.drawable.ic_around_me_place to R.color.around_me_transport
}
