package com.calberio.model.core.data.type

import android.content.res.Resources
import androidx.annotation.StringRes

/**
 * A text given either as is or as a string resource.
 */
data class StringResource(val text: String?, @StringRes val resId: Int) {
    constructor(text: String) : this(text, 0)
    constructor(@StringRes resId: Int) : this(null, resId)

    fun get(resources: Resources): String = text ?: resources.getString(resId)
}
