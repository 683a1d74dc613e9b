package com.calberio.authentication.domain.profile

import com.calberio.core.utilities.result.Result
import com.calberio.model.authentication.data.profile.UserDocumentStatus
import com.calberio.sdk.feature.auth.UserRepository

/** Where the check of the user's identity document stands. */
class GetUserDocumentStatusUseCase(private val repository: UserRepository) {

    suspend operator fun invoke(): Result<UserDocumentStatus> = repository.getDocumentStatus()
}
