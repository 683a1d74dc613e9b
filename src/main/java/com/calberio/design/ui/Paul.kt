/*
 * Builds placeholder views for a fixed set of situations. Each public function passes its own
 * colour and string resource to pose. Pose returns a new ImageView holding an oval
 * GradientDrawable in that colour, with the string as its accessibility description. Every call
 * creates a fresh, unattached view, so the caller decides where it goes and how it is laid out.
 */
package com.calberio.design.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.calberio.core.R

/**
 * The mascot shown at the top of the app's alerts, one pose per situation. Each pose is a plain
 * placeholder: a disc in the situation's colour.
 */
object Paul {
    fun success(context: Context): View = pose(context, R.color.paul_success, R.string.paul_success)
    fun error(context: Context): View = pose(context, R.color.paul_error, R.string.paul_error)
    fun alert(context: Context): View = pose(context, R.color.paul_alert, R.string.paul_alert)
    fun notLogged(context: Context): View = pose(context, R.color.paul_not_logged, R.string.paul_not_logged)
    fun notLinked(context: Context): View = pose(context, R.color.paul_not_linked, R.string.paul_not_linked)
    fun missingPhone(context: Context): View = pose(context, R.color.paul_missing_phone, R.string.paul_missing_phone)
    fun features(context: Context): View = pose(context, R.color.paul_features, R.string.paul_features)
    fun loadingLocation(context: Context): View = pose(context, R.color.paul_loading_location, R.string.paul_loading_location)

    /**
     * Width and height both take the paul_size pixel size, so the oval is a circle. That size also
     * becomes the drawable's intrinsic size, which the ImageView can use when the parent sets no
     * size.
     */
    private fun pose(context: Context, @ColorRes color: Int, @StringRes description: Int): View {
        val size = context.resources.getDimensionPixelSize(R.dimen.paul_size)
        return ImageView(context).apply {
            contentDescription = context.getString(description)
            setImageDrawable(GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, color))
                setSize(size, size)
            })
        }
    }
}
