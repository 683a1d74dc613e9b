package com.is.android.views;

/**
 * A screen that handles the back key itself.
 */
public interface NavigationAction {

    /** Returns true when the screen consumed the back press. */
    boolean onBackPressed();
}
