/*
 * Turns the layouts endpoint's response into the app's layout model. Each backend string is
 * matched against a known enum, mode or fixed type name, and a failed match drops just that entry
 * through mapNotNull instead of failing the whole mapping. Cluster levels are taken from the types
 * of every proximity, those under a category the filters drop included; a range list must hold at
 * least two numbers, and [12, 15] gives 12.0..15.0, with items past the second ignored.
 */
package com.calberio.webservice.core.data.layouts

import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.some
import com.calberio.model.core.data.layouts.HomePanels
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.ProximityFilters
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.layouts.RocketService
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.model.ClusterLevel

/**
 * The layout as the app uses it. Names the app does not know (modes, panels, tabs, filter types,
 * card actions) are left out; displayTab and useSectionsInPlacesSearch have no place in it.
 */
fun LayoutItemsResponse.toLayoutModels(): LayoutItems = LayoutItems(
    homePanels = homePanel.mapNotNull { enumOrNull<HomePanels>(it) },
    proximityFilters = proximities.mapNotNull { it.toProximityFilters() },
    routeSettings = modes.mapNotNull { Modes.fromEnumNullable(it) },
    routeTabs = itineraryResultLayoutTabModes.mapNotNull { tab ->
        enumOrNull<RouteTabs.Itinerary>(tab.tab)?.let { RouteTabs(it, tab.modes) }
    },
    rocket = rocket?.toRocketItem() ?: RocketItem(),
    lastUpdate = lastUpdate,
    itineraryOptions = itineraryOptions.mapNotNull { enumOrNull<AppNetwork.Layouts.ItineraryOption>(it) },
    appShortcuts = appShortcuts?.let { list -> some(list.map { AppNetwork.Layouts.AppShortcut(it.id, it.label, it.target) }) } ?: none(),
    clusterLevels = proximities.flatMap { it.types }.filter { it.smallRange != null || it.fullRange != null }.mapNotNull { type ->
        type.toType()?.let { ClusterLevel(it, type.smallRange?.let { r -> r[0]..r[1] }, type.fullRange?.let { r -> r[0]..r[1] }) }
    }
)

/**
 * A linear, case-insensitive search on constant names, so "stoparea" and "StopArea" reach the same
 * constant; no match gives null instead of valueOf's exception.
 */
private inline fun <reified E : Enum<E>> enumOrNull(name: String): E? =
    enumValues<E>().firstOrNull { it.name.equals(name, ignoreCase = true) }

private fun ProximityResponse.toProximityFilters(): ProximityFilters? {
    // An unknown category drops the whole category with all its types, even those toType would
    // accept.
    val category = enumOrNull<ProximityFilters.Category>(category) ?: return null
    return ProximityFilters(category, types.mapNotNull { it.toType() })
}

private fun ProximityTypeResponse.toType(): ProximityFilters.Type? {
    // Unknown mode names are dropped, duplicates collapse into one key, and every known mode
    // starts selected; only ClusteredLineStopPoint, StopArea, StopPoint and FreeFloatingVehicle
    // use the result.
    val modes = modes.mapNotNull { Modes.fromEnumNullable(it) }.associateWith { true }
    // Type names match case-sensitively here, unlike enumOrNull; any other name gives null, and
    // the type is dropped from both the filters and the cluster levels.
    return when (type) {
        "BikePark" -> ProximityFilters.Type.BikePark(filterable)
        "BikeRentalAgency" -> ProximityFilters.Type.BikeRentalAgency(filterable)
        "BikeSharingStation" -> ProximityFilters.Type.BikeSharingStation(filterable)
        "KickScooterStation" -> ProximityFilters.Type.KickScooterStation(filterable)
        "ClusteredLineStopPoint" -> ProximityFilters.Type.ClusteredLineStopPoint(modes, filterable)
        "Park" -> ProximityFilters.Type.Park(filterable)
        "ParkAndRide" -> ProximityFilters.Type.ParkAndRide(filterable)
        "RideSharingStation" -> ProximityFilters.Type.RideSharingStation(filterable)
        "RideSharingPark" -> ProximityFilters.Type.RideSharingPark(filterable)
        "StopArea" -> ProximityFilters.Type.StopArea(modes, filterable)
        "StopPoint" -> ProximityFilters.Type.StopPoint(modes, filterable)
        "PointOfSale" -> ProximityFilters.Type.PointOfSale(filterable)
        "SecureBikePark" -> ProximityFilters.Type.SecureBikePark(filterable)
        "FreeFloatingVehicle" -> ProximityFilters.Type.FreeFloatingVehicle(
            modes,
            operators.associate { ProximityFilters.Operator(it.id, it.name) to true },
            filterable
        )
        "RideSharingAd" -> ProximityFilters.Type.RideSharingAd(filterable)
        "ChargingStation" -> ProximityFilters.Type.ChargingStation(filterable)
        "CarSharingStation" -> ProximityFilters.Type.CarSharingStation(filterable)
        "DisruptionPlace" -> ProximityFilters.Type.DisruptionPlace(filterable)
        "PointOfInterest" -> ProximityFilters.Type.PointOfInterest(filterable)
        else -> null
    }
}

