package com.calberio.authentication.ui.common

import androidx.annotation.StringRes

/** An error to show on an authentication or profile screen, as a string resource. */
data class AuthenticationError(@StringRes val message: Int)
