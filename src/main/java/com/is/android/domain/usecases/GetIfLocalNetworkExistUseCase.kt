package com.`is`.android.domain.usecases

import android.content.Context

/**
 * Tells whether a network configuration ships with the app.
 */
class GetIfLocalNetworkExistUseCase(private val context: Context)
