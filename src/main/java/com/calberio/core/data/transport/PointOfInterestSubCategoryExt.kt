/*
 * Gives each point-of-interest sub-category its display resources. All of them share one white
 * icon, and the colour is picked per sub-category, with some pairs sharing a colour.
 */
package com.calberio.core.data.transport

import com.calberio.core.R
import com.calberio.model.core.data.place.PointOfInterestSubCategory

/** The icon of a point-of-interest sub-category. */
val PointOfInterestSubCategory.iconRes: Int
    get() = R.drawable.ic_poi_white_24dp

/** The colour of a point-of-interest sub-category. */
val PointOfInterestSubCategory.colorRes: Int
    get() = when (this) {
        // There is no else branch, so a sub-category added later fails to compile here until it is
        // given a colour.
        PointOfInterestSubCategory.ADMINISTRATION -> R.color.poi_administration
        PointOfInterestSubCategory.CULTURE, PointOfInterestSubCategory.TOURISM -> R.color.poi_culture
        PointOfInterestSubCategory.EDUCATION -> R.color.poi_education
        PointOfInterestSubCategory.HEALTH -> R.color.poi_health
        PointOfInterestSubCategory.LEISURE, PointOfInterestSubCategory.SPORT -> R.color.poi_leisure
        PointOfInterestSubCategory.SHOPPING -> R.color.poi_shopping
        PointOfInterestSubCategory.OTHER -> R.color.poi_other
    }

/**
 * The JvmName keeps this function from clashing with the iconRes getter, which compiles to the
 * same JVM signature.
 */
@JvmName("iconResOf")
fun PointOfInterestSubCategory.getIconRes(): Int = iconRes

@JvmName("colorResOf")
fun PointOfInterestSubCategory.getColorRes(): Int = colorRes
