package com.is.android.views.base;

/**
 * Drives one {@link BaseView}, following the screen's lifecycle.
 */
public interface BasePresenter<V extends BaseView> {

    void attachView(V view);

    void onStart();

    void onStop();

    void onPause();
}
