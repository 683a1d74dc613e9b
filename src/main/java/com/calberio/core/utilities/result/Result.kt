/*
 * Success carries the data. Error carries a throwable with an optional HTTP code and body. The
 * extensions run side effects on one case and unwrap by throwing, returning null or computing a
 * fallback.
 */
package com.calberio.core.utilities.result

import retrofit2.Response

/**
 * The outcome of a call: its data, or the error with the HTTP code and body when there is one.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()

    class Error(
        val exception: Throwable,
        val code: Int? = null,
        val body: String? = null
    ) : Result<Nothing>() {
        /**
         * The message reads like "HTTP 404 Not Found". errorBody().string() consumes the body
         * stream, so the body can be read only once here.
         */
        constructor(response: Response<*>) : this(
            Exception("HTTP ${response.code()} ${response.message()}"),
            response.code(),
            response.errorBody()?.string()
        )

        val localizedMessage: String?
            get() = exception.localizedMessage

        override fun toString() = "Error(code=$code, exception=$exception)"
    }

    companion object {
        fun error(e: Throwable): Result<Nothing> = Error(e)
    }
}

/**
 * The receiver is returned unchanged so that onSuccess and onError can be chained.
 */
suspend fun <T> Result<T>.onSuccess(block: suspend (T) -> Unit): Result<T> {
    if (this is Result.Success) block(data)
    return this
}

suspend fun <T> Result<T>.onError(block: suspend (Result.Error) -> Unit): Result<T> {
    if (this is Result.Error) block(this)
    return this
}

fun <T> Result<T>.getOrNull(): T? = (this as? Result.Success)?.data

fun <T> Result<T>.getOrThrow(): T = when (this) {
    is Result.Success -> data
    is Result.Error -> throw exception
}

inline fun <T> Result<T>.getOrElse(default: (Result.Error) -> T): T = when (this) {
    is Result.Success -> data
    is Result.Error -> default(this)
}
