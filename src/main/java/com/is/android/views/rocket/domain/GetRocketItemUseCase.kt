/*
 * Picks one card section out of the rocket list stream by matching its titleResName against a
 * title.
 */
package com.`is`.android.views.rocket.domain

import com.dropbox.android.external.store4.StoreResponse
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.sharedextensions.mapData

import kotlinx.coroutines.flow.Flow

class GetRocketItemUseCase(
    private val getRocketListUseCase: GetRocketListUseCase
) {
    /**
     * Yields null data when no Card section matches. Other section kinds are skipped even if they
     * share the title.
     */
    operator fun invoke(title: String): Flow<StoreResponse<RocketItem.Section?>> =
        getRocketListUseCase().mapData { it.sections.firstOrNull { it is RocketItem.Section.Card && it.card.titleResName == title } }
}
