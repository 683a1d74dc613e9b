/*
 * Stacks a logo, a large centred title and a smaller centred message in one vertical column,
 * centred horizontally; the views are added once at construction and build only fills them from a
 * WelcomeResources.
 */
package com.`is`.android.views.welcome

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.`is`.android.views.WelcomeResources

/**
 * The welcome block of the authentication screen: the app's logo, a title and a message.
 */
class WelcomeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val logo = ImageView(context)
    private val title = TextView(context).apply {
        textSize = 24f
        gravity = Gravity.CENTER
    }
    private val message = TextView(context).apply {
        textSize = 16f
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(logo)
        addView(title)
        addView(message)
    }

    fun build(resources: WelcomeResources?) {
        // A null resources leaves all three views as they were.
        resources ?: return
        // A logo id of 0 leaves the ImageView without an image instead of setting resource 0.
        if (resources.logo != 0) logo.setImageResource(resources.logo)
        title.text = resources.title
        message.text = resources.message
    }
}
