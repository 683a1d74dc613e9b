/*
 * Provides one process-wide pair of executors through getInstance: a single background thread that
 * runs disk tasks in submission order, and one that posts tasks to the main looper.
 */
package com.calberio.sdk.tools

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The app's shared executors: one thread for disk work, and the main thread. */
class AppExecutors private constructor(
    private val diskIO: Executor,
    private val mainThread: Executor
) {
    fun diskIO(): Executor = diskIO
    fun mainThread(): Executor = mainThread

    companion object {
        @Volatile
        private var instance: AppExecutors? = null

        @JvmStatic
        fun getInstance(): AppExecutors = instance ?: synchronized(this) {
            instance ?: AppExecutors(Executors.newSingleThreadExecutor(), MainThreadExecutor()).also { instance = it }
        }
    }

    private class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // Posting queues the task even on the main thread, so it runs after the current
            // message.
            handler.post(command)
        }
    }
}
