package com.calberio.ridesharing.legacy.ads

import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import com.calberio.core.startStubBackend
import com.calberio.home.googleMap
import com.calberio.home.openHome
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd as RideSharingAdRow
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.`is`.android.components.view.stepper.StepperActivity
import com.`is`.android.views.mapselectpoints.MapSelectPointFragment
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.`is`.android.views.MainCalbeRio
import java.util.concurrent.TimeUnit
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import org.robolectric.shadows.ShadowLooper

/**
 * The stub backend for a test, with the app's server address pointed at it; [signIn] signs a
 * stub user in through the app's own user service.
 */
class AdsBackend {
    val server: StubServer = startStubBackend()

    fun signIn(userId: Long) {
        Contents.get().userManager.setUser(Contents.get().userService.getUser(userId).execute().body())
    }

    fun ad(id: String): RideSharingAd =
        Contents.get().instantService.getAds(id, 0, "").execute().body()!!.ridesharingads.single()

    fun stop() = server.stop()
}

/**
 * From the app's start, as a user does: "Around me" in the menu, the map moved to [lat], [lng], the
 * list of what is around; the ride-sharing ad that [pick] chooses among the listed ones (by id) is
 * tapped and its detail opens.
 */
fun openAdAroundMe(lat: Double, lng: Double, pick: (List<String>) -> String): Pair<MainCalbeRio, AdDetailFragment> {
    val (activity, home) = openHome()
    val google = home.googleMap()
    waitFor { home.mapViewModel.lastMapPosition != null }
    google.gesture(CameraUpdateFactory.newLatLngZoom(com.google.android.gms.maps.model.LatLng(lat, lng), 15f))
    ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
    home.binding.aroundMeButton.performClick()
    val list = home.binding.aroundMeRecyclerView
    @Suppress("UNCHECKED_CAST") val items = { (list.adapter as AsyncListDifferDelegationAdapter<ListItem>).items.orEmpty() }
    waitFor { items().any { it is RideSharingAdRow } }
    val id = pick(items().filterIsInstance<RideSharingAdRow>().map { it.id })
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 5000)
    list.getChildAt(items().indexOfFirst { it is RideSharingAdRow && it.id == id }).performClick()
    ShadowLooper.idleMainLooper()
    val detail = activity.navController.currentFragment as AdDetailFragment
    waitFor { detail.requireView().findViewById<TextView>(com.calberio.ridesharing.legacy.R.id.from)?.text?.isNotEmpty() == true }
    return activity to detail
}

/** Runs the main looper until [done] holds (answers arrive from OkHttp's threads). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    ShadowLooper.idleMainLooper()
}

/** The map of the map step shown. */
fun StepperActivity.map(): GoogleMap {
    var map: GoogleMap? = null
    findViewById<MapView>(com.`is`.android.R.id.mapSelectPointMap)!!.getMapAsync { map = it }
    waitFor { map != null }
    return map!!
}

/** The user's [touch] on the map step shown picks a point, which the device's geocoder names [address]. */
fun StepperActivity.pick(address: String, touch: (GoogleMap) -> Unit) {
    val step = currentFragment as MapSelectPointFragment
    val geocoder = MapSelectPointFragment::class.java.getDeclaredField("geocoder").apply { isAccessible = true }.get(step)
    shadowOf(geocoder as Geocoder).setFromLocation(listOf(Address(Locale.FRANCE).apply { setAddressLine(0, address) }))
    touch(map())
    waitFor { step.adresseText.text.toString() == address }
}
