package com.calberio.core.util

import android.content.Context
import androidx.annotation.BoolRes
import androidx.preference.PreferenceManager

/** Whether the app is built with the feature switched on by the boolean resource [featureRes]. */
fun Context.hasFeature(@BoolRes featureRes: Int): Boolean = resources.getBoolean(featureRes)

/**
 * Whether the optional [feature] is in the app: its preference when it has one, else whether its
 * Koin module is on the class path; [default] when neither says yes.
 */
fun Context.hasFeature(feature: Feature.FeatureInfo, default: Boolean): Boolean {
    feature.preferenceName?.let { key ->
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(key, default)
    }
    return runCatching { Class.forName(feature.koinModule) }.isSuccess || default
}
