/*
 * Turns the repository's Store stream into a profile-or-null flow. It asks for a cached read with
 * no refresh and unwraps data responses from their Option. Loading and no-new-data responses emit
 * nothing.
 */
package com.calberio.feature.interop.auth

import com.calberio.core.utilities.option.orNull
import com.calberio.log.Timber
import com.calberio.model.authentication.data.user.UserInfo
import com.calberio.sdk.feature.auth.UserRepository
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/** The signed-in user's profile, or null while nobody is signed in or it can't be loaded. */
class GetUserUseCase(private val repository: UserRepository) {

    operator fun invoke(): Flow<UserInfo.Default?> =
        repository.user.stream(StoreRequest.cached(key = Unit, refresh = false)).transform { response ->
            when (response) {
                is StoreResponse.Data -> emit(response.value.orNull())
                is StoreResponse.Error -> {
                    // An error arrives as a response value, not an exception, so it is logged and
                    // emitted as null and the flow keeps collecting.
                    Timber.d(response.errorMessageOrNull())
                    emit(null)
                }
                is StoreResponse.Loading, is StoreResponse.NoNewData -> Unit
            }
        }
}
