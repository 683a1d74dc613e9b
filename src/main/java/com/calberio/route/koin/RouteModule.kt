/*
 * Registers the journey settings' data and domain objects in Koin: RouteService, PreferenceModes
 * and the options repository are singletons, while the use cases are factories, so each injection
 * builds a fresh one over the shared singletons.
 */
package com.calberio.route.koin

import com.calberio.core.data.preferences.PreferenceModes
import com.calberio.feature.interop.auth.ResetUserPasses
import com.calberio.feature.interop.route.subscriptions.FetchTransitPasses
import com.calberio.route.data.JourneyOptionsRepository
import com.calberio.route.data.RouteService
import com.calberio.route.domain.FetchJourneyOptionsUseCase
import com.calberio.route.domain.GetSettingsModesTripOptionsUseCase
import org.koin.dsl.module
import retrofit2.Retrofit

/** Journey settings: travel options, transport modes, transit passes and their backend. */
val routeModule = module {
    single { get<Retrofit>().create(RouteService::class.java) }
    single { PreferenceModes(get()) }
    single { JourneyOptionsRepository(get()) }
    factory { FetchJourneyOptionsUseCase(get()) }
    factory { GetSettingsModesTripOptionsUseCase(get(), get()) }
    // These bindings let the settings view model's getOrNull lookups for transit passes and pass
    // reset find an instance.
    factory { FetchTransitPasses(get()) }
    factory { ResetUserPasses(get()) }
}
