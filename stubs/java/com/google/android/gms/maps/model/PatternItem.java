// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.PatternItem (with Dash and Gap below).
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) { this.length = length; }
}
