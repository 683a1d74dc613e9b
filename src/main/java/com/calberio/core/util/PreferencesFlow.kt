/*
 * Turns one SharedPreferences key into a cold flow of its typed value. Each collector first gets
 * the current value and then a fresh read after every change to that key. The listener behind this
 * is removed when collection stops.
 */
package com.calberio.core.util

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.reflect.KClass

/** The value of [key] now and after each change, [default] while it is unset. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> SharedPreferences.keyAsFlow(key: String, default: T, clazz: KClass<T>): Flow<T> = callbackFlow {
    // Only String, Boolean, Int, Long and Float are supported; any other clazz throws on the first
    // read.
    fun read(): T = when (clazz) {
        String::class -> getString(key, default as String)
        Boolean::class -> getBoolean(key, default as Boolean)
        Int::class -> getInt(key, default as Int)
        Long::class -> getLong(key, default as Long)
        Float::class -> getFloat(key, default as Float)
        else -> throw IllegalArgumentException("Unsupported preference type $clazz")
    } as T
    trySend(read())
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed -> if (changed == key) trySend(read()) }
    registerOnSharedPreferenceChangeListener(listener)
    awaitClose { unregisterOnSharedPreferenceChangeListener(listener) }
}
