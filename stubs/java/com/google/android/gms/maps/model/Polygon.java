// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.Polygon: a polygon the stand-in GoogleMap keeps until removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> owner;
    private final String id;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final int strokeColor, fillColor;
    private final boolean clickable;
    private Object tag;

    /**
     * Stroke width and z-index from the options are not kept here, whereas the library's Polygon
     * keeps both and returns them from getStrokeWidth and getZIndex.
     */
    public Polygon(List<Polygon> owner, String id, PolygonOptions options) {
        this.owner = owner;
        this.id = id;
        points = new ArrayList<>(options.points);
        holes = new ArrayList<>(options.holes);
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        clickable = options.clickable;
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public boolean isClickable() { return clickable; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { owner.remove(this); }
}
