// Stand-in for Google Play services Maps' com.google.android.gms.maps.MapView: an empty FrameLayout that forwards nothing
// to Google, holds one stand-in GoogleMap and hands it to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private String state = "new";

    public MapView(Context context) { super(context); }

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) { state = "created"; }
    public void onStart() { state = "started"; }
    public void onResume() { state = "resumed"; }
    public void onPause() { state = "paused"; }
    public void onStop() { state = "stopped"; }
    public void onDestroy() { state = "destroyed"; }
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}

    /** The last lifecycle call forwarded by the host ("new", "created", "started", "resumed", ...). */
    public String getLifecycleState() { return state; }
}
