/*
 * Turns an image loaded by Coil into the icon of one map marker; start and error leave the
 * marker's icon as it was. toBitmap gives a Bitmap for any Drawable the loader returns.
 */
package com.is.android.views.userjourneys.navigation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.Marker;

import coil.target.Target;

/**
 * A Coil target that turns the loaded picture into its marker's icon.
 */
public class CoilMarker implements Target {

    private final Marker marker;

    public CoilMarker(Marker marker) {
        this.marker = marker;
    }

    public Marker getMarker() {
        return marker;
    }

    @Override
    public void onStart(@Nullable Drawable placeholder) {
    }

    @Override
    public void onError(@Nullable Drawable error) {
    }

    @Override
    public void onSuccess(@NonNull Drawable result) {
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(toBitmap(result)));
    }

    /**
     * A BitmapDrawable's own bitmap is used as is. Any other drawable is drawn into a new
     * ARGB_8888 bitmap of its intrinsic size, raised to at least 1 because drawables without a
     * size report -1, which createBitmap refuses. So -1 by -1 becomes 1 by 1.
     */
    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing onto the canvas.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
