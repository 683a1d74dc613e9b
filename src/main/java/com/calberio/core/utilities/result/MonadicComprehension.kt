package com.calberio.core.utilities.result

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block synchronously; any throwable it raises becomes an error Result instead of escaping.
 */
fun <T> resultComprehension(
    block: MonadicComprehensionContext.() -> Result<T>
): Result<T> = try {
    MonadicComprehensionContext().block()
} catch (e: MonadicComprehensionError) {
    // Unwraps err so the Result holds the original cause, not the wrapper.
    Result.Error(e.err)
} catch (e: Throwable) {
    Result.error(e)
}

// Runs the block in a new coroutine; its result and any error are discarded, onEnd is always called.
fun <T> CoroutineScope.resultComprehension(
    onEnd: () -> Unit,
    block: suspend MonadicComprehensionContext.() -> Result<T>
): Job = launch {
    try {
        MonadicComprehensionContext().block()
    } catch (e: MonadicComprehensionError) {
        Result.Error(e.err)
    } catch (e: Throwable) {
        Result.error(e)
    } finally {
        onEnd()
    }
}
