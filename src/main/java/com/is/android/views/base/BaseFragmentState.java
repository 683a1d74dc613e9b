package com.is.android.views.base;

/**
 * The fragment lifecycle moments forwarded to a {@link BaseFragmentBehaviour}.
 */
public enum BaseFragmentState {
    ONACTIVITYCREATED,
    DESTROY
}
