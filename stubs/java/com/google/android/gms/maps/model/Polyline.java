// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.Polyline: a line the stand-in GoogleMap keeps until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final String id;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /**
     * The options' z-index and pattern are dropped in this stub, whereas the library's Polyline
     * keeps them and returns them from getZIndex and getPattern.
     */
    public Polyline(List<Polyline> owner, String id, PolylineOptions options) {
        this.owner = owner;
        this.id = id;
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public void remove() { owner.remove(this); }
}
