package com.calberio.ridesharing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.core.startStubBackend
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.data.token.local
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.components.view.RegisterItem
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.authentication.login.LoginManagerActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** The app started on the stub backend, as the profile area's tests use it. */
class RunningApp {
    val backend: StubServer = startStubBackend()
    val activity: MainCalbeRio

    init {
        // The profile area's screens are for a signed-in user (the stub's seeded session).
        runBlocking { GlobalContext.get().get<TokenRepository>().userToken.fresh("seed-refresh-u1") }
        activity = Robolectric.buildActivity(MainCalbeRio::class.java).setup().get()
    }

    /** Opens [fragment] the way the app's menu does, and lets it load. */
    fun <F : Fragment> open(fragment: F): F {
        activity.navController.navigate(fragment)
        idle()
        return fragment
    }

    /** What the backend holds at [path], read as the signed-in user. */
    fun read(path: String): String = runBlocking { GlobalContext.get().get<TokenRepository>().userToken.get(local()).orNull()!! }.let { token ->
        java.net.URL(backend.url() + path).openConnection()
            .apply { setRequestProperty("Authorization", "${token.tokenType} ${token.accessToken}") }
            .getInputStream().bufferedReader().readText()
    }

    fun stop() = backend.stop()
}

/** Runs the main looper until [done] holds, while the HTTP calls answer on their own threads. */
fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

/** The main menu's row that shows [text], scrolled into view, or null. */
fun MainCalbeRio.menuRow(text: String): View? {
    val menu = findViewById<RecyclerView>(com.`is`.android.R.id.recyclerView) ?: return null
    menu.scrollToPosition(0)
    ShadowLooper.idleMainLooper()
    while (true) {
        (0 until menu.childCount).map(menu::getChildAt).firstOrNull { it.hasText(text) }?.let { return it }
        if (!menu.canScrollVertically(1)) return null
        menu.scrollBy(0, menu.height / 2)
    }
}

/** Taps the main menu's row that shows [text], once the menu (read off the main thread) has it. */
fun MainCalbeRio.tapMenu(text: String) {
    lateinit var row: View
    waitUntil { menuRow(text)?.also { row = it } != null }
    row.performClick()
    idle()
}

/**
 * From the app's log-in screen (the one the menu's account row opens): logs in as [email] in the
 * login activity it starts, whose result comes back to the app; then the member is signed in.
 */
fun MainCalbeRio.logIn(email: String, password: String = "secret1") {
    idle()
    navController.currentFragment!!.requireView().findViewById<View>(com.`is`.android.R.id.ButtonSubmit)!!.performClick()
    val started = shadowOf(this).nextStartedActivityForResult
    val login = Robolectric.buildActivity(LoginManagerActivity::class.java, started.intent).setup().get()
    login.findViewById<RegisterItem>(com.`is`.android.R.id.EditLogin)!!.setText(email)
    login.findViewById<RegisterItem>(com.`is`.android.R.id.EditPassword)!!.setText(password)
    login.findViewById<View>(com.`is`.android.R.id.ButtonSubmit)!!.performClick()
    waitUntil { login.isFinishing }
    shadowOf(this).receiveResult(started.intent, shadowOf(login).resultCode, null)
    waitUntil { Contents.get().userManager.user?.email == email }
}

private fun View.hasText(text: String): Boolean =
    (this is TextView && this.text == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

fun idle() = waitUntil { true }.also { repeat(5) { Thread.sleep(30); ShadowLooper.idleMainLooper() } }

inline fun <reified T : android.view.View> android.view.View.find(id: Int): T = findViewById<T>(id)!!

inline fun <reified T : android.view.View> android.app.Activity.find(id: Int): T = findViewById<T>(id)!!
