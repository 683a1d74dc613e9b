/*
 * Declares the Koin module that builds the journey settings view model, each constructor argument
 * resolved by type from the graph.
 */
package com.calberio.route.koin

import com.calberio.route.ui.settings.JourneySettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The journey settings screen's view model (its use cases are in [routeModule]). */
val journeySettingsModule = module {
    viewModel {
        JourneySettingsViewModel(
            resources = get(),
            dispatcherProvider = get(),
            prefs = get(),
            prefModes = get(),
            journeyModeOptions = get(),
            fetchOptions = get(),
            workManager = get(),
            tokenRepository = get(),
            tagManager = get(),
            fetchTransitPasses = getOrNull(),
            resetUserPasses = getOrNull(),
            layoutsRepository = getOrNull()
        )
    }
}
