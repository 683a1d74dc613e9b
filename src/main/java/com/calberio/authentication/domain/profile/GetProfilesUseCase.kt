package com.calberio.authentication.domain.profile

/** Handed to the profile view models; nothing in them lists profiles yet. */
class GetProfilesUseCase
