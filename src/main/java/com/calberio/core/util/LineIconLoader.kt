/*
 * Resolves an icon for a transit line and puts it into an ImageView or an app widget. A bundled
 * drawable resource is looked up from the line ID, first in a network-specific variant and then a
 * generic one; if neither exists, a rounded text badge is built from the line name. Results are
 * kept in a shared LRU cache keyed by line ID and name. When a remote image name is given, an SVG
 * is loaded from cloud storage with Coil or Glide, chosen by a feature flag, and the local
 * drawable serves as the error fallback. A single instance is reached through the companion's
 * instance property.
 */
package com.calberio.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.preference.PreferenceManager

import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.AppWidgetTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.calberio.core.R
import com.calberio.core.util.drawables.ShapeTextDrawable
import com.calberio.core.util.glide.GlideApp
import com.calberio.log.Timber
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.sharedextensions.dp2pxFromRes
import com.`is`.android.sharedextensions.toBitmap

import java.util.Locale

class LineIconLoader private constructor() {
    /**
     * Holder object giving a lazy singleton: the JVM initializes it, and so builds the loader, on
     * the first read of instance.
     */
    private object LineIconLazyloader {
        val lineIconLoader = LineIconLoader()
    }

    /**
     * Cached drawables are single instances handed to every caller, so one view's changes to them
     * show up in all the others.
     */
    private val cache: LruCache<String, Drawable> = LruCache(CACHE_MAX_CAPACITY)

    fun clearCache() {
        cache?.evictAll()
    }

    fun getFromCache(key: String) = cache?.get(key)

    fun putToCache(key: String, value: Drawable) {
        cache?.put(key, value)
    }

    /**
     * Blank line IDs always get a fresh text badge and are never cached. Otherwise the cache key
     * is "lineId:name", so one line shown under two names gets two entries.
     */
    fun generateLineDrawable(context: Context, lineId: String?, color: Int, textColor: Int, name: String): Drawable? {
        val drawable: Drawable?

        if (lineId.isNullOrBlank()) {
            return getLineCustomDrawable(
                context,
                color,
                textColor,
                name
            )
        }

        getFromCache("$lineId:$name")?.apply {
            // A cached instance may have had its alpha lowered by an earlier holder, so it is
            // reset to full opacity before it is reused.
            if (DrawableCompat.getAlpha(this) != 255) this.alpha = 255
            return this
        }
        val res = getResLineAssetDrawable(
            context,
            lineId
        )

        // getIdentifier gives 0 when no resource matches, and that case falls through to the text
        // badge. The badge is cached as well, so a missing asset is only looked up once per key.
        drawable = if (res != 0) {
            getDrawableFromResId(
                context,
                res
            )
        } else
            getLineCustomDrawable(
                context,
                color,
                textColor,
                name
            )

        if (drawable == null) {
            Timber.d(
                "Couldn't load drawable for lineId: %s",
                lineId
            )
        } else {
            putToCache("$lineId:$name", drawable)
        }

        return drawable
    }

    fun loadLineDrawable(
        context: Context,
        lineId: String?,
        imageTimestamp: String?,
        imageName: String?,
        color: Int,
        textColor: Int,
        name: String,
        imageView: ImageView
    ) {
        imageView.contentDescription = name
        // Order matters. With no image name the icon is always local, even with a blank line ID.
        // With an image name but a blank line ID, only a log entry is written and the view's image
        // is left as it was.
        when {
            imageName.isNullOrBlank() -> imageView.setImageDrawable(
                generateLineDrawable(
                    context,
                    lineId,
                    color,
                    textColor,
                    name
                )
            )
            lineId.isNullOrBlank() -> Timber.d("No line ID found for lineName : $imageName and name $name")
            else -> loadWithGlide(context, lineId, imageTimestamp, imageName, color, textColor, name, imageView)
        }
    }

