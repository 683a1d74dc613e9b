/*
 * Tests the hub: the main menu as root screen, the mobility services hub it opens, and that hub's
 * cards. The top-level helpers are shared with other tests in the package. waitForValue drives the
 * main looper until a lookup succeeds. rowOf forces a RecyclerView layout pass and finds a row by
 * its text. standAt grants location permissions and sets a GPS fix. Inside the class, openCard
 * walks menu → hub → "Shared vehicles" bottom sheet → card, and cardDetail waits until the
 * detail's buttons have their text.
 */
package com.`is`.android.views.hub

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calberio.core.StubBackend
import com.calberio.feature.barcode.BarcodeScanningActivity
import com.calberio.repository.core.data.token.TokenRepository
import com.dropbox.android.external.store4.fresh
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.`is`.android.R
import com.`is`.android.databinding.RocketHubItemDetailsBinding
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseContentWebViewActivity
import com.calberio.home.googleMap
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.home.HomeFragment
import com.calberio.homearoundme.ui.home.HomeViewModel
import com.calberio.maps.model.Marker
import com.calberio.ridesharing.logIn
import com.calberio.ridesharing.tapMenu
import com.calberio.ridesharing.ui.ads.CreateAdMenuFragment
import com.`is`.android.views.menu.MenuFragment
import com.`is`.android.views.rocket.details.RocketItemDetailFragment
import com.`is`.android.views.rocket.ui.RocketHubFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper (and lets the backend answer) until [found] gives a value. */
internal fun <T> waitForValue(found: () -> T?): T {
    // Up to 200 rounds of idling plus a 50 ms sleep, about 10 s in total; the first non-null value
    // returns at once.
    repeat(200) {
        idle()
        found()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("Timed out")
}

/** The row of [list] showing [text] in its [textId] view, once the list has it. */
internal fun rowOf(list: () -> RecyclerView?, text: String, textId: Int = R.id.title): View = waitForValue {
    list()?.run {
        // measure with spec 0 (UNSPECIFIED) and a fixed 1080×4000 px layout makes the list bind
        // its rows, so childCount covers them. Rows placed beyond 4000 px are not laid out.
        measure(0, 0); layout(0, 0, 1080, 4000)
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(textId)?.text == text }
    }
}

/** The user stands at ([lat], [lon]) and lets the app know where. */
internal fun standAt(lat: Double, lon: Double) {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    // Both location permissions are granted so the app may read the fix set below.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The fix is stamped with the current time, so it is as recent as a fresh reading.
    shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis()
    })
}

/** The main menu's row showing [text]; the menu is built off the main thread. */
internal fun MainCalbeRio.menuRow(text: String): View = rowOf({ findViewById(R.id.recyclerView)!! }, text)

/** The app's hub: the main menu as root screen, and the mobility services it opens. */
@RunWith(RobolectricTestRunner::class)
class MainHubTest : StubBackend() {

    // Idles after setup, so the menu screen's posted work has run.
    private fun start(): MainCalbeRio =
        Robolectric.buildActivity(MainCalbeRio::class.java).setup().get().also { idle() }

    @Test
    fun menuIsTheRootAndOpensItsEntries() {
        val activity = start()
        assertTrue(activity.navController.currentFragment is MenuFragment)

        activity.menuRow(activity.getString(R.string.menu_item_services)).performClick()
        idle()

        assertTrue(activity.navController.currentFragment is RocketHubFragment)
        assertEquals(activity.getString(R.string.rocket_hub_title), activity.supportActionBar!!.title)
    }

    /** Mobility services, "Shared vehicles": its menu lists its services; bike sharing's QR scan books the bike. */
    @Test
    fun aServiceChosenInTheHubsMenuScansAQrCodeAndBooksItsVehicle() {
        runBlocking { GlobalContext.get().get<TokenRepository>().userToken.fresh("seed-refresh-u1") }
        standAt(45.764, 4.8357)
        val activity = start()
        activity.menuRow(activity.getString(R.string.menu_item_services)).performClick()
        val hub = { (activity.navController.currentFragment as? RocketHubFragment)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The taxi row is found by its description. Its description must sit below its title, so
        // description.top is at least title.bottom.
        val taxi = rowOf(hub, activity.getString(R.string.rocket_card_taxi_description), R.id.description)
        assertEquals(activity.getString(R.string.rocket_card_taxi), taxi.findViewById<TextView>(R.id.title).text)
        assertTrue(taxi.findViewById<View>(R.id.description).top >= taxi.findViewById<View>(R.id.title).bottom)
        // The "Shared vehicles" section's more-info zone opens the bottom sheet of its services.
        rowOf(hub, activity.getString(R.string.rocket_section_mobility)).findViewById<View>(R.id.moreInfoClickZone).performClick()

        val menu = waitForValue { ShadowDialog.getLatestDialog() as? BottomSheetDialog }
        // Only checks that the scooter entry exists; entry fails unless exactly one view matches.
        entry(menu, R.string.rocket_card_scooter)
        entry(menu, R.string.rocket_card_bike).performClick()
        idle()
        assertFalse(menu.isShowing)

        val binding = activity.cardDetail()
        assertEquals("Operators: BikeCo", binding.partnersHeader.text.toString())
        assertEquals(1, binding.partnersList.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.rocket_action_filter_home_category), binding.secondAction.text.toString())
        assertEquals(activity.getString(R.string.rocket_action_scan_qr_code), binding.firstAction.text.toString())
        binding.firstAction.performClick()

        // The barcode stand-in: the user types the code of the bike in front of them.
        val scan = shadowOf(activity).nextStartedActivityForResult
        // Runs the scanner with the very intent the app started. The code is typed into its input
        // and confirmed with its first button.
        val scanner = Robolectric.buildActivity(BarcodeScanningActivity::class.java, scan.intent).setup().get()
        scanner.findViewById<EditText>(android.R.id.input).setText("QR-BIKE-1")
        scanner.findViewById<View>(android.R.id.button1).performClick()
        // Hands the scanner's result code and data back to the app, as if the scan activity had
        // returned.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)

        val booked = waitForValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(activity.getString(com.calberio.core.R.string.maas_booking_validated_title), booked.findViewById<TextView>(com.calberio.core.R.id.title)!!.text.toString())
        // Booking the bike sent the unlock request for bike-1.
        assertTrue(backend.requests().contains("POST /maas/vehicles/bike-1/unlock"))
    }

