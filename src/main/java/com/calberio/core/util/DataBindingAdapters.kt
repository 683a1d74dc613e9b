package com.calberio.core.util

import android.view.View
import androidx.databinding.BindingAdapter

/** Binding adapters shared by the modules' layouts. */
object DataBindingAdapters {

    /** VISIBLE when [show], otherwise GONE. */
    @JvmStatic
    @BindingAdapter("showHide")
    fun showHide(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }
}
