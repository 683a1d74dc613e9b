package com.calberio.core.data.transport

/**
 * The shape drawn around a mode icon, read from the per-mode style strings
 * ("none", "circle", "rounded_rectangle", "border_horizontal").
 */
enum class BorderType(val value: String) {
    None("none"),
    Circle("circle"),
    RoundedRectangle("rounded_rectangle"),
    BorderHorizontal("border_horizontal");

    companion object {
        /** An unknown style is drawn as a circle. */
        fun fromString(value: String): BorderType =
            values().firstOrNull { it.value.equals(value.trim(), ignoreCase = true) } ?: Circle
    }
}
