/*
 * Groups what action code needs to navigate and react: a coroutine scope, the fragment navigation
 * controller, activity and context, plus optional location-permission, QR-scan and fragment hooks.
 */
package com.`is`.android.domain.actions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.calberio.core.util.location.RegisterLocationPermission
import com.ncapdevi.fragnav.NavController

/**
 * The last three properties are nullable, so callers must handle their absence.
 */
data class NavigationBundle(
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val navController: NavController,
    val activity: FragmentActivity,
    val context: Context,
    val locationPermission: RegisterLocationPermission?,
    val qrCodeScan: RegisterMaasQrCodeScan?,
    val fragment: Fragment?
)
