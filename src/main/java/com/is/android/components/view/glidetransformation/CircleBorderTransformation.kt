/*
 * Makes circular framed bitmaps for both Glide and Coil. circleWithBorder does the drawing, and
 * both transformation classes delegate to it. Each class builds its cache key from colour and
 * border width, so different settings are cached apart. toCoil turns a Glide transformation into
 * the Coil one with the same values.
 */
package com.`is`.android.components.view.glidetransformation

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import coil.bitmap.BitmapPool
import coil.size.Size
import coil.transform.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool as GlideBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Crops [source] to a circle framed by a ring of [borderWidth] pixels in [color]. */
internal fun circleWithBorder(source: Bitmap, color: Int, borderWidth: Int): Bitmap {
    // The square side is the shorter edge: a 200x300 source gives a 200x200 output.
    val size = minOf(source.width, source.height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val radius = size / 2f
    val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    shader.setLocalMatrix(android.graphics.Matrix().apply {
        // Centres the source on the circle. For 200x300 the shader moves up by 50, cropping equal
        // strips from top and bottom.
        setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
    })
    canvas.drawCircle(radius, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.shader = shader })
    if (borderWidth > 0) {
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            this.color = color
        }
        // A stroke is centred on its path, so the radius shrinks by half the width to keep the
        // whole ring inside the bitmap. With size 200 and width 4 the ring is drawn at radius 98.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border)
    }
    return output
}

/** Glide: a round picture framed in [color]. */
class CircleBorderTransformation @JvmOverloads constructor(val color: Int, val borderWidth: Int = 4) : BitmapTransformation() {

    /**
     * outWidth and outHeight go unused; the output size follows the source's shorter edge.
     */
    override fun transform(pool: GlideBitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        circleWithBorder(toTransform, color, borderWidth)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("CircleBorderTransformation($color,$borderWidth)".toByteArray())
    }

    /**
     * equals and hashCode use the same two fields as the disk cache key, since Glide compares
     * transformations when it matches cached requests.
     */
    override fun equals(other: Any?) =
        other is CircleBorderTransformation && other.color == color && other.borderWidth == borderWidth

    override fun hashCode() = 31 * color + borderWidth
}

/** Coil: the same round, framed picture as [CircleBorderTransformation]. */
class CoilCircleBorderTransformation @JvmOverloads constructor(private val color: Int, private val borderWidth: Int = 4) : Transformation {

    override fun key(): String = "CoilCircleBorderTransformation($color,$borderWidth)"

    override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap =
        circleWithBorder(input, color, borderWidth)
}

fun CircleBorderTransformation.toCoil(): Transformation = CoilCircleBorderTransformation(color, borderWidth)
