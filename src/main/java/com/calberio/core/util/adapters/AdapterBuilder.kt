/*
 * Collects a diff callback and row delegates, then builds an AsyncListDifferDelegationAdapter from
 * them. Delegates are passed on in their order of registration. build fails when no diff callback
 * was set.
 */
package com.calberio.core.util.adapters

import android.view.LayoutInflater
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/** Builds a list adapter from a diff callback and one delegate per kind of row. */
class AdapterBuilder<T> {

    private var diffCallback: DiffUtil.ItemCallback<T>? = null
    private val delegates = mutableListOf<AdapterDelegateDataBuilder<T, *, *>>()

    fun diffCallback(callback: DiffUtil.ItemCallback<T>) {
        // A second call replaces the first callback.
        diffCallback = callback
    }

    fun withDataView(delegate: AdapterDelegateDataBuilder<T, *, *>) {
        // Each call appends a delegate; nothing here checks for duplicates.
        delegates += delegate
    }

    fun build(inflater: LayoutInflater): AsyncListDifferDelegationAdapter<T> =
        AsyncListDifferDelegationAdapter(
            requireNotNull(diffCallback) { "diffCallback is required" },
            *delegates.map { it.build(inflater) }.toTypedArray()
        )
}
