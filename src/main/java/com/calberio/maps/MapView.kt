package com.calberio.maps

import android.os.Bundle
import android.widget.FrameLayout

/**
 * A view showing a [MapKit]. The host forwards its lifecycle calls.
 */
interface MapView {
    var id: Int
    fun get(): FrameLayout
    fun onCreate(bundle: Bundle)
    fun onStart()
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    suspend fun awaitMap(): MapKit
    fun getMapAsync(block: (MapKit?) -> Unit)
}
