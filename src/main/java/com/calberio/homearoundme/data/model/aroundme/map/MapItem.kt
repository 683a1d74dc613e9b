/*
 * Converts a domain Point into a map item for display, tags it with the filter categories that
 * match it, and can set its zoom ranges from clustering levels. toMapProximityItem looks up the
 * operator for branded points and gets categories through getPlaceCategories. getPlaceCategories
 * pairs the point's subtype with a filter Type class and hands off to filterProximityInstance. The
 * point is then passed to a builder for its subtype. When a clustering config is passed,
 * applyClusteringConfig runs last and writes smallRange and fullRange onto the built item.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.point.Point
import com.calberio.repository.proximity.data.model.ClusterLevel

/**
 * Operators are keyed by brand id. A branded point whose brand is missing from the map gets a null
 * operator, and a non-branded point never gets one. Categories are drawn from the whole filter
 * list, so the item may carry several categories or none.
 */
fun Point.toMapProximityItem(
    operators: Map<String, AppNetwork.Operator>,
    proximities: List<ProximityFilters>,
    config: List<ClusterLevel>? = null
): MapItem {
    Timber.d("Filters : $proximities")
    val operator = when (this) {
        is Point.Branded -> operators[brandId]
        else -> null
    }
    val categories = getPlaceCategories(proximities)
    // This when has no else branch, so it must cover every Point subtype. A new subtype needs a
    // branch here and in getPlaceCategories.
    val item = when (this) {
        is Point.BikePark -> toBikePark(this, operator, categories)
        is Point.BikeRentalAgency -> toBikeRentalAgency(this, operator, categories)
        is Point.BikeSharingStation -> toBikeSharingStation(this, operator, categories)
        is Point.KickScooterStation -> toKickScooterStation(this, operator, categories)
        is Point.ClusteredLineStopPoint -> toLineStopPoint(this, categories)
        is Point.Park -> toPark(this, operator, categories)
        is Point.ParkAndRide -> toParkAndRide(this, operator, categories)
        is Point.RideSharingStation -> toRideSharingStation(this, categories)
        is Point.RideSharingPark -> toRideSharingPark(this, operator, categories)
        is Point.StopArea -> toStopArea(this, categories)
        is Point.StopPoint -> toStopPoint(this, categories)
        is Point.PointOfSale -> toPointOfSale(this, categories)
        is Point.SecureBikePark -> toSecureBikePark(this, operator, categories)
        is Point.FreeFloatingVehicle -> toFreeFloatingVehicle(this, operator, categories)
        is Point.RideSharingAd -> toRideSharingAd(this, categories)
        is Point.ChargingStation -> toChargingStation(this, operator, categories)
        is Point.CarSharingStation -> toCarSharingStation(this, operator, categories)
        is Point.DisruptionPlace -> toDisruptionPlace(this, categories)
        is Point.PointOfInterest -> toPointOfInterest(this, categories)
    }
    // applyClusteringConfig sets the ranges on item itself, so the same object is returned. Its
    // ClassNotFoundException, thrown when no cluster level fits, propagates out of this function.
    // With a null config the ranges keep the values they had at construction.
    if(config != null) item.apply { applyClusteringConfig(this, config) }

    return item
}

/**
 * A point is matched only against filter types of its own kind. For example, a Point.Park is
 * tested against Type.Park entries and never against other types.
 */
private fun Point.getPlaceCategories(proximities: List<ProximityFilters>): List<ProximityFilters.Category> {
    return filterProximityInstance(proximities, when (this) {
        is Point.BikePark -> ProximityFilters.Type.BikePark::class.java
        is Point.BikeRentalAgency -> ProximityFilters.Type.BikeRentalAgency::class.java
        is Point.BikeSharingStation -> ProximityFilters.Type.BikeSharingStation::class.java
        is Point.KickScooterStation -> ProximityFilters.Type.KickScooterStation::class.java
        is Point.ClusteredLineStopPoint -> ProximityFilters.Type.ClusteredLineStopPoint::class.java
        is Point.Park -> ProximityFilters.Type.Park::class.java
        is Point.ParkAndRide -> ProximityFilters.Type.ParkAndRide::class.java
        is Point.RideSharingStation -> ProximityFilters.Type.RideSharingStation::class.java
        is Point.RideSharingPark -> ProximityFilters.Type.RideSharingPark::class.java
        is Point.StopArea -> ProximityFilters.Type.StopArea::class.java
        is Point.StopPoint -> ProximityFilters.Type.StopPoint::class.java
        is Point.PointOfSale -> ProximityFilters.Type.PointOfSale::class.java
        is Point.SecureBikePark -> ProximityFilters.Type.SecureBikePark::class.java
        is Point.FreeFloatingVehicle -> ProximityFilters.Type.FreeFloatingVehicle::class.java
        is Point.RideSharingAd -> ProximityFilters.Type.RideSharingAd::class.java
        is Point.ChargingStation -> ProximityFilters.Type.ChargingStation::class.java
        is Point.CarSharingStation -> ProximityFilters.Type.CarSharingStation::class.java
        is Point.DisruptionPlace -> ProximityFilters.Type.DisruptionPlace::class.java
        is Point.PointOfInterest -> ProximityFilters.Type.PointOfInterest::class.java
    })
}

