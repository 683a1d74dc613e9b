package com.calberio.homearoundme.ui.home

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calberio.homearoundme.R
import com.google.android.material.card.MaterialCardView

/**
 * The search bar at the top of the home screen: it loses its rounded corners when a sheet is
 * pulled up and gets them back when the sheet comes down (over the notifications on the home
 * sheet, over the list on the around-me sheet).
 */
class HomeSearchDelegate(private val bar: MaterialCardView, private val text: TextView) {

    var expanded = false
        private set

    fun expandSearch() {
        expanded = true
        bar.radius = 0f
        bar.translationY = 0f
    }

    fun retractInHomeMode(notifications: RecyclerView) {
        expanded = false
        bar.radius = bar.resources.getDimension(R.dimen.home_card_radius)
        bar.translationY = 0f
    }

    fun retractInAroundMeMode(notifications: RecyclerView) {
        expanded = false
        bar.radius = bar.resources.getDimension(R.dimen.home_card_radius)
        bar.translationY = 0f
    }

    fun setSearchBarStateBackgroundColors(expanded: Boolean) {
        text.setTextColor(ContextCompat.getColor(text.context, if (expanded) R.color.home_search_text_expanded else R.color.home_search_text))
    }

    fun setAddress(address: String?) {
        text.text = address ?: text.resources.getString(R.string.home_search_hint)
    }

    fun getRootHeight(): Int = bar.height
}
