package com.calberio.core.koin

import org.koin.core.module.Module

/** A feature that hands the application the Koin modules it needs. */
interface KoinModuleInterface {
    fun koinModules(): List<Module>
}
