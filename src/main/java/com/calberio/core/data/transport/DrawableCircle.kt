package com.calberio.core.data.transport

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import com.calberio.core.R
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes
import com.`is`.android.sharedextensions.getCompatColor

/**
 * How an icon is drawn in its shape: [reverseColors] gives a white shape with the icon in the
 * colour (instead of a coloured shape with a white icon); [iconInsets] moves the icon that many
 * pixels in from each side of the shape.
 */
data class DrawableParameters(
    val reverseColors: Boolean = false,
    @Px val iconInsets: Int = 0,
)

/** The icon [assetRes] in a circle of [colorInt]: the shape layer first, the icon over it. */
fun getDrawableCircle(
    context: Context,
    @DrawableRes assetRes: Int,
    @ColorInt colorInt: Int,
    parameters: DrawableParameters = DrawableParameters(),
): LayerDrawable = layeredIcon(context, assetRes, colorInt, parameters, BorderType.Circle)

/** The mode's icon in its shape (the mode's border style) and colour; null for a mode without icon. */
@JvmName("getModeDrawableCircle")
fun getDrawableCircle(mode: Modes, context: Context): LayerDrawable? = mode.getDrawableCircle(context)

/** The sub-category's icon in a circle of its colour. */
fun getDrawableCircle(poi: PointOfInterestSubCategory, context: Context): LayerDrawable =
    getDrawableCircle(context, poi.iconRes, context.getCompatColor(poi.colorRes))

fun Modes?.getDrawableCircle(context: Context): LayerDrawable? {
    val icon = drawable ?: return null
    return layeredIcon(context, icon, context.getCompatColor(colorRes ?: R.color.black), DrawableParameters(), borderType(context))
}

/**
 * The map marker of an icon: a white outer circle, the coloured circle inside it, the white icon
 * and the map border around all, in the colour.
 */
fun getDrawableMap(context: Context, @DrawableRes assetRes: Int, @ColorInt colorInt: Int): LayerDrawable? {
    val ring = context.resources.getDimensionPixelSize(R.dimen.mode_map_ring)
    val outer = tinted(context, BorderType.Circle.outerDrawable(), null) ?: return null
    val inner = layeredIcon(context, assetRes, colorInt, DrawableParameters(), BorderType.Circle)
    val border = tinted(context, BorderType.Circle.borderDrawable(), colorInt) ?: return null
    return LayerDrawable(arrayOf(outer, inner, border)).apply { setLayerInset(1, ring, ring, ring, ring) }
}

private fun layeredIcon(
    context: Context,
    @DrawableRes assetRes: Int,
    @ColorInt colorInt: Int,
    parameters: DrawableParameters,
    borderType: BorderType,
): LayerDrawable {
    // A style without shape (None) shows the bare icon in the colour.
    val shape = borderType.innerDrawable()
    val shapeColor = if (parameters.reverseColors) Color.WHITE else colorInt
    val iconColor = if (shape == null || parameters.reverseColors) colorInt else Color.WHITE
    val layers = listOfNotNull(tinted(context, shape, shapeColor), tinted(context, assetRes, iconColor))
    return LayerDrawable(layers.toTypedArray()).apply {
        val insets = parameters.iconInsets
        if (insets != 0) setLayerInset(numberOfLayers - 1, insets, insets, insets, insets)
    }
}

private fun tinted(context: Context, @DrawableRes res: Int?, @ColorInt color: Int?): Drawable? =
    res?.let { ContextCompat.getDrawable(context, it)?.mutate() }?.apply { color?.let { setTint(it) } }
