package com.is.android.views.user.register;

import android.app.Activity;

/**
 * How an account is created or opened: with an email (or phone) and a password, or through a
 * social network.
 */
public abstract class Social {
    protected final Activity activity;

    protected Social(Activity activity) {
        this.activity = activity;
    }

    /** The name sent to the backend for this way of signing in. */
    public abstract String getName();
}
