package com.calberio.core.util

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import coil.target.Target
import com.`is`.android.sharedextensions.toBitmap

/**
 * A Coil target that puts the loaded image (or the error image) into an image view of app widgets
 * and updates those widgets.
 */
class CoilAppWidgetTarget private constructor(
    private val viewId: Int,
    private val widgetIds: IntArray,
    private val context: Context,
    private val remoteViews: RemoteViews
) : Target {

    override fun onSuccess(result: Drawable) = show(result)

    override fun onError(error: Drawable?) {
        error?.let(::show)
    }

    private fun show(drawable: Drawable) {
        remoteViews.setImageViewBitmap(viewId, drawable.toBitmap())
        AppWidgetManager.getInstance(context).updateAppWidget(widgetIds, remoteViews)
    }

    companion object {
        fun onViewId(viewId: Int, widgetIds: Array<Int>, context: Context, remoteViews: RemoteViews) =
            CoilAppWidgetTarget(viewId, widgetIds.toIntArray(), context.applicationContext, remoteViews)
    }
}
