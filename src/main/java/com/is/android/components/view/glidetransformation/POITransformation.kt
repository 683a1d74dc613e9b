/*
 * Puts a loaded picture inside a pin-shaped frame bitmap, for Glide and for Coil. Both classes
 * send each input to inFrame, which copies the frame onto a new bitmap of the frame's size and
 * paints the picture over it as a square. The cache keys carry the frame's generationId, which
 * changes when the frame's pixels change.
 */
package com.`is`.android.components.view.glidetransformation

import android.graphics.Bitmap
import android.graphics.Canvas
import coil.bitmap.BitmapPool
import coil.size.Size
import coil.transform.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as GlideBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Draws [picture] over [frame] (a map pin), centred in its upper square part. */
internal fun inFrame(frame: Bitmap, picture: Bitmap): Bitmap {
    val output = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    canvas.drawBitmap(frame, 0f, 0f, null)
    // The square side is 80% of the frame width and at least 1 pixel, so a 50-pixel-wide frame
    // gives a side of 40.
    val side = (frame.width * 0.8f).toInt().coerceAtLeast(1)
    val scaled = Bitmap.createScaledBitmap(picture, side, side, true)
    // Both offsets come from the width, so the square sits in the top part of the frame with equal
    // margins. With width 50 and side 40 it is drawn at (5, 5).
    canvas.drawBitmap(scaled, (frame.width - side) / 2f, (frame.width - side) / 2f, null)
    return output
}

/** Glide: the picture inside a pin [frame]. */
class POITransformation(private val frame: Bitmap) : BitmapTransformation() {

    override fun transform(pool: GlideBitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        inFrame(frame, toTransform)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("POITransformation(${frame.generationId})".toByteArray())
    }
}

/** Coil: the picture inside a pin [frame]. */
class CoilPOITransformation(private val frame: Bitmap) : Transformation {

    override fun key(): String = "CoilPOITransformation(${frame.generationId})"

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap = inFrame(frame, input)
}
