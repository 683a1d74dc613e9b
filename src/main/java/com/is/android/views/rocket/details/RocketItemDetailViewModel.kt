/*
 * Holds a RocketItem.Card for a detail screen. It reads an id string from saved state, collects
 * the repository's card flow in viewModelScope, and exposes the latest value as LiveData.
 */
package com.`is`.android.views.rocket.details

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.repository.core.layouts.data.LayoutsRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RocketItemDetailViewModel(savedStateHandle: SavedStateHandle, layoutsRepository: LayoutsRepository) :
    ViewModel() {

    /**
     * Starts at null, so observers see null until the first emission, or for good if the argument
     * is missing.
     */
    private val _card = MutableStateFlow<RocketItem.Card?>(null)
    val card = _card.asLiveData()

    init {
        // With no ARGS_SERVICE value nothing is collected. Collection ends when viewModelScope is
        // cancelled.
        savedStateHandle.get<String>(RocketItemDetailFragment.ARGS_SERVICE)?.let {
            layoutsRepository.getCard(it).onEach {
                _card.value = it
            }.launchIn(viewModelScope)

        }
    }
}
