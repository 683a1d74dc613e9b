package com.calberio.authentication.domain.profile

/** Handed to the profile view models; nothing in them deletes an account yet. */
class DeleteAccountUseCase
