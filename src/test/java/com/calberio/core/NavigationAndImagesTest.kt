/*
 * Two Robolectric tests. BottomSheetNavigation shows one step of a flow at a time in a container,
 * hiding the others, and removes every fragment when moved past the last step. ImagePickerTarget
 * hands a loaded bitmap to its callback in the form the callback's type asks for, a String or a
 * Bitmap, and reports a failed load. StepA and StepB are empty fragments that only mark which step
 * is shown.
 */
package com.calberio.core

import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calberio.core.util.imagepicker.ImageOperationCallback
import com.calberio.core.util.imagepicker.ImagePickerTarget
import com.calberio.navigation.bottomsheet.BottomSheetNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class StepA : Fragment()
class StepB : Fragment()

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NavigationAndImagesTest {

    @Test
    fun aFlowShowsOneFragmentAtATimeAndEndsPastItsLastStep() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container must have an id the navigation can find; 1 serves as both the view id and
        // the container id.
        activity.setContentView(FrameLayout(activity).apply { id = 1 })
        val navigation = BottomSheetNavigation(activity.supportFragmentManager, 1)

        val a = navigation.startFlow(listOf(StepA(), StepB()))!!
        assertTrue(navigation.currentFragment is StepA)
        val b = navigation.forward()!!
        // forward returns the new step and hides the previous one rather than removing it, so back
        // can show it again.
        assertTrue(b is StepB && a.isHidden)
        assertEquals(a, navigation.back())
        assertTrue(b.isHidden && !a.isHidden)

        navigation.forward()
        // Past the last step forward returns null and the fragment manager holds no fragments.
        assertNull(navigation.forward())
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aLoadedImageIsCompressedForTheTypeTheCallbackAsksFor() {
        var encoded: String? = null
        var decoded: Bitmap? = null
        val done = CountDownLatch(2)
        val asString = object : ImageOperationCallback<String> {
            override fun onSuccess(result: String) { encoded = result }
            override fun onFailure(t: Throwable?) {}
        }
        val asBitmap = object : ImageOperationCallback<Bitmap> {
            override fun onSuccess(result: Bitmap) { decoded = result }
            override fun onFailure(t: Throwable?) {}
        }
        val source = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)

        // The two countDown tasks go to the disk executor after the targets were handed the
        // bitmap; waiting for them and then idling the main looper lets the callbacks run before
        // the asserts.
        ImagePickerTarget(asString, 100, null).onResourceReady(source, null)
        ImagePickerTarget(asBitmap, 100, null).onResourceReady(source, null)
        val executors = com.calberio.sdk.tools.AppExecutors.getInstance()
        repeat(2) { executors.diskIO().execute { done.countDown() } }
        done.await(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(encoded!!.startsWith("iVBORw0KGgo"))
        assertEquals(2, decoded!!.width)
        // The Bitmap callback gets a new bitmap of the same width, not the source object.
        assertNotSame(source, decoded)

        // failure starts non-null, so the final assert proves onFailure ran and received the null
        // passed to onLoadFailed.
        var failure: Throwable? = Exception()
        ImagePickerTarget(object : ImageOperationCallback<Bitmap> {
            override fun onSuccess(result: Bitmap) {}
            override fun onFailure(t: Throwable?) { failure = t }
        }, 100, null).onLoadFailed(null)
        assertNull(failure)
    }
}
