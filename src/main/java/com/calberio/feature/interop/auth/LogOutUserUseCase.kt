package com.calberio.feature.interop.auth

import com.calberio.sdk.feature.auth.UserRepository

/** Signs the user out: the profiles kept for them are dropped. */
class LogOutUserUseCase(private val repository: UserRepository) {

    suspend operator fun invoke() {
        repository.clear()
    }
}
