/*
 * Wraps a marker icon as either a bitmap or a drawable resource id, and the factory fills only one
 * of them: the unused bitmap stays null and the unused id stays 0.
 */
package com.calberio.maps.model

import android.graphics.Bitmap
import androidx.annotation.DrawableRes

/**
 * A marker icon: a bitmap, or a drawable resource.
 */
class BitmapDescriptor internal constructor(val bitmap: Bitmap?, @DrawableRes val resourceId: Int)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap, 0)

    @JvmStatic
    fun fromResource(@DrawableRes resourceId: Int): BitmapDescriptor = BitmapDescriptor(null, resourceId)
}
