package com.calberio.webservice.core.data.layouts

import com.google.gson.annotations.SerializedName

/** A launcher shortcut the layout asks for. */
data class AppShortcutResponse(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("label")
    val label: String = "",
    @SerializedName("target")
    val target: String = ""
)
