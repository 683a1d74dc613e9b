package com.calberio.core.util.location

import android.app.PendingIntent
import com.calberio.commonservices.Task
import com.calberio.location.ResolvableApiException
import com.calberio.log.Timber

internal fun checkLocationSettingsSuccessListener(success: (() -> Unit)?) =
    Task.OnSuccessListener<Any?> { success?.invoke() }

/** Hands the settings screen's PendingIntent to [failure] when the user can fix the settings. */
internal fun checkLocationSettingsFailureListener(failure: ((PendingIntent) -> Unit)?) =
    Task.OnFailureListener { error ->
        when (error) {
            is ResolvableApiException -> failure?.invoke(error.resolution)
            else -> Timber.w(error)
        }
    }
