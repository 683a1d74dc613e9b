/*
 * Gives typed access to the views of the vehicle summary layout: two text fields for brand and
 * model, a colour swatch with its label, a seat count with its icon, a vehicle image and a
 * selection marker. inflate creates the view tree and passes its root to bind. bind finds each of
 * the eight children by id in a fixed order and stores them, with the root, in final fields. The
 * first child that cannot be found stops binding and throws, so a partially bound holder is never
 * returned.
 */
package com.calberio.ridesharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.R;

public final class RidesharingUserVehicleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePlaces;

  @NonNull
  public final ImageView imageVehicle;

  @NonNull
  public final ImageView ivVehicleColor;

  @NonNull
  public final ImageView selectedCar;

  @NonNull
  public final TextView textAvailablePlaces;

  @NonNull
  public final TextView textVehicleBrand;

  @NonNull
  public final TextView textVehicleModel;

  @NonNull
  public final TextView tvVehicleColor;

  private RidesharingUserVehicleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePlaces, @NonNull ImageView imageVehicle,
      @NonNull ImageView ivVehicleColor, @NonNull ImageView selectedCar,
      @NonNull TextView textAvailablePlaces, @NonNull TextView textVehicleBrand,
      @NonNull TextView textVehicleModel, @NonNull TextView tvVehicleColor) {
    this.rootView = rootView;
    this.imagePlaces = imagePlaces;
    this.imageVehicle = imageVehicle;
    this.ivVehicleColor = ivVehicleColor;
    this.selectedCar = selectedCar;
    this.textAvailablePlaces = textAvailablePlaces;
    this.textVehicleBrand = textVehicleBrand;
    this.textVehicleModel = textVehicleModel;
    this.tvVehicleColor = tvVehicleColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidesharingUserVehicleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidesharingUserVehicleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is always the layout root; attaching is done
    // separately below only on request.
    View root = inflater.inflate(R.layout.ridesharing_user_vehicle_view, parent, false);
    if (attachToParent) {
      // The caller must supply a non-null parent whenever attachToParent is true, or this
      // dereference fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidesharingUserVehicleViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value is still readable after
    // a break.
    int id;
    // Lookups run in the order the fields are declared; each one assigns id first, so when a view
    // is missing, id names exactly that view and no later lookup runs.
    missingId: {
      id = R.id.image_places;
      ImageView imagePlaces = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaces == null) {
        break missingId;
      }

      id = R.id.image_vehicle;
      ImageView imageVehicle = ViewBindings.findChildViewById(rootView, id);
      if (imageVehicle == null) {
        break missingId;
      }

      id = R.id.iv_vehicle_color;
      ImageView ivVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleColor == null) {
        break missingId;
      }

      id = R.id.selected_car;
      ImageView selectedCar = ViewBindings.findChildViewById(rootView, id);
      if (selectedCar == null) {
        break missingId;
      }

      id = R.id.text_available_places;
      TextView textAvailablePlaces = ViewBindings.findChildViewById(rootView, id);
      if (textAvailablePlaces == null) {
        break missingId;
      }

      id = R.id.text_vehicle_brand;
      TextView textVehicleBrand = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleBrand == null) {
        break missingId;
      }

      id = R.id.text_vehicle_model;
      TextView textVehicleModel = ViewBindings.findChildViewById(rootView, id);
      if (textVehicleModel == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_color;
      TextView tvVehicleColor = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleColor == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this binding only works with a layout whose root
      // element is of that type.
      return new RidesharingUserVehicleViewBinding((ConstraintLayout) rootView, imagePlaces,
          imageVehicle, ivVehicleColor, selectedCar, textAvailablePlaces, textVehicleBrand,
          textVehicleModel, tvVehicleColor);
    }
    // The numeric id is converted to its resource name so the exception tells which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than returning null, so callers never receive a holder
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
