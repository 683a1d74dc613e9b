/*
 * Binds the views of the vehicle-update fragment layout so callers get typed references instead of
 * repeated id lookups. inflate builds the view tree from that layout and hands its root to bind.
 * bind resolves the delete button, the progress container and the vehicle editor by id, then wraps
 * them with the root in one holder whose fields are final. If any of the three children is absent,
 * binding fails with an exception naming the first missing id.
 */
package com.calberio.ridesharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.R;
import com.calberio.ridesharing.ui.profile.edit.UserVehiculeUpdateView;

public final class RidesharingUserUpdateVehiculeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDeleteVehicle;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final UserVehiculeUpdateView vehicleView;

  private RidesharingUserUpdateVehiculeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDeleteVehicle, @NonNull ConstraintLayout progress,
      @NonNull UserVehiculeUpdateView vehicleView) {
    this.rootView = rootView;
    this.buttonDeleteVehicle = buttonDeleteVehicle;
    this.progress = progress;
    this.vehicleView = vehicleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesharingUserUpdateVehiculeFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, layout parameters that depend on a parent are not applied, and the new view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidesharingUserUpdateVehiculeFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout parameters can be resolved against it, but attachToRoot is
    // false so inflate returns the layout root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.ridesharing_user_update_vehicule_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null or this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesharingUserUpdateVehiculeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves the id of the first missing
    // view in id for the error message; later views are not checked.
    missingId: {
      id = R.id.button_delete_vehicle;
      Button buttonDeleteVehicle = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteVehicle == null) {
        break missingId;
      }

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.vehicleView;
      UserVehiculeUpdateView vehicleView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // causes a ClassCastException here.
      return new RidesharingUserUpdateVehiculeFragmentBinding((ConstraintLayout) rootView,
          buttonDeleteVehicle, progress, vehicleView);
    }
    // getResourceName turns the numeric id into its full resource name, for example one ending in
    // id/progress, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
