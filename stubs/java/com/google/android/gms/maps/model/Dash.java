// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.Dash.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) { super(length); }
}
