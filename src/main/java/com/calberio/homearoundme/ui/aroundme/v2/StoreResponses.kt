package com.calberio.homearoundme.ui.aroundme.v2

import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/** The values of the data responses; loading and error responses are dropped. */
fun <T> Flow<StoreResponse<T>>.keepOnlyData(): Flow<T> = filterIsInstance<StoreResponse.Data<T>>().map { it.value }
