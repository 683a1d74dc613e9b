/*
 * Adapts a Google Play services map view to the app's MapView interface by wrapping one native
 * view and forwarding its id, its layout and each lifecycle callback straight to it. Code gets the
 * map either by suspending in awaitMap or through the getMapAsync callback, and both paths wrap it
 * with GoogleMapKit.wrap. The native view needs these lifecycle calls forwarded, beginning with
 * onCreate.
 */
package com.calberio.maps.google

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.maps.MapView as GoogleMapViewNative
import com.calberio.maps.MapKit
import com.calberio.maps.MapView
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoogleMapView(
    context: Context
) : MapView {

    private val mapView = GoogleMapViewNative(context)

    override var id: Int
        get() = mapView.id
        set(value) {
            mapView.id = value
        }

    override fun get(): FrameLayout = mapView

    override fun onCreate(bundle: Bundle) = mapView.onCreate(bundle)
    override fun onStart() = mapView.onStart()
    override fun onResume() = mapView.onResume()
    override fun onPause() = mapView.onPause()
    override fun onStop() = mapView.onStop()
    override fun onDestroy() = mapView.onDestroy()

    /**
     * suspendCoroutine cannot be cancelled, so the caller stays suspended until the native
     * callback delivers the map.
     */
    override suspend fun awaitMap(): MapKit =
        suspendCoroutine { cont: Continuation<MapKit> ->
            mapView.getMapAsync { map ->
                cont.resume(GoogleMapKit.wrap(map))
            }
        }

    override fun getMapAsync(block: (MapKit?) -> Unit) = mapView.getMapAsync {
        block.invoke(GoogleMapKit.wrap(it))
    }
}
