/*
 * Draws a filled rounded rectangle in the builder's background colour with one line of text
 * centred on it. The constructor reads the builder once: it colours the shape's paint, prepares
 * the text paint and fixes the intrinsic size. Later changes to the builder therefore do not reach
 * a drawable that is already built.
 */
package com.calberio.core.util.drawables

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape

/**
 * A text drawn centred on a coloured shape (a rectangle with rounded corners), e.g. a line's code
 * on the line's colour. Built with [builder]; with autoSetWidth the width grows to fit the text
 * plus widthPadding on each side, never below the set width.
 */
class ShapeTextDrawable private constructor(private val builder: Builder, private val text: String) :
    ShapeDrawable(RoundRectShape(FloatArray(8) { builder.radius.toFloat() }, null, null)) {

    // Centre alignment makes the x given to drawText the middle of the text, not its left edge.
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = builder.textColor
        textSize = builder.textSize.toFloat()
        textAlign = Paint.Align.CENTER
        typeface = if (builder.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
    // The builder defaults width and height to -1, which Drawable treats as having no intrinsic
    // size.
    private val width: Int
    private val height: Int = builder.height

    init {
        paint.color = builder.bgColor
        width = if (builder.autoSetWidth) {
            // Example: width 40, padding 8 and text measuring 50.6 px give max(40, 50 + 16) = 66.
            // The measured width is truncated, and an unset width of -1 always loses to the
            // measured one.
            maxOf(builder.width, textPaint.measureText(text).toInt() + 2 * builder.widthPadding)
        } else builder.width
    }

    override fun getIntrinsicWidth() = width
    override fun getIntrinsicHeight() = height

    override fun draw(canvas: Canvas) {
        // The shape is filled first so that the text is painted on top of it.
        super.draw(canvas)
        val r: Rect = bounds
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs. Example: ascent -30 and descent 8 put the baseline 11 px below the
        // centre.
        val baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint)
    }

    class Builder internal constructor() {
        internal var bgColor = 0
        internal var textColor = 0
        internal var textSize = 0
        internal var radius = 0
        internal var bold = false
        internal var height = -1
        internal var width = -1
        internal var autoSetWidth = false
        internal var widthPadding = 0

        fun bgColor(color: Int) = apply { bgColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun textSize(size: Int) = apply { textSize = size }
        fun roundRect(radius: Int) = apply { this.radius = radius }
        fun bold() = apply { bold = true }
        fun height(height: Int) = apply { this.height = height }
        fun width(width: Int) = apply { this.width = width }
        fun autoSetWidth(auto: Boolean) = apply { autoSetWidth = auto }
        fun widthPadding(padding: Int) = apply { widthPadding = padding }
        fun build(text: String) = ShapeTextDrawable(this, text)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
