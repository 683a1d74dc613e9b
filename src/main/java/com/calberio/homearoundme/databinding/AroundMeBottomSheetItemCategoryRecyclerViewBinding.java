/*
 * Keeps the row's LinearLayout root and its title TextView together so code can reach the title
 * without searching again. Each inflate overload inflates the row and hands it to bind. bind
 * either builds the binding from the found title and the cast root, or throws naming the absent
 * view.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.homearoundme.R;

/**
 * Typed handles to the views of R.layout.around_me_bottom_sheet_item_category_recycler_view: one row of the around-me list.
 */
public final class AroundMeBottomSheetItemCategoryRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private AroundMeBottomSheetItemCategoryRecyclerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params come from it; false keeps the view detached until
    // the attachToParent check decides.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_category_recycler_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemCategoryRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return, and id still holds the view that was
    // not found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AroundMeBottomSheetItemCategoryRecyclerViewBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
