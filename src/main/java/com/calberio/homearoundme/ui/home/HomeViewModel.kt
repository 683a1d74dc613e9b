package com.calberio.homearoundme.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calberio.homearoundme.R
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem

/**
 * The home screen's state: which of its three sheets is up (home, around-me list, place
 * detail) and the item whose detail shows.
 */
class HomeViewModel : ViewModel() {

    enum class HomeMode { START, AROUND_ME, AROUND_ME_DETAIL }

    /** What the floating button shows and does. */
    data class FabOptions(val iconRes: Int)

    private val _mode = MutableLiveData(HomeMode.START)
    val mode: LiveData<HomeMode> get() = _mode

    var currentMode: HomeMode = HomeMode.START
        private set

    private val _selectedItem = MutableLiveData<AroundMeItem?>()
    val selectedItem: LiveData<AroundMeItem?> get() = _selectedItem

    /** The floating "centre on me" button shows on the home sheet only. */
    fun getFabOptions(): FabOptions? = if (currentMode == HomeMode.START) FabOptions(R.drawable.ic_my_location) else null

    fun setMode(mode: HomeMode) {
        currentMode = mode
        _mode.value = mode
        if (mode != HomeMode.AROUND_ME_DETAIL) _selectedItem.value = null
    }

    fun showDetail(item: AroundMeItem) {
        _selectedItem.value = item
        setMode(HomeMode.AROUND_ME_DETAIL)
    }

    /** Back goes from the detail to the list, and from the list to the home sheet; false at home. */
    fun back(): Boolean = when (currentMode) {
        HomeMode.AROUND_ME_DETAIL -> true.also { setMode(HomeMode.AROUND_ME) }
        HomeMode.AROUND_ME -> true.also { setMode(HomeMode.START) }
        HomeMode.START -> false
    }
}