/**
 * Returns the category of each filter that holds at least one accepted type of clazz, in filter
 * order. Two matching filters with the same category add it twice.
 */
private fun Point.filterProximityInstance(
    proximities: List<ProximityFilters>,
    clazz: Class<*>
): MutableList<ProximityFilters.Category> {
    val filteredProximitiesByInstance = mutableListOf<ProximityFilters.Category>()
    proximities.forEach { proximity ->
        val types = mutableListOf<ProximityFilters.Type>()
        // For modal types the point's mode must be a key in that type's modes map. A free floating
        // vehicle can pass by its brand id instead. Every other type is accepted as soon as its
        // class matches.
        proximity.types.filter { clazz.isInstance(it) }.forEach { type ->
            val shouldAdd = when (type) {
                is ProximityFilters.Type.ClusteredLineStopPoint -> type.modes
                    .containsKey((this as? Point.ClusteredLineStopPoint)?.mode)
                // A free floating vehicle matches either by mode or by operator
                is ProximityFilters.Type.FreeFloatingVehicle -> type.modes
                    .containsKey((this as? Point.FreeFloatingVehicle)?.mode) || type.operators.keys.map { it.id }
                    .contains((this as? Point.FreeFloatingVehicle)?.brandId)
                is ProximityFilters.Type.StopArea -> type.modes.containsKey((this as? Point.StopArea)?.mode)
                is ProximityFilters.Type.StopPoint -> type.modes.containsKey(
                    (this as? Point.StopPoint)?.modes
                )
                else -> true
            }
            if (shouldAdd) {
                types.add(type)
            }
        }
        // A filter adds its category once, however many of its types matched, and not at all when
        // none did. For example, a filter holding two StopArea types, only one of which lists the
        // point's mode, yields its category once.
        if (types.isNotEmpty()) {
            filteredProximitiesByInstance.add(proximity.category)
        }
    }
    return filteredProximitiesByInstance
}

/**
 * Takes the ranges from the first cluster level that fits the item. Throws ClassNotFoundException
 * when the item's class is unknown or no level fits.
 */
fun applyClusteringConfig(mapItem: MapItem, config: List<ClusterLevel>) {
    // ClusteredLineStopPoint items are looked up under StopArea levels, not under a Type of their
    // own. An item of any class not listed here throws.
    val mapItemClassType = when (mapItem) {
        is FreeFloatingVehicle -> ProximityFilters.Type.FreeFloatingVehicle::class
        is ClusteredLineStopPoint, is StopArea -> ProximityFilters.Type.StopArea::class
        is StopPoint -> ProximityFilters.Type.StopPoint::class
        is CarSharingStation -> ProximityFilters.Type.CarSharingStation::class
        is Park -> ProximityFilters.Type.Park::class
        is ParkAndRide -> ProximityFilters.Type.ParkAndRide::class
        is RideSharingPark -> ProximityFilters.Type.RideSharingPark::class
        is BikePark -> ProximityFilters.Type.BikePark::class
        is BikeSharingStation -> ProximityFilters.Type.BikeSharingStation::class
        is KickScooterStation -> ProximityFilters.Type.KickScooterStation::class
        is SecureBikePark -> ProximityFilters.Type.SecureBikePark::class
        is BikeRentalAgency -> ProximityFilters.Type.BikeRentalAgency::class
        is PointOfSale -> ProximityFilters.Type.PointOfSale::class
        is PointOfInterest -> ProximityFilters.Type.PointOfInterest::class
        is RideSharingStation -> ProximityFilters.Type.RideSharingStation::class
        is ChargingStation -> ProximityFilters.Type.ChargingStation::class
        is RideSharingAd -> ProximityFilters.Type.RideSharingAd::class
        is DisruptionPlace -> ProximityFilters.Type.DisruptionPlace::class
        else -> throw ClassNotFoundException("MapItem type not found : ${mapItem::class}")
    }
    // Compares exact runtime classes, so only levels whose type is of exactly that Type class are
    // kept.
    val groups = config.filter { it.type::class == mapItemClassType }
    // Modded items take the first level whose modes map has the item's mode as a key. If that
    // level's type is none of the four modal types, it never matches. Other items take the first
    // kept level. An empty config, or no qualifying level, throws.
    val group = groups.firstOrNull {
        if (mapItem is AroundMeItem.Modded) {
            when (val filterType = it.type) {
                is ProximityFilters.Type.FreeFloatingVehicle -> filterType.modes.containsKey(mapItem.mode)
                is ProximityFilters.Type.StopArea -> filterType.modes.containsKey(mapItem.mode)
                is ProximityFilters.Type.StopPoint -> filterType.modes.containsKey(mapItem.mode)
                is ProximityFilters.Type.ClusteredLineStopPoint -> filterType.modes.containsKey(mapItem.mode)
                else -> false
            }
        } else true
    } ?: throw ClassNotFoundException("Type not Found :---MapItem : $mapItem---MapItemClassType : $mapItemClassType---Groups: $groups")

    // The ranges are written onto the item passed in, and nothing is returned.
    mapItem.smallRange = group.smallRange
    mapItem.fullRange = group.fullRange
}
