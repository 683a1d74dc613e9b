package com.`is`.android.views.launchnews

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.`is`.android.data.launchnews.LaunchNewsRepository
import com.`is`.android.data.launchnews.model.LaunchNews

/**
 * The news to show: the first launch news not yet seen; nothing is emitted when there is none.
 */
class LaunchNewsViewModel(private val repository: LaunchNewsRepository) : ViewModel() {
    val singleNews: LiveData<LaunchNews> = liveData {
        repository.nextUnseen()?.let { emit(it) }
    }
}
