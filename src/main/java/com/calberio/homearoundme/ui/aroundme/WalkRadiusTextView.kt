/*
 * Turns a walking-time label into a bitmap for a map marker. The view styles itself in init, and
 * getViewAsBitmap builds a throwaway instance, sizes it to its own text with no parent layout, and
 * paints it onto a new ARGB bitmap. Nothing is kept between calls.
 */
package com.calberio.homearoundme.ui.aroundme

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calberio.homearoundme.R

/** The label of a walking-time circle ("5 min walk"), drawn into a marker icon. */
class WalkRadiusTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    init {
        setTextColor(ContextCompat.getColor(context, R.color.home_search_text))
        setBackgroundColor(ContextCompat.getColor(context, R.color.home_search_background))
        // The 4 dp padding converted to pixels and truncated. At density 2.75 it gives 11 px on
        // the sides and 5 px above and below.
        val padding = (4 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    companion object {
        @JvmStatic
        fun getViewAsBitmap(context: Context, resources: Resources, text: String): Bitmap {
            val view = WalkRadiusTextView(context).apply { this.text = text }
            // UNSPECIFIED lets the text take its natural size. The layout call after measure gives
            // the view the bounds that draw needs.
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // Each side is held to at least 1 px, because Bitmap.createBitmap rejects a zero width
            // or height.
            val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }
    }
}
