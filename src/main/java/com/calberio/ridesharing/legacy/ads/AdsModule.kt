/*
 * Koin module that wires the ad feature. A factory builds an AdRepository from the current network
 * id of AppNetworkManager. Two view models receive the SDKTagManager. The multimodal one also
 * needs a SavedStateHandle passed in by the caller when it is injected.
 */
package com.calberio.ridesharing.legacy.ads

import androidx.lifecycle.SavedStateHandle
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.ridesharing.AdRepository
import com.`is`.android.views.ridesharing.AdViewModel
import com.`is`.android.views.ridesharing.MultimodalAdViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.error.DefinitionParameterException
import org.koin.dsl.module
import org.koin.ext.getFullName

val adsModule = module {

    // Because this is a factory, the network id is read again on every injection rather than once.
    factory { AdRepository.getInstance(get<AppNetworkManager>().network.id) }

    viewModel { AdViewModel(get(), get<SDKTagManager>()) }

    // Callers must supply the SavedStateHandle as a definition parameter. If it is absent, a
    // DefinitionParameterException naming the class is thrown.
    viewModel { params ->
        val handle = params.getOrNull<SavedStateHandle>(SavedStateHandle::class)
            ?: throw DefinitionParameterException("No value found for type '${SavedStateHandle::class.getFullName()}'")
        MultimodalAdViewModel(handle, get<SDKTagManager>())
    }

}
