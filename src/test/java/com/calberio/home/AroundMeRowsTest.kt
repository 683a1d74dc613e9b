/*
 * Checks that the around-me row delegates inflate against a parent without attaching to it. The
 * bike row's root has no parent yet still carries FrameLayout.LayoutParams taken from the parent,
 * and the ride-sharing ad row exposes its icon view.
 */
package com.calberio.home

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calberio.homearoundme.ui.aroundme.adapter.BikeDelegate
import com.calberio.homearoundme.ui.aroundme.adapter.RideSharingAdDelegate
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AroundMeRowsTest {

    @Test
    fun rowsAreInflatedForTheListWithoutBeingAttached() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val row = BikeDelegate(LayoutInflater.from(context), parent)
        assertNull(row.root.parent)
        assertTrue(row.root.layoutParams is FrameLayout.LayoutParams)
        assertNotNull(RideSharingAdDelegate(LayoutInflater.from(context), parent).icon)
    }
}
