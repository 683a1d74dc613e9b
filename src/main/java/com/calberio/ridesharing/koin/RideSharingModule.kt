package com.calberio.ridesharing.koin

import org.koin.core.module.Module
import org.koin.dsl.module

/** The ride-sharing use cases and view models, as RideSharingModuleDefinitions declares them. */
val rideSharingModule: Module = module(moduleDeclaration = RideSharingModuleDefinitions)
