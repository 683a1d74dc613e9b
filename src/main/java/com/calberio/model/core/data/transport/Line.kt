package com.calberio.model.core.data.transport

/** A transit line served at a stop: its id, public code and name, mode and colours. */
data class Line(
    val id: String,
    val code: String?,
    val name: String?,
    val mode: Modes?,
    val color: String?,
    val textColor: String?,
)
