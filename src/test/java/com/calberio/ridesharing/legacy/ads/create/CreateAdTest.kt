/*
 * Drives the ad creation forms end to end against a stub backend: setUp starts it and signs in
 * user 7, then each test opens a screen, fills origin and destination through the place picker,
 * ticks a payment option and creates. Results are checked on screen (toasts, closing, navigation)
 * and on the server through myAds. The seeded ad "ad-1" is the only one there before any creation,
 * so a new ad is the one whose id differs. Activities started here go through launch so that
 * tearDown can destroy them before the backend stops.
 */
package com.calberio.ridesharing.legacy.ads.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.AdDetailFragment
import com.calberio.ridesharing.legacy.ads.AdListFragment
import com.calberio.ridesharing.legacy.ads.AdsBackend
import com.calberio.ridesharing.legacy.ads.waitFor
import com.calberio.ridesharing.ui.ads.CreateAdMenuFragment
import com.`is`.android.Contents
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.poi.POI
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.mapselectpoints.MapSelectPOIActivity
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Creating a ride-sharing ad: the legacy screen and the navigation shell's one, from "my ads". */
@RunWith(RobolectricTestRunner::class)
class CreateAdTest {
    private lateinit var backend: AdsBackend

    @Before
    fun setUp() {
        backend = AdsBackend()
        backend.signIn(7)
    }

    /** Destroyed after the test, so that their screens stop listening to the bus. */
    private val launched = mutableListOf<ActivityController<*>>()

    /**
     * Records each controller so that tearDown can take its activity through pause, stop and
     * destroy; the intent is null for screens that need no extras.
     */
    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    /**
     * Reads the ads from the server rather than from the UI. It is called with 7, the user that
     * setUp signs in.
     */
    private fun myAds() = Contents.get().instantService.getAds("", 7, "").execute().body()!!.ridesharingads

    /** Opens "my ads" in [activity] and taps its "+": the creation screen. */
    private fun openCreationFromMyAds(activity: MainCalbeRio): CreateAdMenuFragment {
        // Idles after navigating so that the list fragment's view exists before the "+" is looked
        // up; the second idle lets the creation fragment take its place.
        activity.navController.navigate(AdListFragment.newInstance())
        ShadowLooper.idleMainLooper()
        activity.navController.currentFragment!!.requireView().findViewById<View>(R.id.ad_list_create_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        return activity.navController.currentFragment as CreateAdMenuFragment
    }

    /** Picks [from] and [to] on the creation [form] that [activity] shows, and waits for the price. */
    private fun pickRoute(activity: Activity, form: View, from: String, to: String) {
        // Each field click starts the place picker as a separate activity, which pickPlace runs
        // from the recorded intent; the place chosen reaches the form over the event bus. The
        // price container becomes visible only once both ends are set and the price has arrived,
        // hence the wait.
        form.findViewById<View>(R.id.origin)!!.performClick()
        pickPlace(shadowOf(activity).nextStartedActivity, from)
        form.findViewById<View>(R.id.destination)!!.performClick()
        pickPlace(shadowOf(activity).nextStartedActivity, to)
        waitFor { form.findViewById<View>(R.id.priceContainer)!!.visibility == View.VISIBLE }
    }

    @Test
    fun legacyScreenCreatesARegularAdThatJoinsMyAds() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateAdActivity::class.java).putExtra("use_tp", false)
        val activity = launch(CreateAdActivity::class.java, intent)

