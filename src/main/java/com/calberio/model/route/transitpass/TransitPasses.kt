package com.calberio.model.route.transitpass

/**
 * The user's transit passes: those of public transport and those of mobility service providers.
 */
data class TransitPasses(
    val publicTransit: TransitPassSet? = null,
    val msp: TransitPassSet? = null
)

/**
 * A set of passes, with nested sets of passes by category.
 */
data class TransitPassSet(
    val items: List<TransitPass> = emptyList(),
    val categories: List<TransitPassSet> = emptyList()
)

data class TransitPass(
    val name: String? = null,
    val enabled: Boolean = false
)