/**
 * Reached only when the response carries a rocket; sections of an unknown or incomplete kind are
 * dropped.
 */
private fun RocketItemResponse.toRocketItem() = RocketItem(
    lastUpdate = lastUpdate,
    sections = sections.mapNotNull { it.toSection() }
)

/**
 * A "card" section with no card, or whose card has an unknown service, is dropped, as is an
 * "embedded" one with a missing or unknown flow; a "cards" section is kept even when all its cards
 * are dropped, leaving it empty.
 */
private fun RocketItemResponse.SectionResponse.toSection(): RocketItem.Section? = when (type) {
    "cards" -> RocketItem.Section.Cards(titleResName, subtitleResName, cards.mapNotNull { it.toCard() })
    "card" -> card?.toCard()?.let { RocketItem.Section.Card(titleResName, subtitleResName, it) }
    "embedded" -> when (flow) {
        "ticketing" -> RocketItem.EmbeddedView.Flow.Ticketing
        "maasProPaymentBalance" -> RocketItem.EmbeddedView.Flow.MaasProPaymentBalanceFlow
        else -> null
    }?.let { RocketItem.Section.Embedded(titleResName, subtitleResName, RocketItem.EmbeddedView(it)) }
    else -> null
}

private fun RocketItemResponse.CardResponse.toCard(): RocketItem.Card? {
    // An unknown service drops the card before any of its actions are mapped.
    val service = enumOrNull<RocketService>(service) ?: return null
    return RocketItem.Card(actions.mapNotNull { it.toAction() }, service, titleResName, iconResName, descriptionResName)
}

private fun RocketItemResponse.ActionResponse.toAction(): RocketItem.Card.Action? {
    val partners = providers.map { AppNetwork.Partner(it.id, it.name, it.logoUrl) }
    // filterHomeCategory needs a category and webView a url, or the action is dropped; scanQRCode
    // keeps a null transportMode as is. WebView takes available before partners, unlike the
    // others.
    return when (type) {
        "filterHomeCategory" -> category?.let { RocketItem.Card.Action.FilterHomeCategory(it, partners, available) }
        "webView" -> url?.let { RocketItem.Card.Action.WebView(it, available, partners) }
        "carSharingForm" -> RocketItem.Card.Action.CarSharingForm(partners, available)
        "rideHailingForm" -> RocketItem.Card.Action.RideHailingForm(partners, available)
        "rideSharingForm" -> RocketItem.Card.Action.RideSharingForm(partners, available)
        "addExpense" -> RocketItem.Card.Action.AddExpense(partners, available)
        "selectSchedules" -> RocketItem.Card.Action.SelectSchedules
        "scanQRCode" -> RocketItem.Card.Action.ScanQRCode(transportMode, partners, available)
        else -> null
    }
}
