package com.`is`.android.views.authentication.commons

import android.app.Activity
import android.view.View

/**
 * Dark status bar icons, for screens with a light background.
 */
fun setLightStatusBar(activity: Activity) {
    val decor = activity.window.decorView
    decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

/**
 * Light status bar icons again.
 */
fun clearLightStatusBar(activity: Activity) {
    val decor = activity.window.decorView
    decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}
