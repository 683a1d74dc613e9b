/*
 * Keeps the two picked URIs and signals once both are set. On send it reads each file on the IO
 * dispatcher into a multipart part, then makes one upload call. Each outcome goes to its own
 * stream: sent, file too large, or any other error, and loading is cleared in every case.
 */
package com.calberio.authentication.ui.profile.documents

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.authentication.data.DocumentsService
import com.calberio.sdk.result.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.HttpURLConnection

/**
 * Holds the front and back of the identity proof the user picked and uploads them together.
 * Validation is offered once both sides are picked; the backend answers 413 for a file too large.
 */
class AddIdentityProofViewModel(private val service: DocumentsService) : ViewModel() {

    private var frontProof: Uri? = null
    private var backProof: Uri? = null

    private val _enableValidation = MutableLiveData<Event<Unit>>()
    val enableValidation: LiveData<Event<Unit>> = _enableValidation

    private val _proofSent = MutableLiveData<Event<Unit>>()
    val proofSent: LiveData<Event<Unit>> = _proofSent

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = _error

    private val _errorFileTooLarge = MutableLiveData<Event<Unit>>()
    val errorFileTooLarge: LiveData<Event<Unit>> = _errorFileTooLarge

    fun setFrontProof(uri: Uri) {
        frontProof = uri
        checkValidation()
    }

    fun setBackProof(uri: Uri) {
        backProof = uri
        checkValidation()
    }

    private fun checkValidation() {
        // Fires again each time a side is re-picked while both are set; nothing here ever
        // withdraws it.
        if (frontProof != null && backProof != null) _enableValidation.value = Event(Unit)
    }

    fun sendProof(context: Context) {
        // With a side missing the call does nothing, not even loading.
        val front = frontProof ?: return
        val back = backProof ?: return
        // Only the application context reaches the coroutine, so the calling screen's context is
        // not held during the upload.
        val resolver = context.applicationContext
        _loading.value = true
        viewModelScope.launch {
            try {
                val parts = withContext(Dispatchers.IO) {
                    listOf(part(resolver, "front", front), part(resolver, "back", back))
                }
                // parts keeps listOf order: index 0 is front, 1 is back.
                val response = service.sendIdentityProof(parts[0], parts[1])
                when {
                    response.isSuccessful -> _proofSent.value = Event(Unit)
                    // A 413 gets its own event; any other failure code becomes an
                    // IllegalStateException such as "HTTP 500".
                    response.code() == HttpURLConnection.HTTP_ENTITY_TOO_LARGE -> _errorFileTooLarge.value = Event(Unit)
                    else -> _error.value = Event(IllegalStateException("HTTP ${response.code()}"))
                }
            } catch (e: Exception) {
                // Catches read failures too, including the null stream check in part.
                _error.value = Event(e)
            } finally {
                _loading.value = false
            }
        }
    }

    private fun part(context: Context, name: String, uri: Uri): MultipartBody.Part {
        val resolver = context.contentResolver
        val type = resolver.getType(uri) ?: "application/octet-stream"
        // The whole file is held in memory as one byte array.
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        // Name fallback: the provider's display name, else the URI's last path segment, else the
        // form field name, e.g. "back".
        val fileName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: name
        return MultipartBody.Part.createFormData(name, fileName, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }
}
