/*
 * Binds the vehicle edit form layout: a chip group, a colour label, and three text input layouts
 * for brand, make and seats. inflate creates the tree and hands its root to bind. bind looks up
 * five children by id and takes the sixth reference, fields, directly from the root. It then
 * returns one holder, or throws naming the first id that could not be found.
 */
package com.calberio.ridesharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.calberio.ridesharing.R;

public final class RidesharingUserVehiculeUpdateViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RelativeLayout fields;

  @NonNull
  public final TextView textVehicleColor;

  @NonNull
  public final TextInputLayout textinputlayoutVehicleBrand;

  @NonNull
  public final TextInputLayout textinputlayoutVehicleMake;

  @NonNull
  public final TextInputLayout textinputlayoutVehicleSeats;

  private RidesharingUserVehiculeUpdateViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull RelativeLayout fields,
      @NonNull TextView textVehicleColor, @NonNull TextInputLayout textinputlayoutVehicleBrand,
      @NonNull TextInputLayout textinputlayoutVehicleMake,
      @NonNull TextInputLayout textinputlayoutVehicleSeats) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.fields = fields;
    this.textVehicleColor = textVehicleColor;
    this.textinputlayoutVehicleBrand = textinputlayoutVehicleBrand;
    this.textinputlayoutVehicleMake = textinputlayoutVehicleMake;
    this.textinputlayoutVehicleSeats = textinputlayoutVehicleSeats;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesharingUserVehiculeUpdateViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the form is returned detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidesharingUserVehiculeUpdateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root of this layout is what bind receives; attachment, if
    // wanted, happens below.
    View root = inflater.inflate(R.layout.ridesharing_user_vehicule_update_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesharingUserVehiculeUpdateViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the missing view's id available for
    // the error message below.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // fields is the root itself, cast rather than looked up, so it can never be missing and
      // always refers to the same object as rootView.
      RelativeLayout fields = (RelativeLayout) rootView;

      id = R.id.text_vehicle_color;
      TextView textVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleColor == null) {
        break missingId;
      }

      id = R.id.textinputlayout_vehicle_brand;
      TextInputLayout textinputlayoutVehicleBrand = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutVehicleBrand == null) {
        break missingId;
      }

      id = R.id.textinputlayout_vehicle_make;
      TextInputLayout textinputlayoutVehicleMake = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutVehicleMake == null) {
        break missingId;
      }

      id = R.id.textinputlayout_vehicle_seats;
      TextInputLayout textinputlayoutVehicleSeats = ViewBindings.findChildViewById(rootView, id);
      if (textinputlayoutVehicleSeats == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and as fields; both casts require the layout's
      // root element to be a RelativeLayout.
      return new RidesharingUserVehiculeUpdateViewBinding((RelativeLayout) rootView, chipGroup,
          fields, textVehicleColor, textinputlayoutVehicleBrand, textinputlayoutVehicleMake,
          textinputlayoutVehicleSeats);
    }
    // Reached only through a break; getResourceName gives the full name of the missing view's id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
