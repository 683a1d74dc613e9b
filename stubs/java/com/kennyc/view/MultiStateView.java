package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.is.android.R;

/**
 * Stand-in for com.kennyc:multistateview 1.x (not served by Maven Central): a FrameLayout that
 * shows one of its content child, loading, empty or error views, the last three inflated from
 * the msv_*View layout attributes. Only the members the app calls.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View contentView;
    private final View loadingView;
    private final View emptyView;
    private final View errorView;
    private int viewState;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflateState(inflater, a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
        emptyView = inflateState(inflater, a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
        errorView = inflateState(inflater, a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
        viewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();
    }

    private View inflateState(LayoutInflater inflater, int layout) {
        if (layout == 0) return null;
        View view = inflater.inflate(layout, this, false);
        super.addView(view, -1, view.getLayoutParams());
        return view;
    }

    /**
     * Every child that reaches this method becomes the content, so a later XML child would take
     * the place of an earlier one; the library's MultiStateView keeps its first content child as
     * the content.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The one child declared in XML is the content.
        contentView = child;
        super.addView(child, index, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setViewState(viewState);
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        show(contentView, state == VIEW_STATE_CONTENT);
        show(loadingView, state == VIEW_STATE_LOADING);
        show(emptyView, state == VIEW_STATE_EMPTY);
        show(errorView, state == VIEW_STATE_ERROR);
    }

    private static void show(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
