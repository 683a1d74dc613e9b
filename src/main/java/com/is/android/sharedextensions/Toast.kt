/*
 * Shows a short toast from a string resource, returning it for later cancelling.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toast(@StringRes message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
