package com.is.android.views.base.fragments;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.is.android.views.base.adapter.UpdatableAdapter;
import com.ncapdevi.fragnav.NavigationFragment;

/**
 * A screen holding a pull-to-refresh list (the @android:id/list ListView, directly inside a
 * SwipeRefreshLayout); subclasses call init with their view and fill the list through
 * buildAdapter.
 */
public abstract class GenericListFragment<T> extends NavigationFragment {

    private ListView listView;
    private SwipeRefreshLayout swipeRefreshLayout;

    protected void init(View view) {
        listView = view.findViewById(android.R.id.list);
        swipeRefreshLayout = (SwipeRefreshLayout) listView.getParent();
        swipeRefreshLayout.setEnabled(false);
        listView.setOnItemClickListener((parent, v, position, id) -> onListItemClicked(v, position));
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Shows the adapter's items in the list.
     */
    public void buildAdapter(UpdatableAdapter<T> adapter) {
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }
    }

    public void onListItemClicked(View v, int position) {
    }
}
