package com.calberio.authentication.domain.profile

import com.calberio.core.utilities.result.Result
import com.calberio.sdk.feature.auth.UserRepository

/** Saves the ride-sharing preferences: smokers accepted, SMS and e-mail notifications. */
class EditPreferencesUseCase(private val repository: UserRepository) {

    suspend operator fun invoke(acceptSmokers: Boolean, smsNotification: Boolean, emailNotification: Boolean): Result<Unit> =
        repository.editPreferences(acceptSmokers, smsNotification, emailNotification)
}
