package com.calberio.feature.interop.auth

import com.calberio.route.data.RouteService

/**
 * Clears the user's transit passes on the backend (reset of the travel preferences).
 */
class ResetUserPasses(private val service: RouteService) {
    suspend operator fun invoke() {
        service.resetTransitPasses()
    }
}
