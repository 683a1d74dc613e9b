package com.calberio.model.core.data.transport

/** An identifier of a stop in another referential: which referential ([type]) and the [value] there. */
data class Code(
    val type: String,
    val value: String,
)
