/*
 * True only for a signed-in user who has a community; getUser is read only after the login check
 * passes.
 */
package com.is.android.views.communities;

import com.is.android.Contents;

/**
 * Community membership of the signed-in user.
 */
public class CommunityModel {

    public static boolean userHasCommunity() {
        return Contents.get().getUserManager().userLogged()
                && Contents.get().getUserManager().getUser().hasCommunity();
    }
}
