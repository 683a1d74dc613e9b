package com.calberio.repository.core.util

import android.content.SharedPreferences
import android.content.res.Resources
import com.calberio.core.R

/** The preference that holds the chosen backend address (set by the settings' server switch). */
const val PREF_SERVER_ADDRESS = "pref_ipserver_spinner_2"

/** The backend address: the stored choice, else the app's initial server. */
fun getStoredServerAddress(sharedPreferences: SharedPreferences, resources: Resources): String =
    sharedPreferences.getString(PREF_SERVER_ADDRESS, null) ?: resources.getString(R.string.server_address_initial)
