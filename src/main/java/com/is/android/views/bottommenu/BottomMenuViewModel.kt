package com.`is`.android.views.bottommenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.core.feature.rocket.RocketBottomSheetMenuItem

/**
 * The state of the bottom menu of the main screen: the entries of the open menu, null when none is open.
 */
class BottomMenuViewModel : ViewModel() {
    private val _items = MutableLiveData<List<RocketBottomSheetMenuItem>?>()
    val items: LiveData<List<RocketBottomSheetMenuItem>?> get() = _items

    fun open(items: List<RocketBottomSheetMenuItem>) {
        _items.value = items
    }

    fun close() {
        _items.value = null
    }
}
