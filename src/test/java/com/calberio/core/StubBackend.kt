package com.calberio.core

import androidx.preference.PreferenceManager
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/** Starts the stub backend and points the app's server-address setting at it, before Koin builds the HTTP client. */
abstract class StubBackend {
    lateinit var backend: StubServer
    val app get() = RuntimeEnvironment.getApplication()
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun startBackend() {
        backend = StubServer.start(0)
        prefs.edit().putString(PREF_SERVER_ADDRESS, backend.url()).commit()
    }

    @After
    fun stopBackend() {
        backend.stop()
    }
}
