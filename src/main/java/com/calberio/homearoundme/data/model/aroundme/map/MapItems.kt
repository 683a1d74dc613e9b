/*
 * Models the markers of the around-me map. MapItem holds what every marker needs: its filter
 * categories, its icon and its colour. It also holds mutable display state that is set after
 * creation, namely how the marker is drawn and the zoom ranges it shows at. Three abstract bases
 * choose the colour by whether the place has an operator, a transport mode, or neither, and all
 * three use the same place icon. Each data class below is one place kind and takes one of these
 * bases.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes

/**
 * A marker of the around-me map. [smallRange] and [fullRange] are the zoom levels at which it is
 * shown small or full size (null: always); a FULL marker type keeps it full size whatever the zoom.
 */
abstract class MapItem : AroundMeItem {
    /**
     * The filter categories the marker belongs to.
     */
    abstract val categories: List<ProximityFilters.Category>
    abstract val iconRes: Int
    abstract val colorRes: Int

    /**
     * markerType, smallRange and fullRange are declared in the class body, not in any data class
     * constructor. Because of that, equals, hashCode and copy of the subclasses ignore them, and a
     * copy starts again with SMALL and null ranges.
     */
    var markerType: MarkerType = MarkerType.SMALL
    var smallRange: ClosedFloatingPointRange<Float>? = null
    var fullRange: ClosedFloatingPointRange<Float>? = null

    enum class MarkerType { SMALL, FULL }
}

/** A map item of an operator; drawn with the place kind's icon. */
abstract class BrandedMapItem : MapItem(), AroundMeItem.Branded {
    /**
     * All three bases use the same place icon, so only the colour tells operator, transport and
     * plain markers apart. The exception is a kind that overrides both values, as PointOfSale
     * does.
     */
    override val iconRes: Int get() = R.drawable.ic_around_me_place
    override val colorRes: Int get() = R.color.around_me_operator
}

/** A map item of a transport mode. */
abstract class ModdedMapItem : MapItem(), AroundMeItem.Modded {
    override val iconRes: Int get() = R.drawable.ic_around_me_place
    override val colorRes: Int get() = R.color.around_me_transport
}

/** A map item with neither operator nor mode. */
abstract class PlainMapItem : MapItem() {
    override val iconRes: Int get() = R.drawable.ic_around_me_place
    override val colorRes: Int get() = R.color.around_me_place
}

/**
 * Branded kinds: brand is nullable, so a marker still exists when no operator is known for it.
 */
data class BikePark(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class BikeRentalAgency(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class BikeSharingStation(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class KickScooterStation(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class Park(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class ParkAndRide(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class RideSharingPark(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class SecureBikePark(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class ChargingStation(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()
data class CarSharingStation(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val brand: AppNetwork.Operator?) : BrandedMapItem()

/**
 * Moded kinds require a non-null mode and carry no operator.
 */
data class ClusteredLineStopPoint(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val mode: Modes) : ModdedMapItem()
data class StopArea(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>, override val mode: Modes) : ModdedMapItem()
/**
 * Extends ModdedMapItem, so its icon and colour come from there, and it adds an operator through
 * the Branded interface.
 */
data class FreeFloatingVehicle(
    override val id: String,
    override val latLng: LatLng,
    override val categories: List<ProximityFilters.Category>,
    override val mode: Modes,
    override val brand: AppNetwork.Operator?
) : ModdedMapItem(), AroundMeItem.Branded

/**
 * Plain kinds have neither operator nor mode and are built from id, position and categories alone.
 */
data class RideSharingStation(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>) : PlainMapItem()
data class StopPoint(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>) : PlainMapItem()
/**
 * Overrides both icon and colour, so a point of sale is the one kind here not drawn with the
 * shared place icon.
 */
data class PointOfSale(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>) : PlainMapItem() {
    override val iconRes: Int get() = R.drawable.ic_point_of_sale_black_24dp
    override val colorRes: Int get() = R.color.poi_point_of_sale
}
/**
 * These RideSharingAd and DisruptionPlace classes are map markers of this package. They are
 * distinct from the list rows with the same names in the proximity packages, and a file's imports
 * decide which one it gets.
 */
data class RideSharingAd(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>) : PlainMapItem()
data class DisruptionPlace(override val id: String, override val latLng: LatLng, override val categories: List<ProximityFilters.Category>) : PlainMapItem()
