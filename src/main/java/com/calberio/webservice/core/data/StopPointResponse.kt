package com.calberio.webservice.core.data

/** A stop point of the backend, with the lines that call there. */
data class StopPointResponse(
    val id: String,
    val name: String,
    val lat: Double,
    val lng: Double,
    val mode: String?,
    val city: String?,
    val lines: List<LineResponse>?
)

/** A transit line; colours as "#RRGGBB". */
data class LineResponse(
    val id: String,
    val code: String?,
    val name: String?,
    val mode: String?,
    val color: String?,
    val textColor: String?
)

data class StopPointsResponse(val stopPoints: List<StopPointResponse>?)
