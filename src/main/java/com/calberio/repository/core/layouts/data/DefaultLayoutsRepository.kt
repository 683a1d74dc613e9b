/*
 * Builds two Store4 stores over a remote and a local data source, one for the layout and one for
 * journey options. Fetched values go through a SourceOfTruth writer into the local source, and
 * readers serve them back from there. Storing a layout also rebuilds the card index that getCard
 * reads.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.FetcherResult
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.calberio.core.utilities.result.getOrNull
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.layouts.toLayoutModels
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import kotlinx.coroutines.flow.Flow

class DefaultLayoutsRepository(
    private val remote: LayoutsRemoteDataSource,
    private val local: LayoutsLocalDataSource,
) : LayoutsRepository {

    override val layouts: Store<Unit, LayoutItems> = StoreBuilder
        .from(
            Fetcher.ofResult { _: Unit ->
                val items = remote.getLayoutItems(local.lastLayoutUpdate).getOrNull()
                // A failed remote result becomes an error message, so nothing reaches the writer
                // and the stored layout stays as it was.
                if (items != null) {
                    FetcherResult.Data(items.toLayoutModels())
                } else {
                    FetcherResult.Error.Message("no data")
                }
            },
            SourceOfTruth.of(
                reader = { local.layout },
                writer = { _, items: LayoutItems ->
                    local.setLayout(items)
                    saveCards(items.rocket)
                }
            ))
        .disableCache()
        .build()

    override val journeyOptions: Store<Unit, List<JourneyOptionResponse>> =
        StoreBuilder.from(
            Fetcher.of { _: Unit ->
                remote.fetchJourneyOptions().getOrThrow()
            },
            SourceOfTruth.of(
                nonFlowReader = { local.getJourneyOptions() },
                writer = { _, journeyOptions -> local.saveJourneyPreferences(journeyOptions) }
            )
        )
            .build()


    override fun lastLayoutUpdate(): String? = local.lastLayoutUpdate
    override fun clearLastUpdate() {
        local.lastLayoutUpdate = null
    }

    override fun getCard(key: String): Flow<RocketItem.Card?> = local.getCard(key)

    // Indexes every card of the layout by the name of its service.
    private fun saveCards(rocket: RocketItem) {
        rocket.sections
            .mapNotNull {
                // Other section kinds give null and are dropped; on a duplicate service name the
                // later card wins, so [Card(A), Cards(B, A2)] with A2 named A gives {A: A2, B: B}.
                when (it) {
                    is RocketItem.Section.Card -> listOf(Pair(it.card.service.name, it.card))
                    is RocketItem.Section.Cards -> it.cards
                        .map { card -> Pair(card.service.name, card) }
                    else -> null
                }
            }
            .flatten()
            .toMap()
            .let {
                local.updateCardSet(it)
            }
    }
}
