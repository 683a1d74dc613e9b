/*
 * Exercises the location client from the Koin graph over Robolectric's LocationManager, setting
 * last known fixes, permissions and provider state through shadows. Permission decides whether a
 * device fix or the network's fixed position is returned. A fix outside the network is reported as
 * the last position but not as the in-bounds one. An exact request ignores the last known fix and
 * waits for the next GPS update, resolving only once the main looper delivers it.
 */
package com.calberio.home

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.maps.model.LatLng
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The device location service as the app's Koin graph builds it, over Robolectric's LocationManager. */
@RunWith(RobolectricTestRunner::class)
class FusedLocationClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The network's position, which the client returns whenever no allowed or in-bounds fix
     * exists.
     */
    private val networkPosition = LatLng(45.764, 4.8357)

    private fun client() = GlobalContext.get().get<FusedLocationClient>()

    /**
     * Stamps the fix with the current wall-clock and elapsed-realtime times; the provider defaults
     * to GPS.
     */
    private fun fix(lat: Double, lng: Double, provider: String = LocationManager.GPS_PROVIDER) = Location(provider).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun fastPositionIsTheGpsFixWhenAllowedElseTheNetworkPosition() {
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(45.75, 4.85))
        // A GPS fix is present but no permission is granted yet, so the fast position is the
        // network one and the permission check on null fails.
        assertEquals(networkPosition, client().fastLastOrNetworkPosition)
        assertFalse(FusedLocationClient.checkLocationPermission(null))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(LatLng(45.75, 4.85), client().fastLastOrNetworkPosition)
        assertEquals(LatLng(45.75, 4.85), client().fastLastPositionInBounds)
    }

    @Test
    fun lastPositionOutsideTheNetworkFallsBackOnTheNetworkPosition() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(48.85, 2.35, LocationManager.NETWORK_PROVIDER))
        val client = client()
        assertEquals(LatLng(48.85, 2.35), client.getLastKnownPosition())
        // The fix lies outside the network, so the last known position is returned unchanged while
        // the in-bounds position is null and the network position is used instead.
        assertEquals(networkPosition, client.getLastPositionInBoundsOrNetworkPosition())
        assertNull(client.lastPositionInBounds)

        // A fix inside the network replaces the previous one, and it becomes both the returned
        // position and the stored in-bounds position.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(45.70, 4.90, LocationManager.NETWORK_PROVIDER))
        assertEquals(LatLng(45.70, 4.90), client.getLastPositionInBoundsOrNetworkPosition())
        assertEquals(LatLng(45.70, 4.90), client.lastPositionInBounds)
    }

    @Test
    fun exactLocationWaitsForTheNextGpsFixAndNeedsPermissionAndGps() = runBlocking {
        val client = client()
        // With no permission, neither an exact location nor a last known position is returned.
        assertNull(client.requestExactLocation())
        assertNull(client.getLastKnownPosition())

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission alone is not enough: with GPS disabled the exact request still gives null.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        assertNull(client.requestExactLocation())

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // UNDISPATCHED starts the request on this thread right away, so it is already waiting
        // before the fix is simulated.
        val pending = async(start = CoroutineStart.UNDISPATCHED) { client.requestExactLocation() }
        ShadowLooper.idleMainLooper()
        // The request does not settle for the last known position: it stays pending until a new
        // fix arrives.
        assertFalse(pending.isCompleted)
        shadowOf(manager).simulateLocation(fix(45.76, 4.83))
        ShadowLooper.idleMainLooper()
        val exact = pending.await()!!
        assertEquals(45.76, exact.latitude, 1e-9)
        assertEquals(LatLng(45.76, 4.83), client.lastPosition)
        assertTrue(FusedLocationClient.checkLocationEnabled(app))
    }
}
