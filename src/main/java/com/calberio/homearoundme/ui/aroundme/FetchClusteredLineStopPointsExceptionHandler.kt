/*
 * Acts as a coroutine exception handler: when a coroutine whose context holds it fails with an
 * uncaught exception, it clears the view model's loading flag and passes the exception to
 * Timber.w.
 */
package com.calberio.homearoundme.ui.aroundme

import com.calberio.log.Timber

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

internal class FetchClusteredLineStopPointsExceptionHandler(
    key: CoroutineExceptionHandler.Key, private val model: AroundMeDetailBottomSheetViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model._isLoading.postValue(false)
        Timber.w(exception)
    }
}
