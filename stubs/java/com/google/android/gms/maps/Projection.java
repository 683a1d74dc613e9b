// Stand-in for Google Play services Maps' com.google.android.gms.maps.Projection: the visible region from the camera and the view size.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final float widthDp, heightDp, density;

    Projection(CameraPosition camera, float widthDp, float heightDp, float density) {
        this.camera = camera;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        this.density = density;
    }

    private double worldSize() { return 256.0 * Math.pow(2, camera.zoom); }

    /**
     * Ignores the camera's tilt and bearing, so points match the real projection only for a flat,
     * north-up camera.
     */
    public LatLng fromScreenLocation(Point point) {
        double x = GoogleMap.mercatorX(camera.target.longitude) + (point.x / density - widthDp / 2) / worldSize();
        double y = GoogleMap.mercatorY(camera.target.latitude) + (point.y / density - heightDp / 2) / worldSize();
        return new LatLng(GoogleMap.latitudeOf(y), x * 360.0 - 180.0);
    }

    public Point toScreenLocation(LatLng latLng) {
        double dx = (GoogleMap.mercatorX(latLng.longitude) - GoogleMap.mercatorX(camera.target.longitude)) * worldSize();
        double dy = (GoogleMap.mercatorY(latLng.latitude) - GoogleMap.mercatorY(camera.target.latitude)) * worldSize();
        return new Point((int) Math.round((dx + widthDp / 2) * density), (int) Math.round((dy + heightDp / 2) * density));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng sw = fromScreenLocation(new Point(0, Math.round(heightDp * density)));
        LatLng ne = fromScreenLocation(new Point(Math.round(widthDp * density), 0));
        return new VisibleRegion(new LatLngBounds(sw, ne));
    }
}
