package com.`is`.android.views.welcome

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.`is`.android.databinding.RegisterLoginButtonLayoutBinding

/**
 * The log in / register / skip buttons of the authentication screen
 * (layout register_login_button_layout); the screen finds the buttons by id.
 */
class RegisterLoginButtonsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val binding: RegisterLoginButtonLayoutBinding = RegisterLoginButtonLayoutBinding.inflate(android.view.LayoutInflater.from(context), this, true)
}
