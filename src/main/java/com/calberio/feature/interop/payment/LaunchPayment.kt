package com.calberio.feature.interop.payment

import com.calberio.core.utilities.result.Result
import com.ncapdevi.fragnav.NavController

/** Opens the payment feature's web view for a payment the backend asked for (HTTP 402). */
interface LaunchPayment {
    fun navigateToPaymentWebviewFragment(
        navigationUtils: NavController,
        paymentInfo: String,
        callback: ((Result<String>) -> Unit)?
    )
}
