/*
 * Builds the legacy UserView in a plain AppCompatActivity with an alias, an empty photo string and
 * a text colour. After the looper runs, it checks the alias text, the applied colour and that the
 * photo view exists.
 */
package com.`is`.android.views.user.profile

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The legacy alias and round photo view. */
@RunWith(RobolectricTestRunner::class)
class UserViewTest {

    @Test
    fun showsAliasInColourAndThePlaceholderWithoutPhoto() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = UserView(activity)
        activity.setContentView(view)
        // An empty photo string takes the no-photo path, which is expected to leave the
        // placeholder image view in place.
        view.setUser("Anna", "")
        view.setUserTextColor(Color.BLACK)
        // Runs any posted updates before the text and colour are read.
        ShadowLooper.idleMainLooper()
        val alias = view.findViewById<TextView>(R.id.user_nom)!!
        assertEquals("Anna", alias.text.toString())
        assertEquals(Color.BLACK, alias.currentTextColor)
        assertNotNull(view.findViewById<ImageView>(R.id.user_photo))
    }
}
