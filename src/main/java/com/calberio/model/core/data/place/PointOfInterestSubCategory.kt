package com.calberio.model.core.data.place

/** The kind of a point of interest, as the backend names it; OTHER for any name it doesn't list. */
enum class PointOfInterestSubCategory {
    ADMINISTRATION, CULTURE, EDUCATION, HEALTH, LEISURE, SHOPPING, SPORT, TOURISM, OTHER;

    companion object {
        @JvmStatic
        fun from(name: String?): PointOfInterestSubCategory = values().firstOrNull { it.name.equals(name, true) } ?: OTHER
    }
}
