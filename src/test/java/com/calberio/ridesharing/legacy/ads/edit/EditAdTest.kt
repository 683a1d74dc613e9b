/*
 * Edits existing stub ads through EditAdActivity. Each test signs in the user it needs, opens the
 * edit screen for one ad, changes it and saves. Screens started for a result are not chained
 * automatically, so the test launches them from the recorded intents and hands their results back
 * with receiveResult, following the path detail, edit, step and back. The server's copy, read
 * through backend.ad, and its request log confirm what was sent.
 */
package com.calberio.ridesharing.legacy.ads.edit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.AdDetailFragment
import com.calberio.ridesharing.legacy.ads.AdsBackend
import com.calberio.ridesharing.legacy.ads.create.pickPlace
import com.calberio.ridesharing.legacy.ads.waitFor
import com.`is`.android.domain.network.location.Place
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Editing one's own ad from its detail: a stop picked on the map, then the options saved. */
@RunWith(RobolectricTestRunner::class)
class EditAdTest {
    private lateinit var backend: AdsBackend
    private val launched = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched += it }.setup().get()

    @Before
    fun setUp() {
        backend = AdsBackend()
    }

    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        backend.stop()
    }

    /**
     * Passes the ad as an intent extra. The screen enables saving asynchronously, so the method
     * waits for that before any test touches the form.
     */
    private fun openEdit(ad: RideSharingAd): EditAdActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), EditAdActivity::class.java).putExtra(EditAdActivity.INTENT_AD, ad)
        val edit = launch(EditAdActivity::class.java, intent)
        waitFor { edit.findViewById<Button>(R.id.edit_ad_save)!!.isEnabled }
        return edit
    }

    @Test
    fun aStopAndAnewCommentAreSavedAndShownOnTheDetail() {
        backend.signIn(7)
        val main = launch(MainCalbeRio::class.java)
        val ad = backend.ad("ad-1")
        main.navController.navigate(AdDetailFragment.newInstance(main, RideSharingAd.Context.FULL_DETAILS, listOf(ad), ad))
        ShadowLooper.idleMainLooper()
        val detail = main.navController.currentFragment!!.requireView()
        detail.findViewById<View>(R.id.editStepButton)!!.performClick()
        // The detail starts the edit screen for a result. This intent is kept so that the detail
        // can be answered at the end.
        val editIntent = shadowOf(main).nextStartedActivityForResult.intent
        val edit = launch(EditAdActivity::class.java, editIntent)
        waitFor { edit.findViewById<Button>(R.id.edit_ad_save)!!.isEnabled }
        assertEquals("North gate", edit.findViewById<EditText>(R.id.comment)!!.text.toString())

        edit.findViewById<View>(R.id.edit_ad_add_step)!!.performClick()
        // The step screen is also started for a result; its intent is reused at 504 to deliver the
        // answer.
        val stepIntent = shadowOf(edit).nextStartedActivityForResult.intent
        val step = launch(EditAdStepActivity::class.java, stepIntent)
        ShadowLooper.idleMainLooper()
        // The step screen's map fragment: tapping its address field opens the place picker.
        val map = step.supportFragmentManager.findFragmentById(R.id.mapSelectPoint) as EditAdStepMapFragment
        map.adresseText.performClick()
        pickPlace(shadowOf(step).nextStartedActivity, "Part-Dieu")
        assertEquals("Gare Part-Dieu", map.adresseText.text.toString())
        step.findViewById<View>(R.id.add_step_button)!!.performClick()
        // The step screen answers with result code 102 and the picked place as "intent_position".
        // The edit screen is then given exactly that code and intent, and it shows the new step's
        // name.
        assertEquals(102, shadowOf(step).resultCode)
        val position = shadowOf(step).resultIntent.getParcelableExtra<Place>("intent_position")!!
        assertEquals(45.7606, position.lat, 1e-6)

        shadowOf(edit).receiveResult(stepIntent, 102, shadowOf(step).resultIntent)
        assertEquals("Gare Part-Dieu", edit.findViewById<TextView>(R.id.edit_ad_step)!!.text.toString())
        edit.findViewById<EditText>(R.id.comment)!!.setText("South gate")
        edit.findViewById<View>(R.id.edit_ad_save)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(edit.getString(R.string.ad_updated), ShadowToast.getTextOfLatestToast())
        assertTrue(edit.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // Read back from the server: the step and the comment are the edited ones.
        val saved = backend.ad("ad-1")
        assertEquals("Gare Part-Dieu", saved.step.name)
        assertEquals("South gate", saved.comment)
        assertEquals(5, saved.vehicle.id)

        // Sending RESULT_OK to the main activity makes the detail show the edited ad, so its
        // comment turns to the new text. The step line shows the place's address rather than its
        // name.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, null)
        waitFor { detail.findViewById<TextView>(R.id.comment)!!.text.toString() == "South gate" }
        assertEquals("5 Place Charles Béraudier, Lyon", detail.findViewById<TextView>(R.id.step)!!.text.toString())
    }

    @Test
    fun anAdWithoutPaymentModeIsNotSent() {
        backend.signIn(9)
        val edit = openEdit(backend.ad("ad-2"))
        // Unchecking cash leaves ad-2 with no payment mode ticked.
        edit.findViewById<CheckBox>(R.id.cashPayment)!!.isChecked = false

        // The check happens before any request: the error toast is shown at once, no PUT is logged
        // and the screen stays open.
        edit.findViewById<View>(R.id.edit_ad_save)!!.performClick()

        assertEquals(edit.getString(R.string.error_message_no_payment_mode), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests().none { it.startsWith("PUT") })
        assertEquals(false, edit.isFinishing)
    }

    @Test
    fun aFreeAdNeedsNoPaymentMode() {
        backend.signIn(8)
        val edit = openEdit(backend.ad("ad-3"))
        // ad-3 loads as a free ride, so saving with no payment mode is accepted and sent as a PUT
        // for that ad.
        assertTrue(edit.findViewById<CheckBox>(R.id.freeRide)!!.isChecked)

        edit.findViewById<View>(R.id.edit_ad_save)!!.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals(edit.getString(R.string.ad_updated), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests().contains("PUT /ridesharing/ads/ad-3"))
    }
}
