package com.calberio.repository.authentication.api

import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import retrofit2.Response
import java.io.IOException

/**
 * Runs one call of the project's services: a 2xx answer gives its body (Unit when it has none),
 * any other status or a transport failure gives an Error.
 */
internal suspend fun <T> call(request: suspend () -> Response<T>): Result<T> = try {
    val response = request()
    @Suppress("UNCHECKED_CAST")
    if (response.isSuccessful) Result.Success((response.body() ?: Unit) as T)
    else Result.Error(IOException("HTTP ${response.code()} ${response.message()}"))
} catch (e: Exception) {
    Timber.w(e)
    Result.Error(e)
}
