package com.calberio.feature.interop.auth

import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.sdk.feature.auth.UserRepository
import com.`is`.android.Contents

/** Signs the user out: their token, the profiles kept for them and the ride-sharing member are dropped. */
class LogOutUserUseCase(private val repository: UserRepository, private val tokens: TokenRepository) {

    suspend operator fun invoke() {
        tokens.userToken.clearAll()
        repository.clear()
        Contents.get().userManager.setUser(null)
    }
}
