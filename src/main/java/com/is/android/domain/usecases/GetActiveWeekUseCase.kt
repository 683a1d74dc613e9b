package com.`is`.android.domain.usecases

import com.calberio.core.utilities.result.Result
import com.`is`.android.views.home.bottomsheet.adapter.ActiveWeek

/** The days of the current week that have ride-sharing journeys; the ride-sharing module binds it. */
abstract class GetActiveWeekUseCase {
    abstract suspend operator fun invoke(): Result<List<ActiveWeek>>
}
