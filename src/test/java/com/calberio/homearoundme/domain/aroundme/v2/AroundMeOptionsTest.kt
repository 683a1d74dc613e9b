/*
 * Builds the around-me options list from the backend's options through the use case that maps them
 * to settings items, taking its inputs from the Koin graph. The use case returns a flow of store
 * responses, and the helper keeps only the first Data response. The tests check the shape and
 * order of the list: one header with a switch per filter, then one header-plus-row group each for
 * styles and operators. They also check which switches are on, and that a walking-distance layer
 * group appears only once location permission is granted.
 */
package com.calberio.homearoundme.domain.aroundme.v2

import android.Manifest
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.model.core.data.network.AppNetworkManager
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.calberio.core.StubBackend

/** The around-me options list built from the backend's options (stub server), as ISApp's Koin graph builds it. */
@RunWith(RobolectricTestRunner::class)
class AroundMeOptionsTest : StubBackend() {

    /**
     * Every callback is a no-op, since only the built list is inspected. runBlocking makes the
     * first data response the helper's result.
     */
    private fun options(): List<SettingsItem> = runBlocking {
        val koin = GlobalContext.get()
        val app = RuntimeEnvironment.getApplication()
        MapAroundMeOptionsToSettingsItemsUseCase(koin.get(), koin.get<FusedLocationClient>())
            .invoke(app.resources, koin.get<AppNetworkManager>().network.brands, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _, _ -> }, { _, _ -> })
            .filterIsInstance<StoreResponse.Data<List<SettingsItem>>>().first().value
    }

    @Test
    fun theOptionsListTheFiltersThenTheStylesAndOperatorsEachGroupInOneRow() {
        val items = options()
        assertEquals(
            listOf("Header") + List(9) { "Switch" } + listOf("Header", "CheckableCircleList", "Header", "CheckableCircleList"),
            items.map { it::class.simpleName }
        )
        val filters = items.filterIsInstance<SettingsItem.Switch>()
        // PARKING is the only switch off, as the backend's options set it.
        assertEquals(listOf("PARKING"), filters.filterNot { it.checked }.map { it.id })
        assertEquals(listOf("PUBLIC_TRANSPORT", "BIKE", "KICK_SCOOTER", "PARKING", "CAR", "CHARGING_STATION", "RIDE_SHARING", "POINT_OF_SALE", "POINT_OF_INTEREST"), filters.map { it.id })
        // Index 11 is the row after the second header and index 13 the row after the third, per
        // the shape asserted above.
        val styles = items[11] as SettingsItem.CheckableCircleList
        assertEquals(listOf("DEFAULT" to true, "SATELLITE" to false), styles.items.map { it.id to it.checked })
        val operators = items[13] as SettingsItem.CheckableCircleList
        assertEquals(listOf("ScootGo"), operators.items.map { it.title })
    }

    @Test
    fun theWalkingDistanceLayerIsOfferedOnlyWithTheLocationPermission() {
        // Without location permission, no LAYERS group is built at all.
        assertFalse(options().any { it is SettingsItem.CheckableCircleList && it.groupId == "LAYERS" })

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val layers = options().filterIsInstance<SettingsItem.CheckableCircleList>().single { it.groupId == "LAYERS" }
        assertEquals(listOf("WALKRADIUS"), layers.items.map { it.id })
    }
}
