/*
 * Describes the rocket hub payload for Gson. Every field has a default, so a key missing from the
 * JSON keeps it: a section without "cards" gets an empty list, and an action without "available"
 * counts as available. The type, flow and service strings are free text; toLayoutModels keeps only
 * the values it knows and drops the rest.
 */
package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** The rocket hub: sections of service cards. */
data class RocketItemResponse(
    @SerializedName("lastUpdate")
    val lastUpdate: String? = null,
    @SerializedName("sections")
    val sections: List<SectionResponse> = emptyList()
) {
    /** [type] is "cards", "card" or "embedded"; [flow] ("ticketing", "maasProPaymentBalance") only for "embedded". */
    data class SectionResponse(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("titleResName")
        val titleResName: String? = null,
        @SerializedName("subtitleResName")
        val subtitleResName: String? = null,
        @SerializedName("cards")
        val cards: List<CardResponse> = emptyList(),
        @SerializedName("card")
        val card: CardResponse? = null,
        @SerializedName("flow")
        val flow: String? = null
    )

    /**
     * service is matched case-insensitively against the RocketService names; the ResName fields
     * are carried through as plain strings.
     */
    data class CardResponse(
        @SerializedName("service")
        val service: String = "",
        @SerializedName("titleResName")
        val titleResName: String? = null,
        @SerializedName("iconResName")
        val iconResName: String? = null,
        @SerializedName("descriptionResName")
        val descriptionResName: String? = null,
        @SerializedName("actions")
        val actions: List<ActionResponse> = emptyList()
    )

    /**
     * [type] is one of "filterHomeCategory", "webView", "carSharingForm", "rideHailingForm",
     * "rideSharingForm", "addExpense", "selectSchedules", "scanQRCode".
     */
    data class ActionResponse(
        @SerializedName("type")
        val type: String = "",
        @SerializedName("available")
        val available: Boolean = true,
        @SerializedName("providers")
        val providers: List<PartnerResponse> = emptyList(),
        @SerializedName("category")
        val category: String? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("transportMode")
        val transportMode: String? = null
    )

    /**
     * Each becomes an AppNetwork.Partner with the same id, name and logoUrl, a missing logoUrl
     * staying null.
     */
    data class PartnerResponse(
        @SerializedName("id")
        val id: String = "",
        @SerializedName("name")
        val name: String = "",
        @SerializedName("logoUrl")
        val logoUrl: String? = null
    )
}
