package com.`is`.android.views

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.`is`.android.R

/**
 * What the welcome layout (login/registration entry) shows.
 */
data class WelcomeResources(
    @DrawableRes val logo: Int,
    val title: String,
    val message: String
)

/**
 * The app resources the main screen hands to its parts.
 */
class ResourcesDelegate(private val resources: Resources) {
    val welcomeResources: WelcomeResources by lazy {
        WelcomeResources(
            R.drawable.ic_menu_logo,
            resources.getString(R.string.welcome_title, resources.getString(R.string.app_name)),
            resources.getString(R.string.welcome_message)
        )
    }
}
