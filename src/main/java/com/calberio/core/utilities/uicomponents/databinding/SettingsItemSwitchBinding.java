/*
 * Wraps a settings_item_switch layout, giving typed access to its icon, title, description and
 * material switch. inflate creates the view and hands it to bind, which looks up the four children
 * by id in that order. bind either builds the instance or throws a NullPointerException naming the
 * first missing one. The constructor is private, so every instance has passed those checks.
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.calberio.core.utilities.uicomponents.R;

/**
 * Holds typed references to the views of settings_item_switch. Once bind returns, every field is
 * non-null.
 */
public final class SettingsItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final SwitchMaterial settingsSwitch;

  private SettingsItemSwitchBinding(@NonNull LinearLayout rootView, @NonNull ImageView settingsIcon, @NonNull TextView title, @NonNull TextView description, @NonNull SwitchMaterial settingsSwitch) {
    this.rootView = rootView;
    this.settingsIcon = settingsIcon;
    this.title = title;
    this.description = description;
    this.settingsSwitch = settingsSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. A true attachToParent adds the view by hand
    // below and fails at addView if parent is null.
    View root = inflater.inflate(R.layout.settings_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSwitchBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the lookup that returned null, which the
    // lines after the block turn into the error message.
    missingId: {
      id = R.id.settings_icon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      SwitchMaterial settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SettingsItemSwitchBinding((LinearLayout) rootView, settingsIcon, title, description, settingsSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
