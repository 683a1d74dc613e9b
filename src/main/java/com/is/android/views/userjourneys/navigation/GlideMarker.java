/*
 * Glide target that sets the loaded bitmap as the icon of the marker it was made for; clearing the
 * load leaves the icon in place.
 */
package com.is.android.views.userjourneys.navigation;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calberio.maps.model.BitmapDescriptorFactory;
import com.calberio.maps.model.Marker;

/**
 * A Glide target that turns the loaded picture into its marker's icon.
 */
public class GlideMarker extends CustomTarget<Bitmap> {

    /**
     * Public, so callers can reach the marker this target serves.
     */
    public final Marker mMarker;

    public GlideMarker(Marker marker) {
        this.mMarker = marker;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // The descriptor is built from the bitmap Glide hands over, once per completed load.
        mMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
