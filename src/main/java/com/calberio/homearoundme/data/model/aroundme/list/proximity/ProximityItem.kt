package com.calberio.homearoundme.data.model.aroundme.list.proximity

import com.calberio.core.ui.DetailViewInfo
import com.calberio.homearoundme.data.model.aroundme.AroundMeItem
import com.calberio.homearoundme.data.model.aroundme.list.ListItem
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.layouts.ProximityFilters

/**
 * A place of the around-me list: its distance from the searched position (metres), its detail
 * header and the filter categories it belongs to.
 */
abstract class ProximityItem : AroundMeItem, ListItem {
    abstract val distance: Int
    abstract var fetchedMoreInfo: Boolean
    abstract val description: String?
    abstract val iconRes: Int
    abstract val colorRes: Int
    abstract val detailInfo: DetailViewInfo
    abstract val categories: List<ProximityFilters.Category>

    /** The buttons of the place's detail. */
    interface Actions {
        val primaryAction: Action?
        val secondaryActions: List<Action>
        val infoAction: Action?
    }
}
