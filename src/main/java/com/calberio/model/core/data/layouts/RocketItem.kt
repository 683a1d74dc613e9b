/*
 * Models a screen layout as immutable data: a RocketItem holds an optional update marker and an
 * ordered list of sections, where each section is a list of cards, a single card or an embedded
 * view. Cards pair a RocketService with string resource names and a list of actions, and each
 * action carries its partners and an availability flag. The sealed hierarchies let callers match
 * every section, action and flow kind with exhaustive when expressions.
 */
package com.calberio.model.core.data.layouts

import com.calberio.model.core.data.network.AppNetwork

/**
 * Both properties have defaults, so RocketItem() is an empty layout with no sections and a null
 * lastUpdate.
 */
data class RocketItem(
    val lastUpdate: String? = null,
    val sections: List<Section> = emptyList()
) {

    /**
     * Title, icon and description are nullable resource name strings rather than resource ids.
     */
    data class Card(
        val actions: List<Action>,
        val service: RocketService,
        val titleResName: String?,
        val iconResName: String?,
        val descriptionResName: String?
    ) {

        sealed class Action {
            abstract val providers: List<AppNetwork.Partner>
            abstract val available: Boolean

            data class FilterHomeCategory(
                val category: String,
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean,
            ) : Action()

            /**
             * Only WebView defaults its providers to an empty list, so it can be built from just a
             * url and availability.
             */
            data class WebView(
                val url: String,
                override val available: Boolean,
                override val providers: List<AppNetwork.Partner> = emptyList(),
            ) : Action()

            data class CarSharingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean,
            ) : Action()

            data class RideHailingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean,
            ) : Action()

            data class RideSharingForm(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean,
            ) : Action()

            data class AddExpense(
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean,
            ) : Action()

            /**
             * SelectSchedules is a singleton that always reports no providers and is always
             * available.
             */
            object SelectSchedules : Action() {
                override val providers: List<AppNetwork.Partner> = emptyList()
                override val available: Boolean = true
            }

            data class ScanQRCode(
                val transportMode: String?,
                override val providers: List<AppNetwork.Partner>,
                override val available: Boolean
            ) : Action()
        }
    }

    sealed class Section {
        abstract val titleResName: String?
        abstract val subtitleResName: String?

        data class Cards(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val cards: List<RocketItem.Card>
        ) : Section()

        /**
         * The type is fully qualified because inside Section the bare name Card would resolve to
         * this nested class.
         */
        data class Card(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val card: com.calberio.model.core.data.layouts.RocketItem.Card
        ) : Section()

        data class Embedded(
            override val titleResName: String?,
            override val subtitleResName: String?,
            val embeddedView: EmbeddedView,
        ) : Section()
    }

    data class EmbeddedView(
        val flow: Flow
    ) {

        sealed class Flow {
            object Ticketing : Flow()

            object MaasProPaymentBalanceFlow : Flow()
        }
    }
}
