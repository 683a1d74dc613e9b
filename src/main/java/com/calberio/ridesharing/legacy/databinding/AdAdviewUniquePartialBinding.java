/*
 * Binds a one-way ad layout, a RelativeLayout that holds a date text and a start text, to typed
 * fields. Both inflate overloads lead to bind, which looks up the two children by id and stops at
 * the first missing one. If both are found, it builds the immutable binding.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdAdviewUniquePartialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateOneway;

  @NonNull
  public final TextView start;

  private AdAdviewUniquePartialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateOneway, @NonNull TextView start) {
    this.rootView = rootView;
    this.dateOneway = dateOneway;
    this.start = start;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAdviewUniquePartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdviewUniquePartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned view as the
    // layout root, which bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_adview_unique_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAdviewUniquePartialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // date_oneway is checked before start, so if both are missing the message names date_oneway.
      id = R.id.date_oneway;
      TextView dateOneway = ViewBindings.findChildViewById(rootView, id);
      if (dateOneway == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if both
      // children were found.
      return new AdAdviewUniquePartialBinding((RelativeLayout) rootView, dateOneway, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
