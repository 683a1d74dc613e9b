package com.is.android.tools;

import android.view.View;

/**
 * Shows and hides blocks of a screen.
 */
public class NavigationTools {

    public static void expand(View v) {
        v.setVisibility(View.VISIBLE);
    }

    public static void collapse(View v) {
        v.setVisibility(View.GONE);
    }
}
