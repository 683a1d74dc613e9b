/*
 * Holds the layout configuration for home panels, proximity filters, route settings and tabs,
 * rocket sections, itinerary options, shortcuts and cluster levels. Because every field has a
 * default, a no-argument instance gives empty lists, a rocket with no sections and a null
 * lastUpdate.
 */
package com.calberio.model.core.data.layouts

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.proximity.data.model.ClusterLevel

data class LayoutItems(
        val homePanels: List<HomePanels> = listOf(),
        val proximityFilters: List<ProximityFilters> = listOf(),
        val routeSettings: List<Modes> = listOf(),
        val routeTabs: List<RouteTabs> = listOf(),
        val rocket: RocketItem = RocketItem(sections = listOf()),
        val lastUpdate: String? = null,
        val itineraryOptions: List<AppNetwork.Layouts.ItineraryOption> = listOf(),
        val appShortcuts: Option<List<AppNetwork.Layouts.AppShortcut>> = none(),
        /** The zoom ranges of the around-me markers of each filter type that gives them. */
        val clusterLevels: List<ClusterLevel> = listOf(),
)
