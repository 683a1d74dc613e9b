package com.calberio.authentication.ui.common

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calberio.authentication.R
import com.`is`.android.components.layouts.RatingBarLayout

/** Binding adapters of the authentication and profile layouts. */
object AuthenticationBindingAdaptor {

    @JvmStatic
    @BindingAdapter("ratingScore")
    fun setRatingBarScore(view: RatingBarLayout, score: Float) {
        view.setScore(score)
    }

    /** A round user photo; without a URL the placeholder is shown. */
    @JvmStatic
    @BindingAdapter("userImage")
    fun setUserImage(view: ImageView, imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            view.setImageResource(R.drawable.ic_user_image)
        } else {
            Glide.with(view.context).load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .error(R.drawable.ic_user_image)
                .into(view)
        }
    }

    /** Shows the error's message, or hides the view when there is none. */
    @JvmStatic
    @BindingAdapter("inputMode")
    fun setInputMode(view: TextView, error: AuthenticationError?) {
        if (error == null) view.text = null else view.setText(error.message)
        view.visibility = if (error == null) View.GONE else View.VISIBLE
    }
}
