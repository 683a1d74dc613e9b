package com.calberio.sdk.feature.auth

import com.calberio.core.utilities.option.Option
import com.calberio.core.utilities.option.none
import com.calberio.core.utilities.option.orNull
import com.calberio.core.utilities.option.some
import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.api.call
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import com.`is`.android.Contents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in user's profiles. Each one is a Store whose source of truth is held here, so a
 * refresh after a write reaches every screen that streams it.
 */
class UserRepository(private val service: UserService) {

    private val profileState = MutableStateFlow<Option<UserInfo.Default>?>(null)
    private val rideSharingState = MutableStateFlow<Option<UserInfo.RideSharing>?>(null)

    val user: Store<Unit, Option<UserInfo.Default>> = store(profileState) { service.getProfile() .let { r -> if (r.isSuccessful) r.body() else throw java.io.IOException("HTTP ${r.code()}") } }

    val userRideSharing: Store<Unit, Option<UserInfo.RideSharing>> = store(rideSharingState) { service.getRideSharingProfile().let { r -> if (r.isSuccessful) r.body() else throw java.io.IOException("HTTP ${r.code()}") } }

    private fun <T : Any> store(state: MutableStateFlow<Option<T>?>, fetch: suspend () -> T?): Store<Unit, Option<T>> =
        StoreBuilder.from(
            Fetcher.of { _: Unit -> fetch()?.let { some(it) } ?: none() },
            SourceOfTruth.of<Unit, Option<T>, Option<T>>(
                reader = { _: Unit -> state },
                writer = { _: Unit, value: Option<T> -> state.value = value },
                delete = { _: Unit -> state.value = null },
                deleteAll = { state.value = null },
            )
        ).build()

    suspend fun getDocumentStatus(): Result<UserDocumentStatus> = call { service.getDocumentStatus() }

    suspend fun editPreferences(acceptSmokers: Boolean, smsNotification: Boolean, emailNotification: Boolean): Result<Unit> =
        call<Unit> { service.editPreferences(UserService.PreferencesBody(acceptSmokers, smsNotification, emailNotification)) }
            .also { if (it is Result.Success) refreshRideSharing() }

    suspend fun updateProfile(profile: UserInfo.Default): Result<UserInfo.Default> =
        call { service.updateProfile(profile) }.also { if (it is Result.Success) profileState.value = some(it.data) }

    /** Reloads the ride-sharing profile after a change made on the server, and the member the ride-sharing screens read. */
    suspend fun refreshRideSharing() {
        try {
            userRideSharing.fresh(Unit)
            user.get(Unit).orNull()?.let { reloadMember(it.id) }
        } catch (e: Exception) {
            com.calberio.log.Timber.w(e)
        }
    }

    /** Loads the ride-sharing member [id], whom the ride-sharing screens read through the legacy user manager. */
    suspend fun reloadMember(id: Long) {
        withContext(Dispatchers.IO) { runCatching { Contents.get().userService.getUser(id).execute().body() }.getOrNull() }
            ?.let { Contents.get().userManager.setUser(it) }
    }

    /**
     * Forgets both profiles, the Store's cache included: the user's streams learn that nobody is
     * signed in, and the next sign-in loads them again.
     */
    suspend fun clear() {
        user.clear(Unit)
        userRideSharing.clear(Unit)
        profileState.value = none()
    }
}
