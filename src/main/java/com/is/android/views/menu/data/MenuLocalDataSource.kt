/*
 * Loads the bundled json/menu.json asset and parses it with Gson into either the original or the
 * V2 response model. Both methods follow the same steps: check the json asset folder listing, read
 * the file into a byte array, decode it as UTF-8 and parse it. They return null and log when the
 * file is absent, when nothing is read, or when any Throwable is thrown. The V2 variant runs on
 * the IO dispatcher.
 */
package com.`is`.android.views.menu.data

import android.content.res.Resources
import com.google.gson.Gson
import com.calberio.log.Timber
import com.`is`.android.views.menu.data.model.MenuItemsResponse
import com.`is`.android.views.menu.data.model.MenuItemsResponseV2
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MenuLocalDataSource(private val resources: Resources) {

    // Reads json/menu.json from the assets; null when it is missing, empty or cannot be parsed
    fun getMenuItems(): MenuItemsResponse? {
        return try {
            // Comparing with != true treats both a null folder listing and a listing without the
            // file as missing.
            if (resources.assets.list("json")?.contains("menu.json") != true) {
                Timber.i("Could not load json asset json/menu.json: not in folder.")
                null
            } else {
                resources.assets.open("json/menu.json").use { stream ->
                    val bytes = ByteArray(stream.available())
                    if (stream.read(bytes) > 0) {
                        Gson().fromJson(String(bytes, Charset.forName("UTF-8")), MenuItemsResponse::class.java)
                    } else {
                        Timber.i("Could not load json assets json/menu.json: couldn't read.")
                        null
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.w(e)
            null
        }
    }

    /**
     * withContext moves the asset read and parsing onto Dispatchers.IO, so callers may invoke this
     * from the main thread inside a coroutine.
     */
    suspend fun getV2MenuItems(): MenuItemsResponseV2? = withContext(Dispatchers.IO) {
        try {
            if (resources.assets.list("json")?.contains("menu.json") != true) {
                Timber.i("Could not load json asset json/menu.json: not in folder.")
                null
            } else {
                resources.assets.open("json/menu.json").use { stream ->
                    val bytes = ByteArray(stream.available())
                    if (stream.read(bytes) > 0) {
                        // Parses the same asset as getMenuItems, but into the V2 model shape.
                        Gson().fromJson(String(bytes, Charset.forName("UTF-8")), MenuItemsResponseV2::class.java)
                    } else {
                        Timber.i("Could not load json assets json/menu.json: couldn't read.")
                        null
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.w(e)
            null
        }
    }
}
