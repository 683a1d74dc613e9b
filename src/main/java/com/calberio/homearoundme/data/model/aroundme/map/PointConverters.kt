/*
 * Builds the map marker for each kind of point. Every function copies the point's id and position
 * and passes the given categories through. Branded kinds also get the given operator, and moded
 * kinds get the point's own mode.
 */
package com.calberio.homearoundme.data.model.aroundme.map

import com.calberio.model.core.data.layouts.ProximityFilters.Category
import com.calberio.model.core.data.network.AppNetwork.Operator
import com.calberio.model.core.data.point.Point

/* The map item of each kind of point, with its operator (branded kinds) and filter categories. */

internal fun toBikePark(p: Point.BikePark, operator: Operator?, categories: List<Category>) = BikePark(p.id, p.latLng, categories, operator)
/**
 * The argument order differs from the constructors: these functions take the operator before the
 * categories, while the marker classes take the categories before the brand.
 */
internal fun toBikeRentalAgency(p: Point.BikeRentalAgency, operator: Operator?, categories: List<Category>) = BikeRentalAgency(p.id, p.latLng, categories, operator)
internal fun toBikeSharingStation(p: Point.BikeSharingStation, operator: Operator?, categories: List<Category>) = BikeSharingStation(p.id, p.latLng, categories, operator)
internal fun toKickScooterStation(p: Point.KickScooterStation, operator: Operator?, categories: List<Category>) = KickScooterStation(p.id, p.latLng, categories, operator)
/**
 * There is no operator parameter here. The mode comes from the point itself and must be non-null
 * for the marker.
 */
internal fun toLineStopPoint(p: Point.ClusteredLineStopPoint, categories: List<Category>) = ClusteredLineStopPoint(p.id, p.latLng, categories, p.mode)
internal fun toPark(p: Point.Park, operator: Operator?, categories: List<Category>) = Park(p.id, p.latLng, categories, operator)
internal fun toParkAndRide(p: Point.ParkAndRide, operator: Operator?, categories: List<Category>) = ParkAndRide(p.id, p.latLng, categories, operator)
/**
 * Unlike RideSharingPark just below, a ride sharing station takes no operator.
 */
internal fun toRideSharingStation(p: Point.RideSharingStation, categories: List<Category>) = RideSharingStation(p.id, p.latLng, categories)
internal fun toRideSharingPark(p: Point.RideSharingPark, operator: Operator?, categories: List<Category>) = RideSharingPark(p.id, p.latLng, categories, operator)
internal fun toStopArea(p: Point.StopArea, categories: List<Category>) = StopArea(p.id, p.latLng, categories, p.mode)
internal fun toStopPoint(p: Point.StopPoint, categories: List<Category>) = StopPoint(p.id, p.latLng, categories)
internal fun toPointOfSale(p: Point.PointOfSale, categories: List<Category>) = PointOfSale(p.id, p.latLng, categories)
internal fun toSecureBikePark(p: Point.SecureBikePark, operator: Operator?, categories: List<Category>) = SecureBikePark(p.id, p.latLng, categories, operator)
/**
 * Takes both an operator and the point's mode, and passes them to the constructor as mode first,
 * then operator.
 */
internal fun toFreeFloatingVehicle(p: Point.FreeFloatingVehicle, operator: Operator?, categories: List<Category>) = FreeFloatingVehicle(p.id, p.latLng, categories, p.mode, operator)
internal fun toRideSharingAd(p: Point.RideSharingAd, categories: List<Category>) = RideSharingAd(p.id, p.latLng, categories)
internal fun toChargingStation(p: Point.ChargingStation, operator: Operator?, categories: List<Category>) = ChargingStation(p.id, p.latLng, categories, operator)
internal fun toCarSharingStation(p: Point.CarSharingStation, operator: Operator?, categories: List<Category>) = CarSharingStation(p.id, p.latLng, categories, operator)
/**
 * Builds this package's DisruptionPlace, which is a plain map marker and not the zone row of the
 * list.
 */
internal fun toDisruptionPlace(p: Point.DisruptionPlace, categories: List<Category>) = DisruptionPlace(p.id, p.latLng, categories)
/**
 * The point's poi value goes to the marker as its fourth argument, after the categories.
 */
internal fun toPointOfInterest(p: Point.PointOfInterest, categories: List<Category>) = PointOfInterest(p.id, p.latLng, categories, p.poi)
