package com.is.android.views.base;

/**
 * A screen driven by a {@link BasePresenter}.
 */
public interface BaseView {
}
