/*
 * Registers the rocket feature's Koin definitions: one shared RocketView, a new use case instance
 * per lookup, and two ViewModels. Dependencies are resolved through get() when each definition is
 * built.
 */
package com.`is`.android.views.rocket.koin

import androidx.lifecycle.SavedStateHandle

import com.`is`.android.views.rocket.details.RocketItemDetailViewModel
import com.`is`.android.views.rocket.domain.GetRocketItemUseCase
import com.`is`.android.views.rocket.domain.GetRocketListUseCase
import com.`is`.android.views.rocket.rockethub.RocketView
import com.`is`.android.views.rocket.ui.RocketHubViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

internal object RocketModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // With createdAtStart = false, RocketView is only built on its first request.
            single(createdAtStart = false) { RocketView() }
            factory { GetRocketListUseCase(get()) }
            viewModel { RocketHubViewModel(get()) }
            factory { GetRocketItemUseCase(get()) }
            // The SavedStateHandle comes from the parameters given at ViewModel creation, not from
            // the module, while the repository is resolved by get().
            viewModel { RocketItemDetailViewModel(it.get<SavedStateHandle>(), get()) }
        }
    }
}
