/*
 * Wraps an inflated settings_item_checkable_circle layout, giving typed access to its icon, its
 * active indicator view and its title. Both inflate methods build the view and hand it to bind.
 * bind finds each child by id and either returns a new instance or throws naming the first missing
 * id. The constructor is private, so bind is the only way to get an instance.
 */
package com.calberio.core.utilities.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.core.utilities.uicomponents.R;

/**
 * Holds typed references to the views of settings_item_checkable_circle. Once bind returns, every field is
 * non-null.
 */
public final class SettingsItemCheckableCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final View settingsActive;

  @NonNull
  public final TextView title;

  private SettingsItemCheckableCircleBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsIcon, @NonNull View settingsActive, @NonNull TextView title) {
    this.rootView = rootView;
    this.settingsIcon = settingsIcon;
    this.settingsActive = settingsActive;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemCheckableCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemCheckableCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can still make layout params for that
    // parent. Attaching is then done by hand, and asking for it with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.settings_item_checkable_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemCheckableCircleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. Checks
    // run icon, active, title, so with several missing the icon is reported.
    missingId: {
      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.settings_active;
      View settingsActive = ViewBindings.findChildViewById(rootView, id);
      if (settingsActive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingsItemCheckableCircleBinding((LinearLayout) rootView, settingsIcon, settingsActive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
