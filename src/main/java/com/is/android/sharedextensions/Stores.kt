package com.`is`.android.sharedextensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.map as liveDataMap
import com.dropbox.android.external.store4.ExperimentalStoreApi
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreResponse
import com.dropbox.android.external.store4.fresh
import com.dropbox.android.external.store4.get
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.map as flowMap

// Stores keyed by Unit hold one value: these read it without a key.
suspend fun <T : Any> Store<Unit, T>.get(): T = get(Unit)

suspend fun <T : Any> Store<Unit, T>.fresh(): T = fresh(Unit)

@OptIn(ExperimentalStoreApi::class)
suspend fun <T : Any> Store<Unit, T>.clear() = clear(Unit)

/** Maps the data of each response; loading, no-new-data and errors pass through. */
fun <T, R> Flow<StoreResponse<T>>.mapData(transform: suspend (T) -> R): Flow<StoreResponse<R>> = flowMap { response ->
    when (response) {
        is StoreResponse.Data -> StoreResponse.Data(transform(response.value), response.origin)
        is StoreResponse.Loading -> StoreResponse.Loading(response.origin)
        is StoreResponse.NoNewData -> StoreResponse.NoNewData(response.origin)
        is StoreResponse.Error.Exception -> StoreResponse.Error.Exception(response.error, response.origin)
        is StoreResponse.Error.Message -> StoreResponse.Error.Message(response.message, response.origin)
    }
}

/** The data of each response, [default] for an error; loading and no-new-data emit nothing. */
fun <T> Flow<StoreResponse<T>>.keepOnlyData(default: T): Flow<T> = mapNotNull { response ->
    when (response) {
        is StoreResponse.Data -> response.value
        is StoreResponse.Error -> default
        else -> null
    }
}

fun <T> Flow<StoreResponse<T>>.onlyEmitData(default: T): Flow<T> = keepOnlyData(default)

fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> = liveDataMap(transform)
