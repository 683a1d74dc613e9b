package com.calberio.model.core.data.transport

/**
 * The points of interest shown with their own icon, beside the transport [Modes].
 */
enum class Poi {
    KICKSCOOTERSTATION;

    companion object {
        /** The POI named [name], or null for an unknown name. */
        @JvmStatic
        fun from(name: String?): Poi? = values().firstOrNull { it.name == name }
    }
}
