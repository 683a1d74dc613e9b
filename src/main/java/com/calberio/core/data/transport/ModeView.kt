/*
 * Shows a circular icon for a transport mode, a point-of-interest subcategory or a drawable
 * resource with a colour, with each circle built by getDrawableCircle. The icon can also come from
 * the XML mode attribute or from a remote URL. A URL is loaded through Coil or Glide, and the
 * circle drawable serves as the error fallback.
 */
package com.calberio.core.data.transport

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.R
import com.calberio.core.util.hasFeature
import com.calberio.model.core.data.place.PointOfInterestSubCategory
import com.calberio.model.core.data.transport.Modes

class ModeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // The layout editor shows a bike icon as a preview; a mode attribute that parses replaces
        // it.
        if (isInEditMode) {
            setDrawableFor(Modes.BIKE)
        }
        // The typed array is recycled at the end of this block, after all reads.
        with(context.obtainStyledAttributes(attrs, R.styleable.ModeIconView)) {
            getString(R.styleable.ModeIconView_mode)?.let {
                Modes.fromEnumNullable(it)?.let { mode ->
                    setDrawableFor(mode)
                }
            }
            recycle()
        }
    }

    fun setDrawableFor(mode: Modes) {
        setImageDrawable(getDrawableCircle(mode, context))
    }

    fun setDrawableFor(poi: PointOfInterestSubCategory) {
        setImageDrawable(getDrawableCircle(poi, context))
    }

    fun setDrawableFor(
        mode: Modes? = null,
        iconUrl: String?,
        @DrawableRes assetRes: Int,
        @ColorInt colorInt: Int,
    ) {
        // The mode's circle is preferred; the resource and colour circle is used when mode is null
        // or its circle is null.
        val defaultDrawable: LayerDrawable? = mode?.let {
            getDrawableCircle(it, context)
        } ?: getDrawableCircle(context, assetRes, colorInt)

        // The loader is chosen by hasFeature for R.bool.pref_enable_coil; with either one,
        // defaultDrawable appears only when the URL load fails.
        if (context.hasFeature(R.bool.pref_enable_coil)) {
            val imageRequestBuilder = ImageRequest.Builder(context)
                .data(iconUrl)
                .target(this)
            imageRequestBuilder.error(defaultDrawable)
            val imageLoader = Coil.imageLoader(context)
            imageLoader.enqueue(imageRequestBuilder.build())
        } else {
            val requestBuilder = Glide.with(context)
                .load(iconUrl)
                .apply(
                    RequestOptions.diskCacheStrategyOf(
                        DiskCacheStrategy.AUTOMATIC
                    )
                )
                .error(defaultDrawable)
            requestBuilder.into(this)
        }
        // Removes the tint from whatever drawable the view holds when this line runs.
        this.drawable?.let { drawableInternal ->
            DrawableCompat.setTintList(drawableInternal, null)
        }
    }

    fun setDrawableFor(
        @DrawableRes assetRes: Int,
        @ColorInt colorInt: Int,
        reverseColors: Boolean = false,
        @Px iconInsets: Int = 0,
    ) {
        // By default colours are not reversed and there is no inset; both options reach
        // getDrawableCircle through DrawableParameters.
        setImageDrawable(
            getDrawableCircle(
                context,
                assetRes,
                colorInt,
                DrawableParameters(reverseColors = reverseColors, iconInsets = iconInsets)
            )
        )
    }
}
