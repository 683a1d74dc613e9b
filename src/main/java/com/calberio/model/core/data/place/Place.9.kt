package com.calberio.model.core.data.place

import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.transport.Line

/**
 * Sealed, so a when over Place with no else branch must list every subclass, and adding one breaks
 * such expressions until they handle it.
 */
sealed class Place {

    /**
     * A place that belongs to a brand.
     */
    interface Branded {
        /**
         * A brand identifier.
         */
        val brandId: String?
    }

    /**
     * Only this subclass is Branded. Because description has no default, typeActions can be left
     * out only when the arguments after it are passed by name.
     */
    data class ChargingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        override val brandId: String?,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val evses: List<Evse>,
        val realTime: Boolean,
        val capacity: Int?,
        val availability: Int
    ) : Place(), Branded {
        data class Evse(
            val id: String,
            val status: Status,
            val capabilities: List<Capabilities> = emptyList(),
            val connectors: List<Connector> = emptyList()
        ) {
            enum class Status {
                AVAILABLE,
                CHARGING,
                UNKNOWN,
                REMOVED,
                INOPERATIVE
            }

            enum class Capabilities {
                RFID_READER,
                REMOTE_START_STOP_CAPABLE
            }

            /**
             * kwPower is an Int, so only whole kilowatt values fit.
             */
            data class Connector(
                val id: String,
                val standard: Standard,
                val kwPower: Int,
                val powerType: PowerType
            ) {
                enum class Standard {
                    DOMESTIC_E,
                    IEC_62196_T2,
                    IEC_62196_T3A,
                    CHADEMO,
                    COMBO
                }

                enum class PowerType {
                    AC_1_PHASE,
                    AC_3_PHASE
                }
            }
        }
    }

    /**
     * Not Branded, so it carries no brandId. As in ChargingStation, leaving out typeActions needs
     * named arguments for the rest.
     */
    data class RideSharingStation(
        override val id: String,
        override val gisTypeId: String?,
        override val latLng: LatLng,
        override val name: String,
        val lines: List<Line>,
        override val typeActions: List<Action> = emptyList(),
        override val description: String?,
        val nameWithCity: String
    ) : Place()
}
