package com.is.android.views.tutorials;

/**
 * Result of WalkThroughActivity.presentFeature: the feature image at the url is ready to show, or
 * it could not be downloaded.
 */
public interface IWalkThrough {
    void onSuccess(String url);

    void onFailed(String message);
}
