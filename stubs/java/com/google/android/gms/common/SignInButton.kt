/*
 * Stand-in for com.google.android.gms.common.SignInButton (Google Sign-In button of Play services
 * auth), which can't run here: a plain button labelled "Sign in with Google", for the credentials
 * layout.
 */
package com.google.android.gms.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class SignInButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Button(context, attrs) {
    init {
        text = "Sign in with Google"
    }
}
