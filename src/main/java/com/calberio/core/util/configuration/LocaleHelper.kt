package com.calberio.core.util.configuration

import android.content.SharedPreferences
import android.content.res.Resources
import androidx.annotation.StringRes
import com.`is`.android.R
import java.util.Locale

/**
 * The app's language: the code chosen in the settings (one of settings_languages_codes, stored
 * under [PREF_LOCALE]), "default" meaning the device's language.
 */
object LocaleHelper {
    const val PREF_LOCALE = "pref_app_locale_language"
    private const val DEFAULT = "default"

    /** Position of the chosen language in settings_languages_codes; that of "default" when none is chosen. */
    @JvmStatic
    fun getDefaultLocaleIndex(prefs: SharedPreferences, res: Resources): Int {
        val codes = res.getStringArray(R.array.settings_languages_codes)
        val index = codes.indexOf(prefs.getString(PREF_LOCALE, DEFAULT))
        return if (index >= 0) index else codes.indexOf(DEFAULT)
    }

    /** The language code in use: the chosen one, else the device's. */
    @JvmStatic
    fun getLanguage(prefs: SharedPreferences, res: Resources): String {
        val code = prefs.getString(PREF_LOCALE, DEFAULT)
        return if (code.isNullOrEmpty() || code == DEFAULT) {
            (res.configuration.locales[0] ?: Locale.getDefault()).language
        } else {
            code
        }
    }

    /** The link [linkRes] filled in with the network id (%1$) and the language code (%2$). */
    @JvmStatic
    fun formatLinkWithNetworkIdAndLang(@StringRes linkRes: Int, networkId: Int, res: Resources, prefs: SharedPreferences): String =
        res.getString(linkRes, networkId, getLanguage(prefs, res))
}
