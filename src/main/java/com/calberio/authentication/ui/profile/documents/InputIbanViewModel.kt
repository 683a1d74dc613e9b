/*
 * Each setter stores one field and then republishes whether all five are non-blank; sendIban posts
 * the current values once and reports saved, error or loading.
 */
package com.calberio.authentication.ui.profile.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.authentication.data.DocumentsService
import com.calberio.authentication.data.IbanRequest
import com.calberio.sdk.result.Event
import kotlinx.coroutines.launch

/**
 * The banking form: IBAN (as extracted by the input mask), address, postal code, city and
 * country. Validation is offered while every field is filled; the backend checks the IBAN.
 */
internal class InputIbanViewModel(private val service: DocumentsService) : ViewModel() {

    /**
     * All fields start empty, so validation stays false until each setter has had non-blank input.
     */
    private var iban = ""
    private var address = ""
    private var postCode = ""
    private var city = ""
    private var country = ""

    private val _enableValidation = MutableLiveData<Event<Boolean>>()
    val enableValidation: LiveData<Event<Boolean>> = _enableValidation

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _savedIban = MutableLiveData<Event<Unit>>()
    val savedIban: LiveData<Event<Unit>> = _savedIban

    private val _error = MutableLiveData<Event<Throwable>>()
    val error: LiveData<Event<Throwable>> = _error

    fun updateIban(value: String) = update { iban = value }

    fun updateAddress(value: String) = update { address = value }

    fun updatePostCode(value: String) = update { postCode = value }

    fun updateCity(value: String) = update { city = value }

    fun updateCountry(value: String) = update { country = value }

    private fun update(set: () -> Unit) {
        set()
        // Emitted on every update, true or false; e.g. a city of only spaces gives false.
        _enableValidation.value = Event(listOf(iban, address, postCode, city, country).all { it.isNotBlank() })
    }

    fun sendIban() {
        // Loading goes up before the coroutine starts, so the screen reacts at once.
        _loading.value = true
        viewModelScope.launch {
            try {
                // Address, postal code and city are trimmed; IBAN and country go as stored.
                val response = service.sendIban(IbanRequest(iban, address.trim(), postCode.trim(), city.trim(), country))
                if (response.isSuccessful) {
                    _savedIban.value = Event(Unit)
                } else {
                    // A non-success code becomes an IllegalArgumentException such as "HTTP 400",
                    // on the same stream as thrown exceptions.
                    _error.value = Event(IllegalArgumentException("HTTP ${response.code()}"))
                }
            } catch (e: Exception) {
                _error.value = Event(e)
            } finally {
                // Cleared on success, error and exception alike.
                _loading.value = false
            }
        }
    }
}
