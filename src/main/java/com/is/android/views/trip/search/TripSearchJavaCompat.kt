package com.`is`.android.views.trip.search

import android.app.Activity
import android.content.Intent
import android.view.View
import com.calberio.model.core.data.place.Poi
import com.`is`.android.views.mapselectpoints.MapSelectPOIActivity
import de.greenrobot.event.EventBus

/**
 * Opens the place search for Java screens and hands the place the user picks to [onResult]
 * (nothing is handed back when the search is left without a choice).
 */
fun launchSearch(activity: Activity, onResult: (Poi) -> Unit) {
    val request = SearchRequest(View.generateViewId(), onResult)
    EventBus.getDefault().register(request)
    activity.startActivity(
        Intent(activity, MapSelectPOIActivity::class.java)
            .putExtra(MapSelectPOIActivity.INTENT_ID_RES, request.idRes)
            .putExtra(MapSelectPOIActivity.INTENT_REMOVE_BUTTONS, true)
    )
}

/** Waits for the place chosen for one search, then stops listening. */
class SearchRequest internal constructor(val idRes: Int, private val onResult: (Poi) -> Unit) {

    fun onEvent(event: MapSelectPOIActivity.MapSelectPOIEvent) {
        if (event.idRes != idRes) return
        EventBus.getDefault().unregister(this)
        val place = event.poiSelected?.data ?: return
        onResult(Poi(place.id, place.name, place.lat, place.lon))
    }
}
