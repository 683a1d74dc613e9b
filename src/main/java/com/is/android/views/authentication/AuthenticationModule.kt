package com.`is`.android.views.authentication

import com.`is`.android.views.authentication.data.AuthenticationRepository
import com.`is`.android.views.authentication.data.AuthenticationService
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin bindings for the account flows: one Retrofit service, and one repository built on it, each
 * created once.
 */
val authenticationModule = module {
    single { get<Retrofit>().create(AuthenticationService::class.java) }
    single { AuthenticationRepository(get()) }
}
