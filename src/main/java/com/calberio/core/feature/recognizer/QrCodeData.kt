/*
 * Scan request: an optional information fragment, or a ticket title with optional subtitle.
 */
package com.calberio.core.feature.recognizer

sealed class QrCodeData {
    data class Default(
        val informationFragment: String? = null
    ) : QrCodeData()

    data class ValidTicket(
        val title: String,
        val subTitle: String? = null
    ) : QrCodeData()
}
