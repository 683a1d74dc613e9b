package com.`is`.android.sharedextensions

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)

/** Starts the activity anew, in a fresh task. */
fun Activity.restart() {
    startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK))
    finish()
}

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight): Bitmap {
    if (this is BitmapDrawable && bitmap != null && width == bitmap.width && height == bitmap.height) return bitmap
    val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val oldBounds = copyBounds()
    setBounds(0, 0, bitmap.width, bitmap.height)
    draw(Canvas(bitmap))
    bounds = oldBounds
    return bitmap
}

/**
 * Resumes only a continuation that is still waiting, for callbacks that may fire more than once.
 * Declared on Continuation: CancellableContinuation has an internal member of this name, which
 * would win over an extension on it.
 */
fun <T> Continuation<T>.tryResume(value: T) {
    if (this is CancellableContinuation<T>) {
        if (isActive) resume(value)
    } else {
        runCatching { resume(value) }
    }
}
