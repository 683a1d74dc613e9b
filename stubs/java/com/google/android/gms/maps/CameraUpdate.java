// Stand-in for Google Play services Maps' com.google.android.gms.maps.CameraUpdate: computes the next camera from the current one and the view size (dp).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, float widthDp, float heightDp);
}
