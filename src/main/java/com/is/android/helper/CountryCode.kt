package com.`is`.android.helper

import android.content.Context
import java.util.Locale

/**
 * Countries offered for a phone number, with their international calling code.
 */
enum class CountryCode(private val isoCountry: String, val code: String) {
    FRANCE("FR", "+33"),
    BELGIUM("BE", "+32"),
    SWITZERLAND("CH", "+41"),
    LUXEMBOURG("LU", "+352"),
    GERMANY("DE", "+49"),
    SPAIN("ES", "+34"),
    ITALY("IT", "+39"),
    UNITED_KINGDOM("GB", "+44");

    /** "France (+33)", the country's name in the device language. */
    fun getLabel(context: Context): String? {
        val locale = context.resources.configuration.locales[0] ?: Locale.getDefault()
        return "${Locale("", isoCountry).getDisplayCountry(locale)} ($code)"
    }
}
