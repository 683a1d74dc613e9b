package com.calberio.core

import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import com.google.gson.Gson
import com.`is`.android.data.launchnews.datasource.LaunchNewsManager
import com.`is`.android.data.launchnews.model.LaunchNews
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * Starts the stub backend and points the app's server-address setting at it, before Koin builds the HTTP client;
 * the user has seen its launch news at an earlier start.
 */
abstract class StubBackend {
    lateinit var backend: StubServer
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun startBackend() {
        backend = startStubBackend()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }
}

/** Starts the stub backend and points the app's server-address setting at it (before Retrofit is built); its launch news were seen. */
fun startStubBackend(): StubServer = StubServer.start(0).also { backend ->
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString(PREF_SERVER_ADDRESS, backend.url()).commit()
    launchNewsSeen()
}

/** A returning user: the stub backend's launch news were seen at an earlier start, so the app starts on its menu. */
fun launchNewsSeen() = Gson().fromJson(StubServer.readData("route_launch_news.json"), Array<LaunchNews>::class.java)
    .forEach(LaunchNewsManager::insert)
