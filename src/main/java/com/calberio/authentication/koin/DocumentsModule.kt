/*
 * Puts the document endpoints and the view models of two document screens into Koin.
 */
package com.calberio.authentication.koin

import com.calberio.authentication.data.DocumentsService
import com.calberio.authentication.ui.profile.documents.AddIdentityProofViewModel
import com.calberio.authentication.ui.profile.documents.InputIbanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val documentsModule = module {
    // Built once per container, from a Retrofit that must be registered in Koin.
    single { get<Retrofit>().create(DocumentsService::class.java) }
    viewModel { AddIdentityProofViewModel(get()) }
    viewModel { InputIbanViewModel(get()) }
}
