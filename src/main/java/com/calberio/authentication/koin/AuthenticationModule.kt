/*
 * Registers the use cases as Koin factories, so each injection builds a fresh instance. Each get()
 * argument is resolved by type from other modules.
 */
package com.calberio.authentication.koin

import com.calberio.authentication.domain.profile.DeleteAccountUseCase
import com.calberio.authentication.domain.profile.EditPreferencesUseCase
import com.calberio.authentication.domain.profile.GetProfilesUseCase
import com.calberio.authentication.domain.profile.GetUserDocumentStatusUseCase
import com.calberio.feature.interop.auth.GetUserUseCase
import com.calberio.feature.interop.auth.LogOutUserUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The use cases of the user's account. */
val authenticationModule = module {
    factory { GetUserUseCase(get()) }
    factory { LogOutUserUseCase(get(), get()) }
    // These two take no arguments, so they need nothing else registered.
    factory { DeleteAccountUseCase() }
    factory { GetProfilesUseCase() }
    factory { GetUserDocumentStatusUseCase(get()) }
    factory { EditPreferencesUseCase(get()) }
}
