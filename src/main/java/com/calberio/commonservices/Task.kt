/*
 * Holds a single completion state behind a lock on the listener list. whenDone wraps every
 * listener into one no-argument block and queues it. The first of setResult, setException or
 * cancel sets the state, takes the queue and runs it on the main thread: directly when already
 * there, else by posting. Each block checks the state itself, so a success listener on a failed
 * task does nothing.
 */
package com.calberio.commonservices

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * The result of an asynchronous service call. Listeners added after completion run at once;
 * listeners added before run on the main thread when [setResult], [setException] or [cancel] is
 * called. Listeners tied to an activity are skipped once it is finishing.
 */
class Task<T> {
    fun interface OnSuccessListener<T> {
        fun onSuccess(result: T)
    }

    fun interface OnFailureListener {
        fun onFailure(error: Exception)
    }

    fun interface OnCanceledListener {
        fun onCanceled()
    }

    private sealed class State<out T> {
        object Pending : State<Nothing>()
        class Success<T>(val value: T) : State<T>()
        class Failure(val error: Exception) : State<Nothing>()
        object Canceled : State<Nothing>()
    }

    /**
     * Volatile so the getters see a completed state from any thread without the lock.
     */
    @Volatile
    private var state: State<T> = State.Pending
    private val pending = mutableListOf<() -> Unit>()

    val isComplete: Boolean get() = state != State.Pending
    val isSuccessful: Boolean get() = state is State.Success<*>
    val isCanceled: Boolean get() = state == State.Canceled
    val exception: Exception? get() = (state as? State.Failure)?.error

    @Suppress("UNCHECKED_CAST")
    val result: T?
        get() = (state as? State.Success<T>)?.value

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = whenDone(null) {
        @Suppress("UNCHECKED_CAST")
        (state as? State.Success<T>)?.let { listener.onSuccess(it.value) }
    }

    fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in T>): Task<T> = whenDone(activity) {
        @Suppress("UNCHECKED_CAST")
        (state as? State.Success<T>)?.let { listener.onSuccess(it.value) }
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = whenDone(null) {
        (state as? State.Failure)?.let { listener.onFailure(it.error) }
    }

    fun addOnFailureListener(activity: Activity, listener: OnFailureListener): Task<T> = whenDone(activity) {
        (state as? State.Failure)?.let { listener.onFailure(it.error) }
    }

    fun addOnCanceledListener(listener: OnCanceledListener): Task<T> = whenDone(null) {
        if (state == State.Canceled) listener.onCanceled()
    }

    fun setResult(value: T) = complete(State.Success(value))

    fun setException(error: Exception) = complete(State.Failure(error))

    fun cancel() = complete(State.Canceled)

    private fun whenDone(activity: Activity?, block: () -> Unit): Task<T> {
        // The activity check is made when the block runs, not when it is added.
        val guarded = { if (activity?.isFinishing != true) block() }
        // Queuing and reading isComplete under one lock means each block is either queued before
        // completion or run here on the caller's thread, never both or neither.
        if (synchronized(pending) { if (!isComplete) pending.add(guarded); isComplete }) guarded()
        return this
    }

    private fun complete(newState: State<T>) {
        val toRun = synchronized(pending) {
            // The first completion wins; later calls return without changing the state.
            if (isComplete) return
            state = newState
            pending.toList().also { pending.clear() }
        }
        if (toRun.isEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) toRun.forEach { it() }
        else Handler(Looper.getMainLooper()).post { toRun.forEach { it() } }
    }

    companion object {
        /**
         * The task is complete on return, so listeners added later run at once on the adding
         * thread.
         */
        fun <T> forResult(value: T): Task<T> = Task<T>().apply { setResult(value) }
        fun <T> forException(error: Exception): Task<T> = Task<T>().apply { setException(error) }
    }
}
