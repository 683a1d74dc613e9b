package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Modes

/**
 * Sealed, so a `when` over Place can be exhaustive without `else`; adding a subtype makes such
 * `when` expressions fail to compile until they handle it.
 */
public sealed class Place {

    public abstract val id: String

    /**
     * A null brandId means no brand.
     */
    public interface Branded {
        public val brandId: String?
    }

    /**
     * Data-class equality compares every field, so the same vehicle with a new batteryLevel or
     * lock state is unequal.
     */
    public data class FreeFloatingVehicle(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,

        override val name: String,

        override val brandId: String?,

        override val typeActions: List<Action> = listOf(),

        override val description: String?,

        val mode: Modes,

        val address: String?,

        val city: String,

        val autonomy: Int?,

        val batteryLevel: Int?,
        val plateNumber: String?,
        val fare: String?,

        val isReserved: Boolean,
        val isDisabled: Boolean,
        val isLocked: Boolean
    ) : Place(), Branded

    public data class ExternalLocation(
        override val id: String,
        override val gisTypeId: String?,
        override val name: String,

        override val latLng: LatLng,

        override val typeActions: List<Action> = emptyList(),

        override val description: String?,

        val city: String,

        val extId: String,
    ) : Place()

    /**
     * Empty so extensions can be declared on Place.Companion.
     */
    public companion object
}
