package com.calberio.ridesharing

import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.core.launchNewsSeen
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.core.utilities.option.orNull
import com.calberio.repository.core.data.token.local
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.calberio.stubs.StubServer
import com.`is`.android.views.MainCalbeRio
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app started on the stub backend, as the profile area's tests use it. */
class RunningApp {
    val backend: StubServer = StubServer.start(0)
    val activity: MainCalbeRio

    init {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(PREF_SERVER_ADDRESS, backend.url()).commit()
        launchNewsSeen()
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

/** The main menu's row titled [title], once the menu (built off the main thread) shows it. */
fun android.app.Activity.menuRow(title: String): android.view.View {
    val list = find<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
    var row: android.view.View? = null
    waitUntil {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<android.widget.TextView>(R.id.title)?.text == title }
        row != null
    }
    return row!!
}

fun idle() = waitUntil { true }.also { repeat(5) { Thread.sleep(30); ShadowLooper.idleMainLooper() } }

inline fun <reified T : android.view.View> android.view.View.find(id: Int): T = findViewById<T>(id)!!

inline fun <reified T : android.view.View> android.app.Activity.find(id: Int): T = findViewById<T>(id)!!
