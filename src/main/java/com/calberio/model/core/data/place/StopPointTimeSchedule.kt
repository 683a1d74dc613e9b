package com.calberio.model.core.data.place

/** One upcoming departure at a stop point: when (ISO 8601), whether it is real time, and where to. */
data class StopPointTimeSchedule(
    val dateTime: String,
    val realTime: Boolean,
    val direction: String?
)
