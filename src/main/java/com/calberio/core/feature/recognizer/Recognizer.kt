package com.calberio.core.feature.recognizer

import com.calberio.core.util.Feature

/**
 * These extra keys and class names are shared between callers and the scanning activities, so both
 * sides must use identical strings.
 */
object Recognizer : Feature.FeatureInfo {

    override val name: String = "qrcode"
    override val preferenceName: String? = null
    /**
     * KOIN_MODULE is a const and gets inlined, so declaration order cannot leave this null.
     */
    override val koinModule: String get() = KOIN_MODULE

    /**
     * Name of extra for intent results of:
     *  - [QR_CODE_ACTIVITY]
     */
    const val ACTIVITY_RESULT_OBJECT = "BARCODE_OBJECT"

    /** Key for fragment to pass in intent */
    const val INTENT_INFORMATION_FRAGMENT = "INTENT_INFORMATION_FRAGMENT"

    /** Key for title of a ValidTicket to pass in intent */
    const val BARCODE_TITLE = "BARCODE_TITLE"

    /** Key for sub title of a ValidTicket to pass in intent */
    const val BARCODE_SUB_TITLE = "BARCODE_SUB_TITLE"

    /**
     * This is a fully qualified class name held as a string, so the compiler never checks it.
     */
    const val KOIN_MODULE = "com.calberio.feature.recognizer.koin.RecognizerModule"

    /**
     * Activity name from :feature:barcode module
     */
    const val QR_CODE_ACTIVITY = "com.calberio.feature.barcode.BarcodeScanningActivity"
    const val BARCODE_HAS_LAUNCHED = "BARCODE_HAS_LAUNCHED"

    /**
     * Activity name from :feature:creditcardscanning module
     */
    const val CREDIT_CARD_SCAN_ACTIVITY = "com.calberio.feature.creditcardscanning.CreditCardScanningActivity"

    /**
     * Name of extra for intent results of:
     *  - [CREDIT_CARD_SCAN_ACTIVITY]
     */
    const val CREDIT_CARD_SCAN_RESULT_OBJECT = "CREDIT_CARD_OBJECT"

    /**
     * Keys for the scan title and scan searcher passed in intent
     */
    const val INTENT_RES_TITLE = "INTENT_BARCODE_RES_TITLE"
    /**
     * The searcher name and parameters travel as separate extras under these two keys.
     */
    const val INTENT_SCAN_SEARCHER_PARAMETERS = "INTENT_SCAN_SEARCHER_PARAMETERS"
    const val INTENT_SCAN_SEARCHER_NAME = "INTENT_SCAN_SEARCHER_NAME"

    /**
     * Key of intent for searched object from a search
     */
    const val ACTIVITY_RESULT_SEARCHED_OBJECT = "RESULT_SEARCHED_OBJECT"
}