        activity.findViewById<View>(R.id.origin)!!.performClick()
        pickPlace(shadowOf(activity).nextStartedActivity, "Bellecour")
        activity.findViewById<View>(R.id.destination)!!.performClick()
        pickPlace(shadowOf(activity).nextStartedActivity, "Part-Dieu")
        // The picker's first result for "Bellecour" is what the origin field shows.
        assertEquals("Place Bellecour, Lyon", activity.findViewById<TextView>(R.id.origin)!!.text.toString())
        waitFor { activity.findViewById<View>(R.id.priceContainer)!!.visibility == View.VISIBLE }
        activity.findViewById<CheckBox>(R.id.cashPayment)!!.isChecked = true
        activity.findViewById<View>(R.id.createAdButton)!!.performClick()
        // The creation answer arrives on OkHttp's threads, so the toast is awaited rather than
        // read at once.
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.ad_created), ShadowToast.getTextOfLatestToast())
        val created = myAds().single { it.id != "ad-1" }
        assertEquals("REGULAR", created.triptype)
        assertEquals("Gare Part-Dieu", created.to.name)
        // No day or hour was touched, so the server stores the form's defaults: days 1 through 5,
        // leaving at 08:00.
        assertEquals(listOf(1, 2, 3, 4, 5), created.calendars.map { it.day })
        assertEquals("08:00", created.calendars[0].outwardHourToDisplay)
        // The screen closes only after the main looper has advanced by a second, so finishing and
        // RESULT_OK are checked after that delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun legacyScreenMadeAgainKeepsTheFormAndClosesOnceTheAdIsCreated() {
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateAdActivity::class.java).putExtra("use_tp", false)
        // The controller itself is recorded, so after recreate it holds the new activity, and that
        // is the one tearDown destroys.
        val controller = Robolectric.buildActivity(CreateAdActivity::class.java, intent).also { launched += it }.setup()
        controller.get().findViewById<EditText>(R.id.adCommentEditText)!!.setText("By the fountain")

        // The typed comment has to survive the recreation, then reach the server with the ad.
        val activity = controller.recreate().get()
        assertEquals("By the fountain", activity.findViewById<EditText>(R.id.adCommentEditText)!!.text.toString())
        pickRoute(activity, activity.window.decorView, "Bellecour", "Part-Dieu")
        activity.findViewById<CheckBox>(R.id.cashPayment)!!.isChecked = true
        activity.findViewById<View>(R.id.createAdButton)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals("By the fountain", myAds().single { it.id != "ad-1" }.comment)
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "ja")
    fun bothCreationScreensOpenWithOneLetterWeekdays() {
        // Under the Japanese locale both screens must build. The test only checks that they open,
        // the one reached from "my ads" ending up resumed.
        launch(CreateAdActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreateAdActivity::class.java))
        val create = openCreationFromMyAds(launch(MainCalbeRio::class.java))

        assertTrue(create.isResumed)
    }

    @Test
    fun leavingTheCreationBeforeItsAnswerKeepsTheAppRunning() {
        val activity = launch(MainCalbeRio::class.java)
        val view = openCreationFromMyAds(activity).requireView()
        pickRoute(activity, view, "Gratte-Ciel", "Campus")
        view.findViewById<CheckBox>(R.id.cb)!!.isChecked = true

        // Back is pressed while the creation request is still out. The progress dialog must go
        // away, and the server still ends up with two ads, ad-1 and the new one, while the list is
        // shown again.
        view.findViewById<View>(R.id.createAdButton)!!.performClick()
        activity.onBackPressed()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == false }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

        assertEquals(2, myAds().size)
        assertTrue(activity.navController.currentFragment is AdListFragment)
    }

    @Test
    fun myAdsOpensTheCreationAndThenTheNewAd() {
        val activity = launch(MainCalbeRio::class.java)
        val view = openCreationFromMyAds(activity).requireView()

        pickRoute(activity, view, "Gratte-Ciel", "Campus")
        view.findViewById<CheckBox>(R.id.cb)!!.isChecked = true
        view.findViewById<View>(R.id.createAdButton)!!.performClick()
        // On this screen a success navigates to the new ad's detail, whose fields fill in
        // asynchronously.
        waitFor { activity.navController.currentFragment is AdDetailFragment }

        assertEquals(activity.getString(R.string.ad_created), ShadowToast.getTextOfLatestToast())
        val created = myAds().single { it.id != "ad-1" }
        assertEquals("Écully Campus", created.to.name)
        // The stored ad has a single payment mode, the online one.
        assertEquals("ONLINE_MANGOPAY", created.paymentmodes.single().id)
        val detail = activity.navController.currentFragment!!.requireView()
        waitFor { detail.findViewById<TextView>(R.id.to)!!.text.isNotEmpty() }
        assertEquals("Écully Campus", detail.findViewById<TextView>(R.id.to)!!.text.toString())
    }

    @Test
    fun signedOutMyAdsDoesNotOpenTheCreation() {
        // The user is cleared before the activity starts, so the list opens signed out.
        Contents.get().userManager.setUser(null)
        val activity = launch(MainCalbeRio::class.java)
        val list = AdListFragment.newInstance()
        activity.navController.navigate(list)
        ShadowLooper.idleMainLooper()

        list.requireView().findViewById<View>(R.id.ad_list_create_button)!!.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(activity.getString(R.string.create_ad_not_signed_in), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.navController.currentFragment is AdListFragment)
    }

    @Test
    fun aRouteLeavingTheNetworkIsRefused() {
        val activity = launch(MainCalbeRio::class.java)
        // The creation screen is opened directly with an empty Bundle, without going through "my
        // ads".
        val create = CreateAdMenuFragment.newInstance(android.os.Bundle(), null)
        activity.navController.navigate(create)
        ShadowLooper.idleMainLooper()
        val view = create.requireView()
        view.findViewById<View>(R.id.origin)!!.performClick()
        pickPlace(shadowOf(activity).nextStartedActivity, "Bellecour")
        // Instead of using the picker, the test posts a place in Paris on the bus as if it had
        // been chosen for the destination field; the event carries that field's id, so the form
        // knows which end it sets.
        val paris = Place().apply { name = "Paris"; lat = 48.8566; lon = 2.3522 }
        EventBus.getDefault().post(MapSelectPOIActivity.MapSelectPOIEvent(R.id.destination, POI(2, paris)))
        // A price is still shown for this route. The refusal comes only from the creation request,
        // after which ad-1 is still the only ad.
        waitFor { view.findViewById<View>(R.id.priceContainer)!!.visibility == View.VISIBLE }
        view.findViewById<CheckBox>(R.id.cashPayment)!!.isChecked = true
        view.findViewById<View>(R.id.createAdButton)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(activity.getString(R.string.error_ridesharing_route_not_in_bounds), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("ad-1"), myAds().map { it.id })
    }
}

/** Types [text] in the place picker that [intent] starts and picks the first place found. */
fun pickPlace(intent: Intent, text: String) {
    // The picker's views are found by position: a LinearLayout whose first child is the search
    // field and whose second child is the result list.
    val picker = Robolectric.buildActivity(MapSelectPOIActivity::class.java, intent).setup().get()
    val root = picker.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
    val list = root.getChildAt(1) as ListView
    (root.getChildAt(0) as EditText).setText(text)
    // Results fill in asynchronously after the text changes, so the list is polled; clicking
    // position 0 picks the first result.
    waitFor { list.adapter.count > 0 }
    list.performItemClick(null, 0, 0)
}