    // Finds the sheet's views showing the given text; single() fails unless exactly one matches.
    private fun entry(menu: BottomSheetDialog, text: Int) =
        ArrayList<View>().also { menu.window!!.decorView.findViewsWithText(it, menu.context.getString(text), View.FIND_VIEWS_WITH_TEXT) }.single()

    /** The detail of the card that was opened, once its buttons show. */
    private fun MainCalbeRio.cardDetail(): RocketHubItemDetailsBinding {
        val detail = waitForValue { navController.currentFragment as? RocketItemDetailFragment }
        val binding = RocketHubItemDetailsBinding.bind(detail.requireView())
        // The detail fills its buttons after it opens, so the wait lasts until the first action
        // has text.
        waitForValue { binding.firstAction.text.takeIf { it.isNotEmpty() } }
        return binding
    }

    /** From the main menu: the hub, the menu of its "Shared vehicles" section, the card [card]. */
    private fun MainCalbeRio.openCard(card: Int): RocketHubItemDetailsBinding {
        menuRow(getString(R.string.menu_item_services)).performClick()
        val hub = { (navController.currentFragment as? RocketHubFragment)?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        rowOf(hub, getString(R.string.rocket_section_mobility)).findViewById<View>(R.id.moreInfoClickZone).performClick()
        // Waits for a showing bottom sheet, so a sheet left closed earlier is not matched.
        entry(waitForValue { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing } }, card).performClick()
        idle()
        return cardDetail()
    }

    /** Bike sharing's "Show around me": the around-me list, the map showing bike places alone. */
    @Test
    fun aCardsCategoryOpensAroundMeFilteredToIt() {
        standAt(45.764, 4.8357)
        val activity = start()
        // The bike card's second action opens around me, filtered to bike places.
        activity.openCard(R.string.rocket_card_bike).secondAction.performClick()
        idle()

        val home = waitForValue { activity.navController.currentFragment as? HomeFragment }
        // The home screen is in AROUND_ME mode rather than any other mode.
        assertEquals(HomeViewModel.HomeMode.AROUND_ME, home.viewModel.currentMode)
        val google = home.googleMap()
        fun ids() = google.markers.mapNotNull { ((it.tag as? Marker)?.tag as? MapItem)?.id }
        // The stop nearby goes once the filter applies (after the user's map options have come).
        waitForValue { ids().takeIf { "bike:terreaux" in it && "stoparea:cordeliers" !in it } }
    }

    /** Ride sharing's card: a web page on how it works, and the ad creation, for a signed-in member only. */
    @Test
    fun theRideSharingCardOpensItsPageAndTheAdCreation() {
        // No token is seeded, so the user starts signed out.
        val activity = start()
        val card = activity.openCard(R.string.rocket_card_ride_sharing)
        card.secondAction.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(BaseContentWebViewActivity::class.java.name, page.component!!.className)
        // The page is passed to the web view activity under its INTENT_HTML extra.
        assertEquals("https://ridesharing.example/how-it-works", page.getStringExtra(BaseContentWebViewActivity.INTENT_HTML))
        card.firstAction.performClick()
        // Signed out, ad creation only shows a toast.
        assertEquals(activity.getString(R.string.create_ad_not_signed_in), ShadowToast.getTextOfLatestToast())

        // Two back presses leave the card detail and the hub, returning to the main menu.
        repeat(2) { @Suppress("DEPRECATION") activity.onBackPressed(); idle() }
        activity.tapMenu("Log in or create an account")
        activity.logIn("bruno@example.org")
        // After logging in, the same card's first action opens ad creation.
        activity.openCard(R.string.rocket_card_ride_sharing).firstAction.performClick()
        idle()
        assertTrue(activity.navController.currentFragment is CreateAdMenuFragment)
    }
}
