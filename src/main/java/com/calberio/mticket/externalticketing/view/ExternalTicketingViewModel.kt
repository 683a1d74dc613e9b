/*
 * Picks the external ticketing address that matches the server stored in shared preferences. The
 * stored address is compared with the dev, QA and preprod default addresses. A match selects that
 * environment's URL resource, and any other server uses the general URL.
 */
package com.calberio.mticket.externalticketing.view

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.calberio.android.mticket.external.R
import com.calberio.repository.core.util.getStoredServerAddress

class ExternalTicketingViewModel(private val context: Context, private val sharedPreferences: SharedPreferences) : ViewModel() {

    /**
     * Falls back to the general URL when the environment-specific string is empty; for example, QA
     * selected with an empty QA resource returns external_ticketing_url.
     */
    private fun resolveUrl(@StringRes urlResId: Int): String {
        var url = context.getString(urlResId)
        if (url.isEmpty()) {
            url = context.getString(R.string.external_ticketing_url)
        }
        return url
    }

    fun getExternalUrl(): String {
        val savedServer = getStoredServerAddress(sharedPreferences, context.resources)
        // Uses exact string equality, so a custom server address goes to the else branch.
        return when {
            savedServer == context.getString(R.string.server_address_default_dev) -> {
                resolveUrl(R.string.external_ticketing_url_dev)
            }

            savedServer == context.getString(R.string.server_address_default_qa) -> {
                resolveUrl(R.string.external_ticketing_url_qa)
            }

            savedServer == context.getString(R.string.server_address_default_preprod) -> {
                resolveUrl(R.string.external_ticketing_url_pprod)
            }

            else -> {
                context.getString(R.string.external_ticketing_url)
            }
        }
    }
}
