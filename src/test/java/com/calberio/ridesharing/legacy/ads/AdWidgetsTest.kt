/*
 * Exercises four unrelated pieces of the ads module under Robolectric, each test building what it
 * needs from a bare Activity or from the Koin graph. The hour test drives real dialogs through
 * ShadowDialog.getLatestDialog, so each hour click must be followed by work on the dialog it just
 * opened before the next click.
 */
package com.calberio.ridesharing.legacy.ads

import android.app.Activity
import android.widget.Button
import android.widget.TimePicker
import com.calberio.ridesharing.legacy.R
import com.calberio.ridesharing.legacy.ads.components.ui.CreateAdHourSelectionLayout
import com.calberio.ridesharing.legacy.ads.components.ui.CreateAdTimePickerDialog
import com.calberio.ridesharing.legacy.ads.create.ToggleTextViewLayout
import com.calberio.ridesharing.legacy.databinding.CreateAdTimePickerBinding
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.ridesharing.AdRepository
import com.`is`.android.views.ridesharing.MultimodalAdViewModel
import androidx.lifecycle.SavedStateHandle
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The per-day hour widgets, the ads' Koin module, the stepper message and a view binding. */
@RunWith(RobolectricTestRunner::class)
class AdWidgetsTest {

    /**
     * Builds an hour widget as if it were inflated from XML with its hour attribute set; "8" is
     * displayed zero-padded with minutes, as "08:00".
     */
    private fun hour(activity: Activity, h: String) = CreateAdHourSelectionLayout(activity,
        Robolectric.buildAttributeSet().addAttribute(R.attr.hour, h).build())

    @Test
    fun anHourIsPickedInItsDialogAndADayWithoutHoursIsUnchecked() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val outward = hour(activity, "8")
        val back = hour(activity, "17")
        assertEquals("08:00", outward.textView.text.toString())
        // The day is the parent toggle. The two hours are registered as its togglable children and
        // report to it as their listener, which is what lets clearing both hours uncheck the day
        // at the end.
        val day = ToggleTextViewLayout(activity)
        day.addTooglable(outward)
        day.addTooglable(back)
        outward.setHourSetListener(day)
        back.setHourSetListener(day)
        day.performClick()
        assertTrue(day.isChecked)

        // Clicking an hour opens its CreateAdTimePickerDialog; the TimePicker set to 7 and 45 and
        // then validated gives "07:45" on the widget.
        outward.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CreateAdTimePickerDialog
        val picker = dialog.findViewById<TimePicker>(R.id.time_picker)!!
        picker.hour = 7
        picker.minute = 45
        dialog.findViewById<Button>(R.id.validate_button)!!.performClick()
        assertEquals("07:45", outward.textView.text.toString())

        // "No trip" on both hours unchecks the day.
        outward.performClick()
        (ShadowDialog.getLatestDialog()).findViewById<Button>(R.id.dont_do_this_button)!!.performClick()
        back.performClick()
        (ShadowDialog.getLatestDialog()).findViewById<Button>(R.id.dont_do_this_button)!!.performClick()
        assertFalse(day.isChecked)
    }

    @Test
    fun adsModuleBuildsTheRepositoryOfTheNetworkAndNeedsASavedStateForTheMultimodalModel() {
        // The Koin definition hands out the same object that AdRepository.getInstance(1) returns,
        // not a second repository.
        assertSame(AdRepository.getInstance(1), KoinJavaComponent.get<AdRepository>(AdRepository::class.java))
        assertNotNull(KoinJavaComponent.get<MultimodalAdViewModel>(MultimodalAdViewModel::class.java, null) { parametersOf(SavedStateHandle()) })
        // Without the SavedStateHandle parameter, resolution fails. The whole cause chain is
        // searched because the message naming SavedStateHandle may sit on a wrapped cause rather
        // than on the top exception.
        try {
            KoinJavaComponent.get<MultimodalAdViewModel>(MultimodalAdViewModel::class.java)
            fail()
        } catch (e: Exception) {
            assertTrue(generateSequence<Throwable>(e) { it.cause }.any { it.message.orEmpty().contains("SavedStateHandle") })
        }
        assertNotNull(KoinJavaComponent.get<SDKTagManager>(SDKTagManager::class.java))
    }

    @Test
    fun avoidTollsCountsOnlyAsOne() {
        // AdEventModel keeps the index it is built with. avoidTolls is held as an int: true stores
        // 1, and a stored 2 does not read back as avoiding tolls.
        val event = AdEventModel(4)
        assertEquals(4, event.index)
        event.setAvoidTolls(true)
        assertEquals(1, event.avoidTolls)
        event.setAvoidTolls(2)
        assertFalse(event.isAvoidTolls)
    }

    @Test
    fun bindingNamesTheFirstMissingView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Inflating the real layout finds every view. Binding a tree that lacks them throws a
        // NullPointerException whose message ends with the id of the first view the binding could
        // not find.
        val binding = CreateAdTimePickerBinding.inflate(LayoutInflater.from(activity))
        assertNotNull(binding.timePicker)
        try {
            CreateAdTimePickerBinding.bind(LinearLayout(activity).apply { addView(LinearLayout(activity)) })
            fail()
        } catch (e: NullPointerException) {
            assertTrue(e.message!!.endsWith("id/close_button"))
        }
    }
}
