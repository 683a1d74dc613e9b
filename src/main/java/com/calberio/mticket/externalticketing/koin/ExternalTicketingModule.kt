/*
 * Declares the Koin module that builds the external ticketing view model from the app context and
 * one dependency resolved from the graph.
 */
package com.calberio.mticket.externalticketing.koin

import com.calberio.mticket.externalticketing.view.ExternalTicketingViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val externalTicketingModule = module {
    viewModel { ExternalTicketingViewModel(androidContext(), get()) }
}
