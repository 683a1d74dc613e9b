/*
 * Keeps the latest layout and a card index in memory as state flows, and journey options in shared
 * preferences with a bundled JSON asset as fallback. setLayout records the layout's stamp with it,
 * and updateCardSet replaces the whole map, so every getCard flow re-emits.
 */
package com.calberio.repository.core.layouts.data

import android.content.SharedPreferences
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import java.nio.charset.Charset.forName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class LayoutsLocalDataSource(
    private val gson: Gson,
    private val assetManager: AssetManager,
    private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val PREF_JOURNEY_MODES = "LocalTripOptionsDataSource.pref_trip_options"
    }

    /**
     * Held only in memory, so each new instance starts with null.
     */
    var lastLayoutUpdate: String? = null
    private var _layoutCache = MutableStateFlow<LayoutItems?>(null)
    val layout: Flow<LayoutItems?>
        get() = _layoutCache

    fun setLayout(layout: LayoutItems) {
        lastLayoutUpdate = layout.lastUpdate
        _layoutCache.value = layout
    }

    private val cardCache = MutableStateFlow<Map<String, RocketItem.Card>>(mapOf())
    /**
     * Emits null while no card is stored under the key.
     */
    fun getCard(key: String): Flow<RocketItem.Card?> = cardCache.map { it[key] }
    fun updateCardSet(values: Map<String, RocketItem.Card>) {
        cardCache.value = values
    }

    fun getJourneyOptions(): List<JourneyOptionResponse>? =
        loadJourneyOptionsFromPreferences()
            ?: loadJourneyOptionsFromAssets()


    private fun loadJourneyOptionsFromAssets(): List<JourneyOptionResponse>? = try {
        Timber.d("Load route options from assets")
        // The asset is read with a single read of available() bytes; a read of zero or end of
        // stream gives null, and any exception, such as a missing file, gives null too.
        assetManager.open("json/route_options.json").use {
            val buffer = ByteArray(it.available())
            if (it.read(buffer) > 0) {
                getList(String(buffer, forName("UTF-8")), JourneyOptionResponse::class.java)
            } else {
                null
            }
        }
    } catch (e: Exception) {
        null
    }

    private fun loadJourneyOptionsFromPreferences(): List<JourneyOptionResponse>? {
        val jsonArray = sharedPreferences.getString(PREF_JOURNEY_MODES, null)
        // A missing or blank value counts as absent, and unparsable JSON is logged and gives null,
        // so getJourneyOptions falls back to the asset.
        return if (jsonArray.isNullOrBlank()) {
            null
        } else try {
            Timber.d("Loading journey options from preferences  ")
            getList(jsonArray, JourneyOptionResponse::class.java)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    fun saveJourneyPreferences(journeyOptionsList: List<JourneyOptionResponse>) {
        with(sharedPreferences.edit()) {
            putString(PREF_JOURNEY_MODES, gson.toJson(journeyOptionsList))
            // commit writes synchronously, before the writer returns.
            commit()
        }
    }

    private fun <T> getList(jsonArray: String, clazz: Class<T>): List<T>? {
        // The parameterised List type makes Gson build elements of clazz, not generic maps.
        val type = TypeToken.getParameterized(List::class.java, clazz).type
        return gson.fromJson<List<T>>(jsonArray, type)
    }
}
