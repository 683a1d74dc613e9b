/*
 * Groups the descriptors of ticketing-related features under one object. Each nested object
 * implements Feature.FeatureInfo with a feature name, a Koin module class name and a preference
 * name. The module classes are named only as fully qualified strings, so nothing here imports
 * them. The koinModule and preferenceName overrides are getters returning the const values, so the
 * same strings can also be read as compile-time constants such as Ticketing.Core.KOIN_MODULE.
 */
package com.calberio.core.feature.ticketing

import com.calberio.core.util.Feature

object Ticketing {
    object Core: Feature.FeatureInfo {
        /**
         * In most of these objects the preference name is this name with a "pref_" prefix, e.g.
         * "ticketing" becomes "pref_ticketing".
         */
        override val name = "ticketing"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.android.eticketing.koin.ETicketingModule"
        const val PREFERENCE_NAME = "pref_ticketing"
    }
    object QRCode: Feature.FeatureInfo {
        override val name = "ticketingQRCode"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.android.mticket.qrcode.koin.QRCodeTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingQRCode"
    }
    object Onboarding: Feature.FeatureInfo {
        override val name = "ticketingOnboarding"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.eticketing.onboarding.koin.OnboardingTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingOnboarding"
    }

    object Geofence: Feature.FeatureInfo {
        override val name = "ticketingGeofence"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.android.eticketing.geofence.koin.GeofenceTicketingModules"
        const val PREFERENCE_NAME = "pref_ticketingGeofence"
    }

    /**
     * Unlike most of the other names here, this one has no "ticketing" prefix.
     */
    object Ubi: Feature.FeatureInfo {
        override val name = "ubi"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.mticket.ubi.koin.UbiServiceModules"
        const val PREFERENCE_NAME = "pref_ubi"
    }
    object Ixxi: Feature.FeatureInfo {
        override val name = "ixxi"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.android.mticket.ixxi.koin.IxxiTicketingModule"
        const val PREFERENCE_NAME = "pref_ixxi"
    }

    object Nfc: Feature.FeatureInfo {
        override val name = "nfc"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.mticket.nfc.koin.NfcServiceModules"
        const val PREFERENCE_NAME = "pref_nfc"

    }

    object ExternalTicketing: Feature.FeatureInfo {
        override val name = "externalTicketing"
        override val koinModule get() = KOIN_MODULE
        override val preferenceName get() = PREFERENCE_NAME
        const val KOIN_MODULE = "com.calberio.mticket.externalticketing.koin.ExternalTicketingModule"
        /**
         * This preference name does not follow the pref_<name> pattern: it is
         * "pref_external_ticketing", not "pref_externalTicketing".
         */
        const val PREFERENCE_NAME = "pref_external_ticketing"
    }

    object Airweb: Feature.FeatureInfo {
        override val name = "airweb"
        override val koinModule get() = KOIN_MODULE
        /**
         * Airweb is the only descriptor with a null preference name, and it declares no
         * PREFERENCE_NAME constant, so callers of preferenceName must handle null.
         */
        override val preferenceName = null
        const val KOIN_MODULE = "com.calberio.mticket.airweb.koin.AirwebModule"
    }
}
