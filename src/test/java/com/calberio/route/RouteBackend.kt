package com.calberio.route

import android.os.Looper
import androidx.preference.PreferenceManager
import com.calberio.core.launchNewsSeen
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts the stub backend and points the app's server-address setting at it (before Retrofit is built); its launch news were seen. */
fun startBackend(): StubServer {
    val backend = StubServer.start(0)
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString(PREF_SERVER_ADDRESS, backend.url()).commit()
    launchNewsSeen()
    return backend
}

/** Runs the main looper until [condition] holds (backend calls answer on other threads). */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "Condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
