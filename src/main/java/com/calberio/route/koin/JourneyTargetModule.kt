/*
 * Wires journey lookup into Koin: the Retrofit JourneyService and the repository are single shared
 * instances, while each request for GetJourneyTargetUseCase builds a fresh implementation with its
 * own Gson.
 */
package com.calberio.route.koin

import com.calberio.feature.interop.route.GetJourneyTargetUseCase
import com.calberio.repository.journey.data.JourneyRepository
import com.calberio.repository.journey.data.JourneyService
import com.calberio.route.domain.localjourney.GetJourneyTargetUseCaseImpl
import com.google.gson.Gson
import org.koin.dsl.module
import retrofit2.Retrofit

/** Journey search and the re-opening of a recent or favourite journey. */
val journeyTargetModule = module {
    single { get<Retrofit>().create(JourneyService::class.java) }
    single { JourneyRepository(get(), get(), Gson()) }
    factory<GetJourneyTargetUseCase> { GetJourneyTargetUseCaseImpl(get(), get(), get(), get(), Gson()) }
}
