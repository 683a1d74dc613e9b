package com.`is`.android.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calberio.core.utilities.option.orNull
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.log.Timber
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The app's answer to the session broadcasts: INTENT_USER_CONNECTED (a log in, or a registration
 * where user_connected_directly_after_registration is set) loads the session's user, whom the
 * menu and the signed-in screens then show; INTENT_USER_DISCONNECTED (the session could not be
 * refreshed) runs the app's log out.
 */
class UserSessionReceiver(private val scope: CoroutineScope) : BroadcastReceiver(), KoinComponent {

    /** One main activity answers the session broadcasts: the last one registered replaces the one before. */
    fun register(context: Context) = LocalBroadcastManager.getInstance(context).run {
        registered?.let(::unregisterReceiver)
        registered = this@UserSessionReceiver
        registerReceiver(this@UserSessionReceiver, IntentFilter(CONNECTED).apply { addAction(DISCONNECTED) })
    }

    fun unregister(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
        if (registered === this) registered = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        scope.launch {
            when (intent.action) {
                DISCONNECTED -> get<LogOutUserUseCase>()()
                CONNECTED -> signIn()
            }
        }
    }

    private suspend fun signIn() {
        val user = try {
            get<UserRepository>().user.fresh(Unit).orNull()
        } catch (e: Exception) {
            Timber.w(e)
            null
        } ?: return
        get<UserRepository>().reloadMember(user.id)
    }

    private companion object {
        var registered: UserSessionReceiver? = null
        const val CONNECTED = "INTENT_USER_CONNECTED"
        const val DISCONNECTED = "INTENT_USER_DISCONNECTED"
    }
}
