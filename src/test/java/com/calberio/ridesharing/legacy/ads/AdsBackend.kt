package com.calberio.ridesharing.legacy.ads

import androidx.preference.PreferenceManager
import com.calberio.core.launchNewsSeen
import com.calberio.repository.core.util.PREF_SERVER_ADDRESS
import com.calberio.stubs.StubServer
import com.`is`.android.Contents
import com.`is`.android.components.mapper.JsonMapper
import com.`is`.android.domain.ridesharing.ad.RideSharingAd
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The stub backend for a test, with the app's server address pointed at it; [signIn] signs a
 * stub user in through the app's own user service.
 */
class AdsBackend {
    val server: StubServer = StubServer.start(0)

    init {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString(PREF_SERVER_ADDRESS, server.url()).commit()
        launchNewsSeen()
    }

    fun signIn(userId: Long) {
        Contents.get().userManager.setUser(Contents.get().userService.getUser(userId).execute().body())
    }

    fun ad(id: String): RideSharingAd =
        Contents.get().instantService.getAds(id, 0, "").execute().body()!!.ridesharingads.single()

    fun adJson(id: String): String = JsonMapper.mapper().writeValueAsString(ad(id))

    fun stop() = server.stop()
}

/** Runs the main looper until [done] holds (answers arrive from OkHttp's threads). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    ShadowLooper.idleMainLooper()
}
