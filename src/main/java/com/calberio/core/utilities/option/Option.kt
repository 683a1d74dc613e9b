/*
 * An optional value is either the None singleton or a Some wrapper. The helpers build each case
 * and unwrap it, giving null or a lazily computed default for None.
 */
package com.calberio.core.utilities.option

/**
 * A value that may be absent.
 */
sealed class Option<out T> {
    object None : Option<Nothing>()
    data class Some<out T>(val value: T) : Option<T>()
}

fun none(): Option<Nothing> = Option.None

fun <T> some(value: T): Option<T> = Option.Some(value)

fun <T> Option<T>.orNull(): T? = (this as? Option.Some)?.value

inline fun <T> Option<T>.getOrElse(default: () -> T): T = when (this) {
    is Option.Some -> value
    Option.None -> default()
}
