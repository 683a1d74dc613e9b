/*
 * Holds direct references to the icon, switch and label of a preference row whose root is a
 * RelativeLayout. inflate builds the view tree and hands it to bind. bind looks up each child by
 * id and throws if any child is absent. The constructor only stores what bind found.
 */
package com.calberio.ridesharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.R;

final public class RidesharingUserPreferencesSwitchViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icPreference;

  @NonNull
  public final SwitchCompat switchPreference;

  @NonNull
  public final TextView txtPreference;

  private RidesharingUserPreferencesSwitchViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icPreference, @NonNull SwitchCompat switchPreference,
      @NonNull TextView txtPreference) {
    this.rootView = rootView;
    this.icPreference = icPreference;
    this.switchPreference = switchPreference;
    this.txtPreference = txtPreference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesharingUserPreferencesSwitchViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidesharingUserPreferencesSwitchViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. Attaching is done separately below, so the row's root
    // is returned rather than the parent.
    View root = inflater.inflate(R.layout.ridesharing_user_preferences_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesharingUserPreferencesSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id holding
    // the first missing view.
    missingId: {
      id = R.id.ic_preference;
      ImageView icPreference = ViewBindings.findChildViewById(rootView, id);
      if (icPreference == null) {
        break missingId;
      }

      id = R.id.switch_preference;
      SwitchCompat switchPreference = ViewBindings.findChildViewById(rootView, id);
      if (switchPreference == null) {
        break missingId;
      }

      id = R.id.txt_preference;
      TextView txtPreference = ViewBindings.findChildViewById(rootView, id);
      if (txtPreference == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast.
      return new RidesharingUserPreferencesSwitchViewBinding((RelativeLayout) rootView,
          icPreference, switchPreference, txtPreference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if the switch is absent, the message ends with the resource name of
    // R.id.switch_preference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
