package com.calberio.repository.authentication

import com.calberio.repository.authentication.api.UserService
import com.calberio.repository.authentication.data.vehicle.VehicleRepository
import com.calberio.sdk.feature.auth.UserRepository
import org.koin.dsl.module
import retrofit2.Retrofit

/** The user service and the user and vehicle repositories, one instance each. */
val authenticationRepositoryModule = module {
    single { get<Retrofit>().create(UserService::class.java) }
    single { UserRepository(get()) }
    single { VehicleRepository(get(), get()) }
}
