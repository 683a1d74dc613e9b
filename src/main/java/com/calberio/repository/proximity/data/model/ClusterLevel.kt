package com.calberio.repository.proximity.data.model

import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * The zoom levels at which the markers of one filter type show: small within [smallRange], full
 * size within [fullRange]; outside both they are hidden.
 */
data class ClusterLevel(
    val type: ProximityFilters.Type,
    val smallRange: ClosedFloatingPointRange<Float>?,
    val fullRange: ClosedFloatingPointRange<Float>?
)
