/*
 * Fetches more detail for an around-me item on the IO dispatcher, then publishes a successful
 * result as an Event in _itemMoreDetail and clears loading.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.core.utilities.result.Result
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.sdk.result.Event

import kotlinx.coroutines.withContext

internal suspend fun AroundMeDetailBottomSheetViewModel.getMoreDetailTask(item: AroundMeItem) =
    when (val result = withContext(dispatcherProvider.io) { fetchMoreDetail(item) }) {
        is Result.Error -> Unit
        is Result.Success -> {
            // This runs after withContext returns, so it is back on the caller's dispatcher.
            _itemMoreDetail.value = Event(result.data)
            Result.Success(Unit)
        }
    }.also {
        _isLoading.postValue(false)
    }
