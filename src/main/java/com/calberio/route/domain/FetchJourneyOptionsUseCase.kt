package com.calberio.route.domain

import com.calberio.route.data.JourneyModeOptionResponse
import com.calberio.route.data.JourneyOptionsRepository
import com.dropbox.android.external.store4.StoreResponse
import com.`is`.android.sharedextensions.mapData
import kotlinx.coroutines.flow.Flow

/**
 * Fetches the modes offered in the journey settings, grouped by their group (PUBLIC, OTHER).
 */
class FetchJourneyOptionsUseCase(private val repository: JourneyOptionsRepository) {
    operator fun invoke(): Flow<StoreResponse<Map<String, List<JourneyModeOptionResponse>>>> =
        repository.options().mapData { options -> options.groupBy { it.group } }
}
