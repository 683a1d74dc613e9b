/*
 * Payment feature descriptor with no preference name; holds class names of its Koin module and
 * credit card fragments as strings.
 */
package com.calberio.core.feature.payment

import com.calberio.core.util.Feature

object Payment : Feature.FeatureInfo {
    override val name: String = "payment"
    override val preferenceName: String? = null
    /**
     * Getter returns the same constant as KOIN_MODULE on every read.
     */
    override val koinModule: String get() = KOIN_MODULE

    const val KOIN_MODULE = "com.calberio.payment.koin.PaymentModules"

    const val ADD_CREDIT_CARD_FRAGMENT = "com.calberio.payment.ui.creditcard.AddCreditCardFragment"
    const val CREDIT_CARD_LIST_FRAGMENT = "com.calberio.payment.ui.creditcard.CreditCardListFragment"

    object PaymentRequired {
        const val INTENT_HTML_DATA = "html_data_intent"
    }
}
