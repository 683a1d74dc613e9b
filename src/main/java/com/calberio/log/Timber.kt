package com.calberio.log

import android.util.Log

/**
 * The app's logger: plain levels over android.util.Log, plus [parser] for data that could not be
 * read.
 */
object Timber {
    private const val TAG = "CalbeRio"

    @JvmStatic
    fun d(message: String?) {
        Log.d(TAG, message.toString())
    }

    /** [format] filled with [args] as String.format does. */
    @JvmStatic
    fun d(format: String, vararg args: Any?) {
        Log.d(TAG, String.format(format, *args))
    }

    @JvmStatic
    fun d(t: Throwable?) {
        Log.d(TAG, t?.message, t)
    }

    @JvmStatic
    fun i(message: String?) {
        Log.i(TAG, message.toString())
    }

    @JvmStatic
    fun i(t: Throwable?) {
        Log.i(TAG, t?.message, t)
    }

    @JvmStatic
    fun w(t: Throwable?) {
        Log.w(TAG, t)
    }

    @JvmStatic
    fun w(t: Throwable?, message: String?) {
        Log.w(TAG, message, t)
    }

    @JvmStatic
    fun e(t: Throwable?) {
        Log.e(TAG, t?.message, t)
    }

    @JvmStatic
    fun e(t: Throwable?, message: String?) {
        Log.e(TAG, message, t)
    }

    /** Logs what could not be parsed: the type's name, the data or error, and the cause. */
    @JvmStatic
    fun parser(tag: String, data: Any?, t: Throwable?) {
        Log.e(TAG, "$tag: $data", t)
    }
}
