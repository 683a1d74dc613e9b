// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.Circle: a circle the stand-in GoogleMap keeps until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> owner;
    private final String id;
    private LatLng center;
    private double radius;
    private int strokeColor, fillColor;
    private float strokeWidth;
    private List<PatternItem> strokePattern;
    private boolean visible;
    private Object tag;

    /**
     * The options' zIndex and clickable are dropped, and colors, width, pattern and visibility
     * have no setters, though the real Circle has both.
     */
    public Circle(List<Circle> owner, String id, CircleOptions options) {
        this.owner = owner;
        this.id = id;
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
        strokePattern = options.strokePattern;
        visible = options.visible;
    }

    public String getId() { return id; }
    public LatLng getCenter() { return center; }
    public void setCenter(LatLng center) { this.center = center; }
    public double getRadius() { return radius; }
    public void setRadius(double radius) { this.radius = radius; }
    public int getStrokeColor() { return strokeColor; }
    public int getFillColor() { return fillColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public List<PatternItem> getStrokePattern() { return strokePattern; }
    public boolean isVisible() { return visible; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
    public void remove() { owner.remove(this); }
}
