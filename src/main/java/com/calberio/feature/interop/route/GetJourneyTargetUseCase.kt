package com.calberio.feature.interop.route

import android.os.Bundle
import com.calberio.core.utilities.result.Result

/**
 * Resolves a stored recent or favourite journey to the screen that shows it: the fragment class
 * name and its arguments.
 */
interface GetJourneyTargetUseCase {
    suspend operator fun invoke(uuid: String, isRecentJourney: Boolean): Result<Pair<String, Bundle>>
}
