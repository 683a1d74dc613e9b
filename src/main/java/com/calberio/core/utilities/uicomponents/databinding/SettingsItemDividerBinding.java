/*
 * Wraps a settings_item_divider layout that has no child views to look up, so bind only stores the
 * root and cannot fail for a missing id. Both inflate methods build the view and pass it to bind,
 * attaching it by hand to the parent only when asked.
 */
package com.calberio.core.utilities.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.core.utilities.uicomponents.R;

/**
 * Holds typed references to the views of settings_item_divider. Once bind returns, every field is
 * non-null.
 */
public final class SettingsItemDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SettingsItemDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.settings_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemDividerBinding bind(@NonNull View rootView) {
    return new SettingsItemDividerBinding((View) rootView);
  }
}
