package com.`is`.android.views.rocket.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.calberio.model.core.data.layouts.RocketItem
import com.`is`.android.views.rocket.domain.GetRocketListUseCase
import kotlinx.coroutines.flow.mapNotNull

/**
 * The rocket hub (mobility services): its sections, and the screen one of its actions asks the
 * main screen to open.
 */
class RocketHubViewModel(getRocketList: GetRocketListUseCase) : ViewModel() {

    val rocket: LiveData<RocketItem> = getRocketList().mapNotNull { it.dataOrNull() }.asLiveData()

    private val _fragmentToOpen = MutableLiveData<Pair<Fragment, Bundle?>?>()
    val fragmentToOpen: LiveData<Pair<Fragment, Bundle?>?> get() = _fragmentToOpen

    fun openFragment(fragment: Pair<Fragment, Bundle?>) {
        _fragmentToOpen.value = fragment
    }

    /** The main screen opened the fragment: it is not opened again. */
    fun fragmentOpened() {
        _fragmentToOpen.value = null
    }
}
