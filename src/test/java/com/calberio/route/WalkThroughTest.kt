/*
 * Checks that the walkthrough activity stays open while it shows a feature image URL and finishes
 * when its container is tapped, and that it finishes at once with a cancelled result when the URL
 * is empty or absent. Each test builds the activity through start, which adds the URL extra only
 * for a non-null value.
 */
package com.calberio.route

import android.app.Activity
import android.content.Intent
import android.view.View
import com.`is`.android.R
import com.`is`.android.views.tutorials.WalkThroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The feature walkthrough. */
@RunWith(RobolectricTestRunner::class)
class WalkThroughTest {
    /**
     * Runs the activity through setup (create, start, resume), so anything it does on launch, such
     * as finishing, has already happened. A null url adds no extra at all, while "" adds an empty
     * one.
     */
    private fun start(url: String?) = Robolectric.buildActivity(WalkThroughActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), WalkThroughActivity::class.java).apply { url?.let { putExtra(WalkThroughActivity.TUTOURL, it) } }
    ).setup().get()

    @Test
    fun featureImageIsShownUntilTapped() {
        val activity = start("https://static.example/showcase/1/maps.png")
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.container)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noFeatureUrlClosesAsCancelled() {
        // Both cases are checked because a missing extra and an empty extra reach the activity
        // differently, and both must lead to a cancelled close.
        for (url in listOf("", null)) {
            val activity = start(url)
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        }
    }
}
