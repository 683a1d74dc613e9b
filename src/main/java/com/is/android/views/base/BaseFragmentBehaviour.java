package com.is.android.views.base;

/**
 * A piece of behaviour a fragment adds to itself; the fragment forwards its lifecycle to it.
 */
public abstract class BaseFragmentBehaviour {

    public void onFragmentEvent(BaseFragmentState state) {
    }
}
