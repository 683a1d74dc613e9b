package com.calberio.core.util.coroutines

import androidx.lifecycle.MutableLiveData
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** What a [task] runs: one [request], then [success] with its data or [error] with its failure. */
class Task<T> {
    internal var request: (suspend () -> Result<T>)? = null
    internal var onSuccess: (T) -> Unit = {}
    internal var onError: (Throwable) -> Unit = {}

    fun request(block: suspend () -> Result<T>) {
        request = block
    }

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun error(block: (Throwable) -> Unit) {
        onError = block
    }
}

/**
 * Runs a request in this scope and hands its result to the task's callbacks. The loading flag,
 * given as [isLoading] or as [progress], is true while the request runs.
 */
fun <T> CoroutineScope.task(
    isLoading: MutableLiveData<Boolean>? = null,
    progress: MutableLiveData<Boolean>? = null,
    block: Task<T>.() -> Unit,
): Job {
    val task = Task<T>().apply(block)
    val loading = isLoading ?: progress
    return launch {
        val request = task.request ?: return@launch
        loading?.value = true
        try {
            when (val result = request()) {
                is Result.Success -> task.onSuccess(result.data)
                is Result.Error -> task.onError(result.exception)
            }
        } finally {
            loading?.value = false
        }
    }
}
