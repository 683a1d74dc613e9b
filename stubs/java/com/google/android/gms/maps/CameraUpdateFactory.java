// Stand-in for Google Play services Maps' com.google.android.gms.maps.CameraUpdateFactory (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition current, float w, float h) { return position; }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, float w, float h) { return new CameraPosition(target, c.zoom, c.tilt, c.bearing); }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, float w, float h) { return new CameraPosition(target, zoom, c.tilt, c.bearing); }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, float w, float h) { return new CameraPosition(c.target, zoom, c.tilt, c.bearing); }
        };
    }

    public static CameraUpdate zoomIn() { return zoomBy(1f); }

    public static CameraUpdate zoomOut() { return zoomBy(-1f); }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, float w, float h) { return new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing); }
        };
    }

    /** Centres on the bounds and takes the largest zoom at which they fit inside the view less the padding (px taken as dp). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override CameraPosition apply(CameraPosition c, float w, float h) {
                double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
                double ySpan = Math.abs(GoogleMap.mercatorY(bounds.northeast.latitude) - GoogleMap.mercatorY(bounds.southwest.latitude));
                double availW = Math.max(1, w - 2 * padding), availH = Math.max(1, h - 2 * padding);
                // With bounds that cross the 180th meridian, the northeast longitude is below the
                // southwest one, so lngSpan is negative and this gives MAX_ZOOM; the real factory
                // fits such bounds across that meridian.
                double zoomX = lngSpan <= 0 ? GoogleMap.MAX_ZOOM : log2(availW * 360.0 / (256.0 * lngSpan));
                double zoomY = ySpan <= 0 ? GoogleMap.MAX_ZOOM : log2(availH / (256.0 * ySpan));
                float zoom = (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.min(zoomX, zoomY)));
                double centerY = (GoogleMap.mercatorY(bounds.northeast.latitude) + GoogleMap.mercatorY(bounds.southwest.latitude)) / 2;
                LatLng center = new LatLng(GoogleMap.latitudeOf(centerY), (bounds.northeast.longitude + bounds.southwest.longitude) / 2);
                return new CameraPosition(center, zoom, c.tilt, c.bearing);
            }
        };
    }

    private static double log2(double v) { return Math.log(v) / Math.log(2); }
}
