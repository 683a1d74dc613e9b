// Stand-in for Google Play services Maps' com.google.android.gms.maps.model.Gap.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) { super(length); }
}
