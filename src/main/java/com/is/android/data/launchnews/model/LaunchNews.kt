package com.`is`.android.data.launchnews.model

/**
 * A news item shown once, at start: its picture, an optional link and how many seconds it stays.
 */
data class LaunchNews(
    val id: String,
    val picture: String?,
    val moreInfoLink: MoreInfoLink?,
    val displayTime: Int
) {
    data class MoreInfoLink(val url: String?)
}
