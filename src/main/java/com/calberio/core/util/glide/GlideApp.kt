package com.calberio.core.util.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * The app's entry to Glide, in the place of the class Glide's annotation processor generates from
 * an AppGlideModule: the app registers no module of its own, so it hands out Glide's request
 * managers as they are.
 */
object GlideApp {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
