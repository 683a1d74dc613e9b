/*
 * Gives typed access to the pull-to-refresh list layout. inflate builds the layout and passes its
 * root to bind, which finds the list under the framework id android.R.id.list. bind then casts the
 * root to SwipeRefreshLayout. Without that list, bind throws with the id's resource name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for R.layout.generic_fab_scrolling_space_list_view: a pull-to-refresh list.
 */
public final class GenericFabScrollingSpaceListViewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ListView list;

  private GenericFabScrollingSpaceListViewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenericFabScrollingSpaceListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenericFabScrollingSpaceListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.generic_fab_scrolling_space_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenericFabScrollingSpaceListViewBinding bind(@NonNull View rootView) {
    // The first absent child is named by the exception below.
    int id;
    // If the list is absent, break leaves the block with id set; otherwise the block returns and
    // the throw is never reached.
    missingId: {
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout fails this cast.
      return new GenericFabScrollingSpaceListViewBinding((SwipeRefreshLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
