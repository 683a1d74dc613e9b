/*
 * Gives typed access to the ad_adview_item layout, whose root is a MaterialCardView and which
 * exposes no child views. Both inflate overloads end in bind, which casts the root, so getRoot
 * returns the card itself.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.calberio.ridesharing.legacy.R;

public final class AdAdviewItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private AdAdviewItemBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAdviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout parameters here; the view is added below only when attachToParent
    // is true, which therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_adview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAdviewItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails this cast with a ClassCastException.
    return new AdAdviewItemBinding((MaterialCardView) rootView);
  }
}
