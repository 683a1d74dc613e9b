package com.calberio.core.util.imagepicker

/**
 * Receives a compressed image. An interface, so that [ImagePickerTarget] can read the result type
 * (Bitmap, String or Uri) from the implementing class.
 */
interface ImageOperationCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(t: Throwable?)
}
