package com.is.android.views.communities;

/**
 * A ride-sharing community users can belong to.
 */
public class Community {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
