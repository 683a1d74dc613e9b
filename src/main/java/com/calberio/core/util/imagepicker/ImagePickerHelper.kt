package com.calberio.core.util.imagepicker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.calberio.core.R
import com.calberio.core.util.hasFeature
import java.io.File

/**
 * Lets the user pick a picture from the gallery or take one with the camera (asking for the
 * camera permission first), then decodes the result into [T] through [ImagePickerTarget].
 * It is Parcelable so that a pick outliving the screen's recreation can still be decoded; the
 * interface is given again by the screen on each [show].
 */
class ImagePickerHelper<T> private constructor(private var cameraUri: Uri?) : Parcelable {

    /** What the helper needs from its screen: start an activity for result, ask a permission. */
    interface ImagePickerHelperInterface {
        fun openSourceForResult(intent: Intent, requestCode: Int)
        fun requestPermission(permission: String, requestCode: Int)
    }

    private var helperInterface: ImagePickerHelperInterface? = null

    constructor(helperInterface: ImagePickerHelperInterface) : this(null as Uri?) {
        this.helperInterface = helperInterface
    }

    /** Offers gallery or camera. */
    fun show(fragment: Fragment, callback: ImageOperationCallback<T>) {
        (fragment as? ImagePickerHelperInterface)?.let { helperInterface = it }
        val context = fragment.requireContext()
        AlertDialog.Builder(context)
            .setItems(arrayOf(context.getString(R.string.image_picker_gallery), context.getString(R.string.image_picker_camera))) { _, which ->
                if (which == 0) openGallery() else openCamera(context)
            }
            .show()
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        helperInterface?.openSourceForResult(intent, REQUEST_GALLERY)
    }

    private fun openCamera(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            helperInterface?.requestPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION)
            return
        }
        val file = File.createTempFile("IMG_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", file)
        cameraUri = uri
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        helperInterface?.openSourceForResult(intent, REQUEST_CAMERA)
    }

    /** Opens the camera once its permission is granted. */
    fun handleRequestPermissionResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            openCamera(activity)
        }
    }

    /** Decodes the picked or taken picture and hands it to [callback]; other results are ignored. */
    fun getBitmapFromResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?, callback: ImageOperationCallback<T>) {
        if (resultCode != Activity.RESULT_OK) return
        val uri = when (requestCode) {
            REQUEST_GALLERY -> data?.data
            REQUEST_CAMERA -> cameraUri
            else -> return
        }
        if (uri == null) {
            callback.onFailure(IllegalStateException("No picture"))
            return
        }
        val target = ImagePickerTarget(callback, QUALITY, null)
        if (context.hasFeature(R.bool.pref_enable_coil)) {
            Coil.enqueue(ImageRequest.Builder(context).data(uri).size(MAX_SIZE).allowHardware(false).target(target).build())
        } else {
            Glide.with(context).asBitmap().load(uri).override(MAX_SIZE).into(target)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cameraUri, flags)
    }

    override fun describeContents() = 0

    companion object {
        const val REQUEST_GALLERY = 7001
        const val REQUEST_CAMERA = 7002
        const val REQUEST_CAMERA_PERMISSION = 7003
        private const val QUALITY = 80
        private const val MAX_SIZE = 1024

        @JvmField
        val CREATOR = object : Parcelable.Creator<ImagePickerHelper<*>> {
            override fun createFromParcel(parcel: Parcel) =
                ImagePickerHelper<Any>(parcel.readParcelable<Uri>(Uri::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<ImagePickerHelper<*>>(size)
        }
    }
}
