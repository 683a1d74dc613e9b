package com.calberio.feature.interop.auth

import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.Contents

/** Signs the user out: the profiles kept for them, and the ride-sharing member, are dropped. */
class LogOutUserUseCase(private val repository: UserRepository) {

    suspend operator fun invoke() {
        repository.clear()
        Contents.get().userManager.setUser(null)
    }
}
