/*
 * Data binding adapters for ridesharing views. The "userImage" attribute loads a URL into an
 * ImageView cropped to a circle, and "isBold" switches a TextView between bold and normal weight.
 * @JvmStatic exposes them as static methods so that generated binding code can call them.
 */
package com.calberio.ridesharing.ui

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calberio.core.util.hasFeature
import com.calberio.ridesharing.R

object RidesharingDataBindingAdapters {

    @JvmStatic
    @BindingAdapter("userImage")
    fun loadImage(view: ImageView, imageUrl: String?) {
        // An empty or missing URL issues no load, so the view keeps whatever drawable it already shows.
        if (!imageUrl.isNullOrEmpty()) {
            // Coil is used when enabled by the feature flag, Glide otherwise
            view.context.takeIf { it.hasFeature(R.bool.pref_enable_coil) }?.let { context ->
                val imageloader = Coil.imageLoader(context)
                // The request targets the view itself, so Coil writes the circle-cropped result
                // into it once the request completes.
                val request = ImageRequest.Builder(view.context)
                    .data(imageUrl)
                    .target(view)
                    .transformations(
                        CircleCropTransformation()
                    )
                    .build()
                // Enqueueing is asynchronous, so the method returns before the image is shown.
                imageloader.enqueue(request)
            } ?: Glide.with(view.context).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(view)
        }
    }

    @BindingAdapter("isBold")
    @JvmStatic
    fun setBold(view: TextView, isBold: Boolean) {
        // Passing a null typeface makes the platform fall back to the default family with the
        // requested style, so any font set earlier on the view is not kept.
        view.setTypeface(null, if (isBold) Typeface.BOLD else Typeface.NORMAL)
    }

}
