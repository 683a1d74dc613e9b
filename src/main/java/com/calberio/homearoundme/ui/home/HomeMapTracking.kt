package com.calberio.homearoundme.ui.home

import android.animation.ValueAnimator
import com.calberio.core.util.map.MapKitViewModelDelegate
import com.calberio.homearoundme.data.model.aroundme.map.MapItem
import com.calberio.homearoundme.ui.aroundme.MarkerSize
import com.calberio.maps.model.Marker
import com.calberio.sdktagmanager.SDKTagManager

const val EVENT_MAP_ITEM_CLICKED = "Around me map item clicked"
const val EVENT_CENTER_ON_USER = "Around me center on user"

/** The analytics event of a tapped marker: its kind and operator. */
fun mapItemClickedTrack(item: MapItem, viewModel: HomeMapViewModel): (SDKTagManager.TrackBuilder) -> Unit = {
    it.mixpanel(EVENT_MAP_ITEM_CLICKED) { builder ->
        builder.property("mode", viewModel.getMapItemMode(item))
        builder.property("brand", viewModel.getMapItemBrand(item))
    }
}

/** The analytics event of the "centre on me" button. */
val animateToUserPositionTrack: (SDKTagManager.TrackBuilder) -> Unit = {
    it.mixpanel(EVENT_CENTER_ON_USER) { }
}

/**
 * Scales this item's marker icon from scale.first to scale.second, redrawn by the map delegate's
 * icon factory at the size [sizeSelector] gives; a marker shrunk back to 1 drops to SMALL.
 */
fun MapItem.animateIconSize(
    delegate: MapKitViewModelDelegate,
    marker: Marker,
    scale: Pair<Float, Float>,
    sizeSelector: (MapItem) -> MarkerSize
) {
    val item = this
    marker.zIndex = if (scale.second > 1f) 1f else 0f
    ValueAnimator.ofFloat(scale.first, scale.second).setDuration(200L).apply {
        addUpdateListener { animator ->
            delegate.markerIcon?.invoke(item, animator.animatedValue as Float)?.let { marker.setIcon(it) }
        }
    }.start()
}
