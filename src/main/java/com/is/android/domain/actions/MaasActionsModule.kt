package com.`is`.android.domain.actions

import com.calberio.core.data.actions.ActionErrorHandlerRepository
import org.koin.dsl.module

/** Runs the MaaS actions of the app's buttons and QR-code scans, and routes their errors. */
val maasActionsModule = module {
    single { ActionErrorHandlerRepository(get(), get(), getAll()) }
    single { MaasActionRepository(get(), get(), get()) }
}
