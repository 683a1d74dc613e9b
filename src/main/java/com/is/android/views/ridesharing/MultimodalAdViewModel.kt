package com.`is`.android.views.ridesharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calberio.sdktagmanager.SDKTagManager

/**
 * The journey answered in the multimodal reply flow, kept in the saved state as its JSON under
 * "intent_journey".
 */
class MultimodalAdViewModel(private val handle: SavedStateHandle, private val tagManager: SDKTagManager) : ViewModel() {

    val journeyJson: LiveData<String> = handle.getLiveData("intent_journey")
}
