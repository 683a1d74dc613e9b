package com.calberio.sdk.data.commons

import androidx.lifecycle.Observer

/** An observer that skips null values and hands the others to [onChanged]. */
class NonNullObserver<T>(private val onChanged: (T) -> Unit) : Observer<T?> {
    override fun onChanged(value: T?) {
        value?.let(onChanged)
    }
}
