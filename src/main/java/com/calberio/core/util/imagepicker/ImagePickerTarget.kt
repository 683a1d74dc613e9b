/*
 * Takes an image loaded by Glide (as a CustomTarget) or Coil (as a Target), re-encodes it as PNG
 * on the disk executor, and hands the result to the callback on the main thread. The result's form
 * is chosen by reflection on the callback's declared type argument: a Base64 string, a re-decoded
 * Bitmap, or the file at imageUri rewritten in place. Both load paths funnel into
 * performCompression, and load errors go to callback.onFailure.
 */
package com.calberio.core.util.imagepicker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64

import coil.target.Target

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.calberio.log.Timber
import com.calberio.sdk.tools.AppExecutors
import com.`is`.android.sharedextensions.toBitmap

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ImagePickerTarget<out T>(
    private val callback: ImageOperationCallback<T>,
    private val quality: Int,
    private val imageUri: Uri?,
):

    CustomTarget<Bitmap>(), Target {

    /**
     * Supplies the disk executor for encoding and the main-thread executor for every callback.
     */
    val executors: AppExecutors = AppExecutors.getInstance()

    override fun onStart(placeholder: Drawable?) {
        super<Target>.onStart(placeholder)
    }

    /**
     * Encodes to PNG in memory, then either Base64-encodes the bytes as one line (String) or
     * decodes them back into a new Bitmap. The stream is closed after the result is posted.
     */
    private fun resizeBitmap(resizedBmp: Bitmap, genericType: Type) {
        executors.diskIO().execute {
            try {
                val stream = ByteArrayOutputStream()
                resizedBmp.compress(Bitmap.CompressFormat.PNG, quality, stream)
                if (genericType == String::class.java) {
                    val encoded = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                    executors.mainThread().execute {
                        callback.onSuccess(encoded as T)
                    }
                } else {
                    val bitmap = BitmapFactory.decodeStream(ByteArrayInputStream(stream.toByteArray()))
                    executors.mainThread().execute {
                        callback.onSuccess(bitmap as T)
                    }
                }
                stream.flush()
                stream.close()
            } catch (e: IOException) {
                Timber.e(e)
                executors.mainThread().execute { callback.onFailure(e) }
            }
        }
    }

    private fun resizeUri(resizedBmp: Bitmap) {
        executors.diskIO().execute {
            // The file at the URI's path is truncated and overwritten with the PNG bytes.
            val myFile = File(imageUri!!.path!!)
            try {
                val stream = FileOutputStream(myFile)
                resizedBmp.compress(Bitmap.CompressFormat.PNG, quality, stream)
                stream.flush()
                stream.close()
                executors.mainThread().execute { callback.onSuccess(imageUri as T) }
            } catch (e: IOException) {
                Timber.e(e)
                executors.mainThread().execute { callback.onFailure(e) }
            }
        }
    }

    // Picks the output kind from the type argument declared by the callback's interface
    private fun performCompression(
        resizedBmp: Bitmap,
        ifBitmap: (Bitmap, Type) -> Unit = { _, _ -> },
        ifUri: (Bitmap) -> Unit,
    ) {
        // Each type argument of each directly implemented parameterized interface is checked, so
        // ImageOperationCallback<String> leads to one resizeBitmap call with String's class. A Uri
        // argument with a null imageUri matches but triggers no callback.
        callback?.javaClass?.genericInterfaces?.forEach { type ->
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach {
                    when (it) {
                        Bitmap::class.java, String::class.java -> ifBitmap.invoke(resizedBmp, it)
                        Uri::class.java -> if (imageUri != null) ifUri.invoke(resizedBmp)
                    }
                }
            }
        }

    }

    /**
     * Glide delivers an already decoded Bitmap.
     */
    override fun onResourceReady(resizedBmp: Bitmap, transition: Transition<in Bitmap>?) {
        performCompression(resizedBmp, ::resizeBitmap, ::resizeUri)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // Glide's load failure is reported with a null cause.
        callback?.onFailure(null)
    }


    override fun onLoadCleared(placeholder: Drawable?) {}

    /**
     * Coil delivers a Drawable, which is converted to a Bitmap first.
     */
    override fun onSuccess(result: Drawable) {
        super.onSuccess(result)
        performCompression(result.toBitmap(), ::resizeBitmap, ::resizeUri)
    }

    override fun onError(errorDrawable: Drawable?) {
        super.onError(errorDrawable)
        callback?.onFailure(Exception("Could not load drawable"))
    }

}
