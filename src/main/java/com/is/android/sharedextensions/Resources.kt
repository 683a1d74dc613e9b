/*
 * Context shortcuts over ContextCompat, the theme and the resource table, each a single call.
 */
package com.`is`.android.sharedextensions

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Nullable as ContextCompat declares it; callers must handle null.
 */
fun Context.getCompatColorList(@ColorRes colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(this, colorRes)

fun Context.getCompatDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

/**
 * An attribute that does not resolve leaves the fresh TypedValue's data at 0, which is returned as
 * the colour.
 */
fun Context.getThemeColor(@AttrRes attr: Int): Int =
    TypedValue().also { theme.resolveAttribute(attr, it, true) }.data

/**
 * A one-colour list from getThemeColor, the same for every state.
 */
fun Context.getThemeColorStateList(@AttrRes attr: Int): ColorStateList = ColorStateList.valueOf(getThemeColor(attr))

/** The id of the resource named [name], or null when there is none. */
fun Context.getIdentifier(name: String, type: String = "string"): Int? =
    resources.getIdentifier(name, type, packageName).takeIf { it != 0 }

/** The string of [resId], or null when the id is null or unknown. */
fun Context.getSafeString(resId: Int?): String? =
    resId?.let { runCatching { getString(it) }.getOrNull() }

/**
 * Any answer other than PERMISSION_GRANTED counts as not held.
 */
fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
