package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action

// This file shows part of the class Place: its Branded interface and its three
// nested variants (ride-sharing park, ride-sharing ad, point of interest), with
// the category type used by points of interest. The other parts of the class
// declare the base members listed below.
//
// Members used here, declared in other parts:
// abstract val description: String?
// abstract val gisTypeId: String?
// abstract val id: String
// abstract val latLng: LatLng
// abstract val name: String
// abstract val typeActions: List<Action>
sealed class Place {
    /**
     * Sealed, so implementers must sit in this module and package, letting a when over Branded be
     * exhaustive; brandId may still be null.
     */
    sealed interface Branded {
        val brandId: String?
    }

    /**
     * typeActions defaults to empty, but description after it has none, so a call that omits
     * typeActions must name the later arguments.
     */
    data class RideSharingPark(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val city: String,
        val capacity: Int,
    ) : Place(), Branded

    /**
     * Not Branded, so code reading brandId through Branded never reaches this variant.
     */
    data class RideSharingAd(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val imageUrl: String?,
        val cityFrom: String,
        val cityTo: String,
        val addressFrom: String,
        val addressTo: String,
        val departureTime: String?,
        val duration: Int,
        val walkDuration: Int,
    ) : Place()

    data class PointOfInterest(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val category: Category,
        val subCategory: Category,
        val city: String?,
        val address: String?,
    ) : Place() {
        /**
         * Shared by category and subCategory, so both carry the same id type.
         */
        data class Category(
            val id: PointOfInterestSubCategory,
            val label: String?,
        )
    }
}
