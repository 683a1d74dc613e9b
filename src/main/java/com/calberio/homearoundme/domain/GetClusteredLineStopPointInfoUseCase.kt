package com.calberio.homearoundme.domain

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ClusteredLineStopPoint
import com.calberio.homearoundme.data.model.aroundme.list.proximity.ProximityItem
import com.calberio.repository.place.data.PlaceRemoteDataSource
import com.calberio.repository.place.data.toLine
import com.calberio.repository.place.data.toSchedules

/**
 * The next departures of every line at a stop: the stop point (and so its lines) is loaded from
 * the backend, then each line's departures there. A line whose departures fail to load shows
 * none; the stop point failing to load is the error.
 */
class GetClusteredLineStopPointInfoUseCase(private val dataSource: PlaceRemoteDataSource) {
    suspend operator fun invoke(item: ClusteredLineStopPoint): Result<ProximityItem> =
        when (val stopPoint = dataSource.getStopPoint(item.stopPointId)) {
            is Result.Error -> stopPoint
            is Result.Success -> {
                val lines = stopPoint.data.lines.orEmpty().map { it.toLine() }
                val departures = lines.associate { line ->
                    line.id to when (val schedules = dataSource.getStopPointUpcomingDepartures(line.id, item.stopPointId)) {
                        is Result.Success -> schedules.data.toSchedules()
                        is Result.Error -> emptyList()
                    }
                }
                Result.Success(item.copy(lines = lines, upcomingDeparturesForLine = departures, fetchedMoreInfo = true))
            }
        }
}
