/*
 * Wraps a settings_item_checkable_circle_list layout whose top view is itself the RecyclerView, so
 * getRoot and the list field return the same object. inflate builds the view, attaching it by hand
 * to a non-null parent only when asked, and bind wraps it without any id lookup.
 */
package com.calberio.core.utilities.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.core.utilities.uicomponents.R;

/**
 * Holds typed references to the views of settings_item_checkable_circle_list. Once bind returns, every field is
 * non-null.
 */
public final class SettingsItemCheckableCircleListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private SettingsItemCheckableCircleListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_item_checkable_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCheckableCircleListBinding bind(@NonNull View rootView) {
    // No child search is needed here. The view passed in must be a RecyclerView, or both casts
    // throw ClassCastException.
    return new SettingsItemCheckableCircleListBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
