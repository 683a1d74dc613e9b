/*
 * Integer view type codes for the menu adapter, one distinct value per row kind, from 0 to 7.
 */
package com.`is`.android.views.menu

object MenuAdapterTypes {
    val HEADER_ITEM_TYPE = 0
    val CARD_ITEM_TYPE = 1
    val DEFAULT_ITEM_TYPE = 2
    val USER_HEADER_TYPE = 3
    val CATEGORY_HEADER_TYPE = 4
    val CARD_WITH_BUTTON_TYPE = 5
    val WATERMARK_TYPE = 6
    val SECONDARY_CARD = 7
}
