package com.is.android.domain.network;

import com.is.android.Contents;

/**
 * Networks whose screens differ from the others, by network id.
 */
public class NetworkIds {

    public static final int STAR = 3;
    public static final int ALESY = 7;

    public static boolean isStar() {
        return Contents.get().getNetwork().getId() == STAR;
    }

    public static boolean isAlesy() {
        return Contents.get().getNetwork().getId() == ALESY;
    }
}
