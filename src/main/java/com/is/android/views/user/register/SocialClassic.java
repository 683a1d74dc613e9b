package com.is.android.views.user.register;

import android.app.Activity;

/**
 * Account created with an email (or phone) and a password.
 */
public class SocialClassic extends Social {
    public SocialClassic(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return "classic";
    }
}
