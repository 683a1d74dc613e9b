package com.is.android.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.is.android.R;

/**
 * Bitmaps made from the app's drawables.
 */
public class ImageTools {

    /** The default user picture, as a marker icon until the real picture is loaded. */
    public static Bitmap bitmapFromDrawable(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.poi_pickup);
    }
}
