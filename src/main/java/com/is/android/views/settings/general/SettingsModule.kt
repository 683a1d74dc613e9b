package com.`is`.android.views.settings.general

import com.`is`.android.views.settings.general.usecases.ResetDataOnEnvSwitch
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The general settings screen; an app flavour may give its own [SettingsDelegate]. */
val settingsModule = module {
    factory<SettingsDelegate> { DefaultSettingsDelegate() }
    factory { ResetDataOnEnvSwitch(get()) }
    viewModel { SettingsViewModel(get(), get(), androidApplication(), get(), get(), get(), get(), getOrNull()) }
}
