/*
 * Defines the common shape of around-me items: an id and a position, plus optional traits for an
 * operator brand, a point-of-interest sub-category or a transport mode. toMapItem checks a list
 * row's concrete class branch by branch. It builds the map class of the same simple name from the
 * row's id, position and categories. The brand or mode is added only where that map class takes
 * it. Callers converting mixed lists need to drop zone rows first or handle the exception.
 */
package com.calberio.homearoundme.data.model.aroundme

import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.ZoneItem
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

/**
 * Anything the around-me screens show: a map marker, a list row, or a place saved on the device.
 */
interface AroundMeItem {
    /**
     * Used with the concrete class by the list rows' isTheSameAs to decide whether two rows are
     * the same row.
     */
    val id: String
    /**
     * Copied unchanged into the map marker by toMapItem.
     */
    val latLng: LatLng

    /** An item run by an operator of the network. */
    interface Branded {
        /**
         * Nullable: an item may have no known operator, and toMapItem passes that null on to the
         * marker.
         */
        val brand: AppNetwork.Operator?
    }

    /** An item drawn with a point-of-interest sub-category icon. */
    interface HasPoi {
        val poi: PointOfInterestSubCategory
    }

    /** An item drawn with its transport mode icon. */
    interface Modded {
        /**
         * Not nullable; FreeFloatingVehicle, ClusteredLineStopPoint and StopArea pass it on to
         * their markers.
         */
        val mode: Modes
    }
}

/**
 * The map marker of a list row. Only the kinds that have a marker convert; any other kind throws
 * IllegalArgumentException.
 */
fun ProximityItem.toMapItem(): MapItem {
    // The first matching branch wins. The DisruptionPlace branch is checked before the ZoneItem
    // branch, so a disruption row converts even though its class sits in the zone package. For
    // example, a Park row with brand B becomes the map Park(id, latLng, categories, B). A
    // StopPoint row becomes the map StopPoint with neither brand nor mode.
    return when (this) {
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.PointOfSale ->
            com.calberio.homearoundme.data.model.aroundme.map.PointOfSale(id, latLng, categories)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.zone.DisruptionPlace ->
            com.calberio.homearoundme.data.model.aroundme.map.DisruptionPlace(id, latLng, categories)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.CarSharingStation ->
            com.calberio.homearoundme.data.model.aroundme.map.CarSharingStation(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.KickScooterStation ->
            com.calberio.homearoundme.data.model.aroundme.map.KickScooterStation(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.Park ->
            com.calberio.homearoundme.data.model.aroundme.map.Park(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.ChargingStation ->
            com.calberio.homearoundme.data.model.aroundme.map.ChargingStation(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeSharingStation ->
            com.calberio.homearoundme.data.model.aroundme.map.BikeSharingStation(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.FreeFloatingVehicle ->
            com.calberio.homearoundme.data.model.aroundme.map.FreeFloatingVehicle(id, latLng, categories, mode, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint ->
            com.calberio.homearoundme.data.model.aroundme.map.ClusteredLineStopPoint(id, latLng, categories, mode)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.StopArea ->
            com.calberio.homearoundme.data.model.aroundme.map.StopArea(id, latLng, categories, mode)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.StopPoint ->
            com.calberio.homearoundme.data.model.aroundme.map.StopPoint(id, latLng, categories)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikePark ->
            com.calberio.homearoundme.data.model.aroundme.map.BikePark(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.BikeRentalAgency ->
            com.calberio.homearoundme.data.model.aroundme.map.BikeRentalAgency(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.SecureBikePark ->
            com.calberio.homearoundme.data.model.aroundme.map.SecureBikePark(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.ParkAndRide ->
            com.calberio.homearoundme.data.model.aroundme.map.ParkAndRide(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingPark ->
            com.calberio.homearoundme.data.model.aroundme.map.RideSharingPark(id, latLng, categories, brand)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingStation ->
            com.calberio.homearoundme.data.model.aroundme.map.RideSharingStation(id, latLng, categories)
        is com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd ->
            com.calberio.homearoundme.data.model.aroundme.map.RideSharingAd(id, latLng, categories)
        is ZoneItem -> throw IllegalArgumentException("A zone has no marker: $id")
        else -> throw IllegalArgumentException("No marker for ${this::class.simpleName} $id")
    }
}
