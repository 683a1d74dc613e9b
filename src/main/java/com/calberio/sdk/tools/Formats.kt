package com.calberio.sdk.tools

import java.util.Currency
import java.util.Locale

/**
 * Amounts as the app shows them.
 */
object Formats {
    /** Two decimals, in the user's locale: 12.5 gives "12.50" (or "12,50"). */
    fun formatPrice(price: Number): String = String.format(Locale.getDefault(), "%.2f", price.toDouble())

    /** The symbol of an ISO 4217 currency ("EUR" gives "€"); an unknown code is shown as is. */
    fun formatCurrency(currency: String): String =
        runCatching { Currency.getInstance(currency).getSymbol(Locale.getDefault()) }.getOrDefault(currency)
}
