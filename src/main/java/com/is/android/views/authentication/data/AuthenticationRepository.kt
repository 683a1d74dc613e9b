package com.`is`.android.views.authentication.data

import android.graphics.Bitmap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Registration and log in against the backend. Each call throws on failure (HTTP error or no
 * network), so the screens show their error.
 */
class AuthenticationRepository(private val service: AuthenticationService) {

    /** Creates the account and copies the backend's id into [user]. */
    suspend fun register(user: RegistrationUser) {
        user.id = service.register(user).id
    }

    suspend fun requestSmsCode(user: RegistrationUser, resend: Boolean) {
        service.requestSmsCode(user.id!!, mapOf("phone" to user.phone, "resend" to resend.toString()))
    }

    /** Uploads the photo as PNG and copies the photo url into [user]. */
    suspend fun sendPhoto(user: RegistrationUser, photo: Bitmap, extension: String) {
        val bytes = ByteArrayOutputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
        val part = MultipartBody.Part.createFormData("photo", "photo$extension", bytes.toRequestBody("image/png".toMediaType()))
        user.imageUrl = service.sendPhoto(user.id!!, part).imageUrl
    }

    suspend fun login(login: String, password: String): RegistrationUser =
        service.login(mapOf("login" to login, "password" to password))
}
