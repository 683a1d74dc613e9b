package com.`is`.android.sharedextensions

import android.graphics.Color
import androidx.core.text.HtmlCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The text of an HTML snippet, tags removed. */
fun String.linkifyHtml(): String = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

/** The colour this "#RRGGBB"-style string names, or null when it names none. */
fun String.toColorOrNull(): Int? = runCatching { Color.parseColor(this) }.getOrNull()

fun String?.setNullIfBlank(): String? = takeUnless { it.isNullOrBlank() }

/** Reads an ISO 8601 date-time ("2024-05-01T08:30:00" with an optional offset), or null. */
fun String.toDateFromIso8601(): Date? = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss").firstNotNullOfOrNull {
    try {
        SimpleDateFormat(it, Locale.US).parse(this)
    } catch (e: ParseException) {
        null
    }
}
