/*
 * Wraps the communities endpoint in a Store4 Store keyed by Unit, so it holds a single entry;
 * callers get or stream the list through the returned Store.
 */
package com.calberio.repository.ridesharing.data.community

import com.calberio.model.ridesharing.data.community.Community
import com.calberio.repository.ridesharing.api.RidesharingService
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import java.io.IOException

/** The ride-sharing communities, loaded once and kept in memory. */
class CommunityRepository(private val service: RidesharingService) {

    private val communities: Store<Unit, List<Community>> = StoreBuilder.from(
        Fetcher.of { _: Unit ->
            val response = service.getCommunities()
            // A failing status throws, so the Store reports an error rather than an empty list. A
            // successful answer with no body becomes an empty list.
            if (response.isSuccessful) response.body().orEmpty()
            else throw IOException("HTTP ${response.code()}")
        }
    ).build()

    fun getCommunities(): Store<Unit, List<Community>> = communities
}
