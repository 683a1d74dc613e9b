package com.calberio.repository.core.data

import com.calberio.core.utilities.result.Result
import com.google.gson.JsonParser
import retrofit2.Response

/**
 * Calls the backend: a 2xx answer gives its body ([empty] for a body-less answer); any other
 * answer an error with its HTTP code, its body, and the backend's message when it sends one; a
 * failed call an error with its exception.
 */
suspend fun <T> apiCall(empty: T? = null, call: suspend () -> Response<T>): Result<T> = try {
    val response = call()
    if (response.isSuccessful) {
        val body = response.body() ?: empty
        if (body != null) Result.Success(body)
        else Result.Error(IllegalStateException("Empty answer (HTTP ${response.code()})"), response.code())
    } else {
        val errorBody = response.errorBody()?.string()
        val message = errorBody?.let {
            runCatching { JsonParser.parseString(it).asJsonObject.get("message").asString }.getOrNull()
        }
        Result.Error(Exception(message ?: "HTTP ${response.code()} ${response.message()}"), response.code(), errorBody)
    }
} catch (e: java.io.IOException) {
    Result.Error(e)
}
