/*
 * Checks this module's generated data-binding lookup. DataBindingUtil must map each data-binding
 * layout to its generated binding class and return null for a plain layout. A notification row
 * must bind a notification without a photo. The mapper must turn layout tags and BR ids into
 * layout ids and property names, and reject a view that has no tag. A set-up AppCompatActivity
 * serves as the inflation context throughout.
 */
package com.calberio.ridesharing

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.calberio.ridesharing.databinding.NotificationListItemLayoutBindingImpl
import com.calberio.ridesharing.databinding.NotificationsFragmentBindingImpl
import com.calberio.ridesharing.databinding.RidesharingUserProfileHeaderViewBindingImpl
import com.`is`.android.domain.notification.Notification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** This module's data-binding lookup as DataBindingUtil reaches it. */
@RunWith(RobolectricTestRunner::class)
class DataBindingLookupTest {

    private val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()

    @Test
    fun layoutsInflateToTheirBindings() {
        val inflater = LayoutInflater.from(activity)
        val parent = FrameLayout(activity)
        assertTrue(DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, R.layout.notification_list_item_layout, parent, false) is NotificationListItemLayoutBindingImpl)
        assertTrue(DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, R.layout.notifications_fragment, parent, false) is NotificationsFragmentBindingImpl)
        assertTrue(DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, R.layout.ridesharing_user_profile_header_view, parent, false) is RidesharingUserProfileHeaderViewBindingImpl)
        // A layout that is not a data-binding one gives no binding.
        assertNull(DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, R.layout.user_profile_tab_fragment, parent, false))
    }

    @Test
    fun aNotificationWithoutPhotoBindsWithoutLoadingOne() {
        val binding = NotificationListItemLayoutBindingImpl.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        // The fourth argument is null, and binding must still complete, with the notification's
        // text shown in the text view in bold.
        binding.data = Notification("n9", "Paul", "Anna", null, "Hello", "2026-12-16T08:00:00", false)
        binding.executePendingBindings()
        assertEquals("Hello", binding.textView.text.toString())
        assertEquals(android.graphics.Typeface.BOLD, binding.textView.typeface.style)
    }

    @Test
    fun tagsAndPropertyNames() {
        val mapper = DataBinderMapperImpl()
        // A layout tag in the "layout/<name>_0" form resolves to that layout's id, and a null tag
        // gives 0.
        assertEquals(R.layout.ridesharing_user_profile_view, mapper.getLayoutId("layout/ridesharing_user_profile_view_0"))
        assertEquals(0, mapper.getLayoutId(null))
        // BR ids convert back to the property names they were generated from.
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel))
        assertEquals("error", mapper.convertBrIdToString(BR.error))
        val untagged = FrameLayout(activity)
        // An untagged root cannot be matched to a binding, so getDataBinder throws, and
        // runCatching captures the error so its message can be compared.
        val failure = runCatching { mapper.getDataBinder(null, untagged, R.layout.notifications_fragment) }.exceptionOrNull()
        assertEquals("view must have a tag", failure?.message)
    }
}
