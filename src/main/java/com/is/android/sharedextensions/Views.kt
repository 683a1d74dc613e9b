package com.`is`.android.sharedextensions

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

fun Context.dp2px(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

fun Fragment.dp2px(dp: Int): Int = requireContext().dp2px(dp)

/** A dimension resource in pixels. */
fun Context.dp2pxFromRes(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** Shows the view, fading it in when [animate]. */
fun View.visible(animate: Boolean = false) = show(View.VISIBLE, animate)

/** Hides the view but keeps its room, fading it out when [animate]. */
fun View.invisible(animate: Boolean = false) = show(View.INVISIBLE, animate)

fun View.visibleOrGone(visible: Boolean, animate: Boolean = false) =
    show(if (visible) View.VISIBLE else View.GONE, animate)

private fun View.show(visibility: Int, animate: Boolean) {
    if (this.visibility == visibility) return
    if (!animate) {
        this.visibility = visibility
        return
    }
    val target = if (visibility == View.VISIBLE) 1f else 0f
    if (visibility == View.VISIBLE) {
        alpha = 0f
        this.visibility = View.VISIBLE
    }
    animate().alpha(target).withEndAction { this.visibility = visibility; alpha = 1f }
}
