/*
 * Declares the layout and journey-option stores, access to the layout update stamp, and per-key
 * card flows, which DefaultLayoutsRepository implements over local and remote sources.
 */
package com.calberio.repository.core.layouts.data

import com.dropbox.android.external.store4.Store
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.webservice.core.data.route.options.JourneyOptionResponse
import kotlinx.coroutines.flow.Flow

interface LayoutsRepository {
    val layouts: Store<Unit, LayoutItems>
    val journeyOptions: Store<Unit, List<JourneyOptionResponse>>
    fun lastLayoutUpdate(): String?
    fun clearLastUpdate()

    fun getCard(key: String): Flow<RocketItem.Card?>

}
