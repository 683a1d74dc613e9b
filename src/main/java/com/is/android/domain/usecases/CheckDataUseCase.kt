package com.`is`.android.domain.usecases

import android.content.Context

/**
 * Checks the data the app needs before it starts.
 */
class CheckDataUseCase(private val context: Context)
