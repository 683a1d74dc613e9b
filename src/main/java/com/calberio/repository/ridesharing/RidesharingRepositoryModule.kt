/*
 * Registers the ride-sharing Retrofit service with Koin, along with four repositories that each
 * receive that same service through get().
 */
package com.calberio.repository.ridesharing

import com.calberio.repository.ridesharing.api.RidesharingService
import com.calberio.repository.ridesharing.data.ads.AdsRepository
import com.calberio.repository.ridesharing.data.community.CommunityRepository
import com.calberio.repository.ridesharing.data.notifications.RidesharingNotificationRepository
import com.calberio.repository.ridesharing.data.userjourney.UserJourneyRepository
import org.koin.dsl.module
import retrofit2.Retrofit

/** The ride-sharing backend service and the repositories over it, one instance each. */
val ridesharingRepositoryModule = module {
    // Needs a Retrofit binding from another module. A single is created on first request, so a
    // missing binding fails only then.
    single { get<Retrofit>().create(RidesharingService::class.java) }
    single { CommunityRepository(get()) }
    single { RidesharingNotificationRepository(get()) }
    single { AdsRepository(get()) }
    single { UserJourneyRepository(get()) }
}
