/*
 * Creates, configures and shows a ProgressDialog in one call, returning it so the caller can
 * dismiss it.
 */
package com.`is`.android.sharedextensions

import android.app.ProgressDialog
import android.content.Context
import androidx.fragment.app.Fragment

/** Shows a spinning progress dialog with an optional message and title. */
@Suppress("DEPRECATION")
fun Context.indeterminateProgressDialog(
    message: Int? = null,
    title: Int? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = ProgressDialog(this).apply {
    isIndeterminate = true
    message?.let { setMessage(getString(it)) }
    title?.let { setTitle(it) }
    // Runs after the defaults, so init can override them, and before show.
    init?.invoke(this)
    show()
}

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.indeterminateProgressDialog(
    message: Int? = null,
    title: Int? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog = requireContext().indeterminateProgressDialog(message, title, init)
