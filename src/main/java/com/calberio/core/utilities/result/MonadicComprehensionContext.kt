/*
 * Unwraps Results inside a comprehension: an error or abort reason is thrown as
 * MonadicComprehensionError, which resultComprehension catches and returns as Result.Error.
 */
package com.calberio.core.utilities.result

class MonadicComprehensionContext {
    fun <T> abortOnError(result: Result<T>): T {
        return when (result) {
            is Result.Success -> result.data
            is Result.Error -> throw MonadicComprehensionError(result.exception)
        }
    }

    fun abort(reason: String): Nothing {
        throw MonadicComprehensionError(Exception(reason))
    }
}
