/*
 * Runs the app once against a local stub backend so its screen can be inspected; it asserts
 * nothing. It starts the stub server and stores its URL under the server-address preference before
 * the launcher activity is built. It then drains the main looper and prints the action-bar title
 * and every visible non-blank text. Finally it draws the window's decor view into
 * target/screenshot.png and stops the server.
 */
package com.`is`.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import com.`is`.android.views.MainCalbeRio
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start (not a test; `mvn test -Dtest=AppStart`): starts the stub backend of stubs/ and
 * points the app's server-address setting at it, launches the launcher activity under Robolectric,
 * prints what its screen shows and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
class AppStart {

    @Test
    fun start() {
        val backend = StubServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the stub address is stored before the activity below
        // reads its settings.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(PREF_SERVER_ADDRESS, backend.url()).commit()
        println("Stub backend: ${backend.url()}")
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
        // Runs work posted to the main thread during setup, so the printed texts and the
        // screenshot include it.
        ShadowLooper.idleMainLooper()
        val root = activity.window.decorView
        println("== Screen of ${activity.javaClass.simpleName} ==")
        println("Action bar: ${activity.supportActionBar?.title}")
        printTexts(root)
        // Bitmap.createBitmap rejects a zero width or height, which a view without a layout pass
        // would report, so both sides are raised to at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        backend.stop()
    }

    /**
     * Walks the view tree depth first. An INVISIBLE or GONE view ends the walk for its whole
     * subtree. Any TextView subclass, buttons included, is printed when its text is not blank.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
