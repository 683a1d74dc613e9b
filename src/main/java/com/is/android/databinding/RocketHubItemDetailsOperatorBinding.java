/*
 * Wraps a layout whose root is itself an ImageView, so there is no child lookup. inflate builds
 * the view and passes it to bind, which casts the root and stores it. getRoot returns that image
 * view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Holds typed references to the views of rocket_hub_item_details_operator. Once bind returns, every field is
 * non-null.
 */
public final class RocketHubItemDetailsOperatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private RocketHubItemDetailsOperatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards only on request, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rocket_hub_item_details_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketHubItemDetailsOperatorBinding bind(@NonNull View rootView) {
    // A view of a type other than ImageView fails this cast with a ClassCastException.
    return new RocketHubItemDetailsOperatorBinding((ImageView) rootView);
  }
}
