package com.calberio.model.core.data.action

import androidx.annotation.StringRes

/**
 * A button a place or a screen offers: its label, whether it can be pressed, its rank, and what it
 * does (the subclass).
 */
sealed class Action {
    abstract val enabled: Boolean
    @get:StringRes
    abstract val labelRes: Int
    abstract val type: Type

    enum class Type { PRIMARY, SECONDARY, INFO }

    /** Actions that call the MaaS backend for a provider's vehicle or account. */
    sealed class Maas : Action() {

        /** Unlocks a shared vehicle (by its id, or with a typed code) at the user's position. */
        data class UsageWebservice(
            val vehicleId: String,
            override val brandId: String?,
            val sopId: String? = null,
            override val enabled: Boolean = true,
            override val labelRes: Int = 0,
            override val type: Type = Type.PRIMARY
        ) : Maas(), WithOperator

        /** Books a car of a car-sharing provider. */
        data class BookThisCar(
            val vehicleId: String,
            override val brandId: String?,
            val sopId: String? = null,
            override val enabled: Boolean = true,
            override val labelRes: Int = 0,
            override val type: Type = Type.PRIMARY
        ) : Maas(), WithOperator

        /** Books a taxi ride offered by a ride-hailing provider. */
        data class BookThisTaxi(
            val offerId: String,
            override val brandId: String?,
            override val enabled: Boolean = true,
            override val labelRes: Int = 0,
            override val type: Type = Type.PRIMARY
        ) : Maas(), WithOperator

        /** Looks up the vehicle behind a scanned QR code and unlocks it. */
        data class QrCodeVehiclesWebService(
            val qrCode: String,
            override val enabled: Boolean,
            override val labelRes: Int,
            override val type: Type
        ) : Maas()

        /** Unlinks the user's account from a provider. */
        data class UnlinkProvider(
            override val brandId: String?,
            override val enabled: Boolean = true,
            override val labelRes: Int = 0,
            override val type: Type = Type.SECONDARY
        ) : Maas(), WithOperator
    }
}
