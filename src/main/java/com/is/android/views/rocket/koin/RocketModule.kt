package com.`is`.android.views.rocket.koin

import org.koin.dsl.module

/** The rocket hub's definitions, as a module the app loads. */
val rocketModule = module { RocketModuleDefinitions(this) }