    fun loadWithGlide(
        context: Context,
        lineId: String,
        imageTimestamp: String?,
        imageName: String,
        color: Int,
        textColor: Int,
        name: String,
        imageView: ImageView
    ) {
        imageView.contentDescription = name

		// hasFeature decides between the Coil and Glide pipelines. In both, the fallback is a
		// drawable generated from the line ID and colors.
		if (context.hasFeature(R.bool.pref_enable_coil)) {
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(getLineIconUrl(context, imageName, imageTimestamp))
                    .target(imageView)
                    .listener(object : ImageRequest.Listener {
                        override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) = Unit
                        override fun onStart(request: ImageRequest) = Unit
                        override fun onCancel(request: ImageRequest) = Unit
                        override fun onError(request: ImageRequest, throwable: Throwable) {
                            imageView.setImageDrawable(generateLineDrawable(context, lineId, color, textColor, name))
                        }
                    }).build()
            )
        } else {
            // generateLineDrawable in error() runs right away, while the request is being built,
            // not only when it fails. So every call also fills the cache for this line.
            GlideApp
                .with(context)
                .`as`(PictureDrawable::class.java)
                .listener(object : RequestListener<PictureDrawable> {
                    override fun onLoadFailed(
                        glidexception: GlideException?,
                        model: Any?,
                        target: Target<PictureDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        Timber.d(
                            "Couldn't load drawable for lineId: %s",
                            lineId
                        )
                        ((target as ImageViewTarget<*>).view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)
                        // Returning false lets Glide go on and show the error drawable itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: PictureDrawable?,
                        model: Any?,
                        target: Target<PictureDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        ((target as ImageViewTarget<*>).view as ImageView).setLayerType(
                            View.LAYER_TYPE_SOFTWARE,
                            null
                        )
                        // Returning false lets Glide set the PictureDrawable into the view after
                        // the software layer has been applied.
                        return false
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(getLineIconUrl(context, imageName, imageTimestamp))
                .error(generateLineDrawable(context, lineId, color, textColor, name))
                .into(imageView)
        }
    }

    fun loadLineIconToWidget(
        context: Context,
        lineId: String?,
        imageTimestamp: String?,
        imageName: String?,
        color: Int,
        textColor: Int,
        name: String,
        viewId: Int,
        remoteViews: RemoteViews,
        widgetIds: Int
    ) {
        // A blank line ID leaves the widget untouched, even when an image name is present.
        if (lineId == null || lineId.isBlank()) {
            return
        }

        if (context.hasFeature(R.bool.pref_enable_coil)) {
            val target = CoilAppWidgetTarget.onViewId(viewId, arrayOf(widgetIds), context, remoteViews)

            // With no image name, the generated drawable is passed straight to the target with no
            // request made. A null drawable means no update.
            if (imageName.isNullOrBlank()) {
                generateLineDrawable(context, lineId, color, textColor, name)?.let(target::onSuccess)
                return
            }

            // Hardware bitmaps are turned off because the result has to be drawn into RemoteViews.
            ImageRequest.Builder(context)
                .allowHardware(false)
                .data(getLineIconUrl(context, imageName, imageTimestamp))
                .error(generateLineDrawable(context, lineId, color, textColor, name))
                .target(target)
                .build()
                .let { Coil.imageLoader(it.context).enqueue(it) }
        } else {
            val target = AppWidgetTarget(context, viewId, remoteViews, widgetIds)

            if (imageName.isNullOrBlank()) {
                // The Glide widget target takes bitmaps, so the drawable is converted before being
                // delivered by hand.
                generateLineDrawable(context, lineId, color, textColor, name)?.toBitmap()?.let {
                    target.onResourceReady(it, null)
                }
                return
            }

            GlideApp
                .with(context)
                .asBitmap()
                .load(getLineIconUrl(context, imageName, imageTimestamp))
                .error(generateLineDrawable(context, lineId, color, textColor, name))
                .into(target)
        }
    }

    private fun getResLineAssetDrawable(context: Context, lineId: String): Int {
        // The "line:0:" prefix is removed first, then any other "line:" prefix, both
        // case-insensitively. Example: "line:0:M-1" becomes "M-1", then "icon_line_m_1" after
        // lowercasing and swapping ':' and '-' for '_'. "LINE:T:2" becomes "icon_line_t_2".
        val sanitizedLineId = lineId.replace(Regex("(?i)line:0:"), "")
            .replace(Regex("(?i)line:"), "")
        val resourceName = "icon_line_${sanitizedLineId.toLowerCase(Locale.ROOT)
            .replace(':', '_')
            .replace('-', '_')}"

        // Network-specific drawable first, generic one as fallback
        var drawableIdentifier =
            context.resources.getIdentifier("${resourceName}_${context.resources.getInteger(R.integer.KEY_NETWORK)}",
                DRAWABLE_FOLDER,
                context.packageName)

        if (drawableIdentifier <= 0) {
            drawableIdentifier = context.resources.getIdentifier(resourceName,
                DRAWABLE_FOLDER, context.packageName)
        }

        return drawableIdentifier
    }

    fun getLineCustomDrawable(
        context: Context,
        backgroundColor: Int,
        textColor: Int,
        text: String,
    ): Drawable {
        val res = context.resources

        var lineBackgroundColor = backgroundColor
        var lineTextColor = textColor
        // For these two exact color ints, both colors are replaced with the grey_dark background
        // and white text, whatever textColor was passed.
        if (backgroundColor == -0x1000000 || backgroundColor == -0x1) {
            lineBackgroundColor = context.getCompatColor(R.color.grey_dark)
            lineTextColor = context.getCompatColor(R.color.white)
        }

        val textSize = context.dp2pxFromRes(R.dimen.line_custom_drawable_text_size)
        val cornerRadius = context.dp2pxFromRes(R.dimen.line_custom_drawable_corner_radius)
        val textPaddingWidth = context.dp2pxFromRes(R.dimen.line_custom_drawable_text_padding_width)
        val drawableSize = context.dp2pxFromRes(R.dimen.line_custom_drawable_size)

        // The badge's height and base width are the same size in pixels, and its width is then
        // adjusted by the builder's auto-width setting and padding.
        val builder = ShapeTextDrawable.builder().apply {
            bgColor(lineBackgroundColor)
            textColor(lineTextColor)
            textSize(textSize)
            roundRect(cornerRadius)
            bold()
            height(drawableSize)
            width(drawableSize)
            autoSetWidth(true)
            widthPadding(textPaddingWidth)
        }

        return builder.build(text)
    }

    /**
     * Returns null for resource ID 0. Otherwise ContextCompat loads the drawable from the
     * context's resources.
     */
    private fun getDrawableFromResId(context: Context, lineDrawableResId: Int): Drawable? {
        if (lineDrawableResId != 0) {
            return ContextCompat.getDrawable(context, lineDrawableResId)
        }
        return null
    }

    companion object {
        const val DRAWABLE_FOLDER = "drawable"
        /**
         * androidx LruCache counts each entry as size 1 by default, so this holds up to 40
         * drawables.
         */
        private const val CACHE_MAX_CAPACITY = 40

        @JvmStatic
        val instance: LineIconLoader
            get() = LineIconLazyloader.lineIconLoader

        private const val KEY_ADDRESS_IP = "KEY_ADDRESS_IP_CUSTOM_2"
        private const val KEY_NETWORK = "KEY_NETWORK"

        /**
         * The path is made from the bucket, the network preference (-1 if unset), "android" and
         * the image name with ".svg". Example: network 3, name "m1", timestamp "42" gives
         * ".../3/android/m1.svg?ts=42". A changed timestamp gives a new URL, so image caches treat
         * it as a new image.
         */
        private fun getLineIconUrl(context: Context, imageName: String, imageTimestamp: String?): String {
            val settings = PreferenceManager.getDefaultSharedPreferences(context)

            val network = settings.getInt(KEY_NETWORK, -1)
            val bucket = getBucket(context)
            return "https://storage.googleapis.com/$bucket/$network/android/$imageName.svg${imageTimestamp?.let { "?ts=$it" } ?: ""}"
        }

        // Production bucket only when the configured server is the default one
        private fun getBucket(context: Context): String {
            val settings = PreferenceManager.getDefaultSharedPreferences(context)
            // When no address is stored, server_address_initial is compared with
            // server_address_default. The result depends on whether those two resources are equal.
            return when (settings.getString(KEY_ADDRESS_IP, context.getString(R.string.server_address_initial))) {
                context.getString(R.string.server_address_default) -> "is-assets-prod"
                else -> "is-assets-dev"
            }
        }
    }
}
