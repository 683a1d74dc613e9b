/*
 * Connects one inflated screen layout to typed references for seventeen of its child views, all
 * held in public final fields beside the ScrollView root. Callers either inflate the layout
 * resource through one of the two inflate overloads, or hand an existing root to bind; both paths
 * end in bind. bind looks each view up by id under the root and builds an instance only when every
 * lookup succeeds; otherwise it throws and names the first id that was not found. Instances are
 * never changed after construction.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.is.android.components.layouts.PricePickerLayout;
import com.is.android.views.user.profile.UserVehicleView;

/**
 * Implements ViewBinding, so code that works with any binding can reach this layout's root through
 * getRoot.
 */
public final class CreateAdFinalStepFragmentBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to ScrollView, so the layout's top element must be a
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox cashPayment;

  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final AppCompatCheckBox checkboxAvoidTolls;

  @NonNull
  public final AppCompatCheckBox checkboxMatchingNotifications;

  @NonNull
  public final AppCompatCheckBox checkboxVisibleToCommunityOnly;

  @NonNull
  public final EditText comment;

  @NonNull
  public final AppCompatCheckBox freeRide;

  @NonNull
  public final TextView infosActions;

  @NonNull
  public final LinearLayout infosActionsPanel;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout paymentModes;

  @NonNull
  public final LinearLayout paymentfields;

  @NonNull
  public final LinearLayout price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final PricePickerLayout priceInfoText;

  @NonNull
  public final UserVehicleView userVehicleView;

  @NonNull
  public final LinearLayout vehiclesContainer;

  /**
   * Private, so bind is the only way to build an instance, and every field has passed bind's
   * non-null check before it is stored here.
   */
  private CreateAdFinalStepFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox cashPayment, @NonNull AppCompatCheckBox cb,
      @NonNull AppCompatCheckBox checkboxAvoidTolls,
      @NonNull AppCompatCheckBox checkboxMatchingNotifications,
      @NonNull AppCompatCheckBox checkboxVisibleToCommunityOnly, @NonNull EditText comment,
      @NonNull AppCompatCheckBox freeRide, @NonNull TextView infosActions,
      @NonNull LinearLayout infosActionsPanel, @NonNull LinearLayout optionsContainer,
      @NonNull LinearLayout paymentModes, @NonNull LinearLayout paymentfields,
      @NonNull LinearLayout price, @NonNull LinearLayout priceContainer,
      @NonNull PricePickerLayout priceInfoText, @NonNull UserVehicleView userVehicleView,
      @NonNull LinearLayout vehiclesContainer) {
    this.rootView = rootView;
    this.cashPayment = cashPayment;
    this.cb = cb;
    this.checkboxAvoidTolls = checkboxAvoidTolls;
    this.checkboxMatchingNotifications = checkboxMatchingNotifications;
    this.checkboxVisibleToCommunityOnly = checkboxVisibleToCommunityOnly;
    this.comment = comment;
    this.freeRide = freeRide;
    this.infosActions = infosActions;
    this.infosActionsPanel = infosActionsPanel;
    this.optionsContainer = optionsContainer;
    this.paymentModes = paymentModes;
    this.paymentfields = paymentfields;
    this.price = price;
    this.priceContainer = priceContainer;
    this.priceInfoText = priceInfoText;
    this.userVehicleView = userVehicleView;
    this.vehiclesContainer = vehiclesContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same root view that bind received, without another lookup.
    return rootView;
  }

  @NonNull
  public static CreateAdFinalStepFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the returned
    // root to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdFinalStepFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, even when attachToParent is true. The parent is still
    // used to build layout parameters for the root, and attaching later, just below, keeps the
    // returned view the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.create_ad_final_step_fragment, parent, false);
    // When attachToParent is true the parent is dereferenced here, so a caller asking for
    // attachment must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same missing-view check applies to freshly inflated
    // layouts.
    return bind(root);
  }

  @NonNull
  public static CreateAdFinalStepFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up. When a lookup fails, it still holds the
    // failed id for the message below.
    int id;
    // Labelled block: any failed lookup breaks out to the throw after it. The return inside runs
    // only when all seventeen views were found. Lookups run in the order written, so if two ids
    // are absent the first one is reported.
    missingId: {
      id = R.id.cashPayment;
      // ViewBindings.findChildViewById searches the views under rootView for the id and returns
      // null when none matches. A null result is the only failure this loop checks for.
      AppCompatCheckBox cashPayment = ViewBindings.findChildViewById(rootView, id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.cb;
      AppCompatCheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.checkbox_avoid_tolls;
      AppCompatCheckBox checkboxAvoidTolls = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAvoidTolls == null) {
        break missingId;
      }

      id = R.id.checkbox_matching_notifications;
      AppCompatCheckBox checkboxMatchingNotifications = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMatchingNotifications == null) {
        break missingId;
      }

      id = R.id.checkbox_visible_to_community_only;
      AppCompatCheckBox checkboxVisibleToCommunityOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxVisibleToCommunityOnly == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.freeRide;
      AppCompatCheckBox freeRide = ViewBindings.findChildViewById(rootView, id);
      if (freeRide == null) {
        break missingId;
      }

      id = R.id.infos_actions;
      TextView infosActions = ViewBindings.findChildViewById(rootView, id);
      if (infosActions == null) {
        break missingId;
      }

      id = R.id.infos_actions_panel;
      LinearLayout infosActionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (infosActionsPanel == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.paymentModes;
      LinearLayout paymentModes = ViewBindings.findChildViewById(rootView, id);
      if (paymentModes == null) {
        break missingId;
      }

      id = R.id.paymentfields;
      LinearLayout paymentfields = ViewBindings.findChildViewById(rootView, id);
      if (paymentfields == null) {
        break missingId;
      }

      id = R.id.price;
      LinearLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceInfoText;
      PricePickerLayout priceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (priceInfoText == null) {
        break missingId;
      }

      id = R.id.user_vehicle_view;
      UserVehicleView userVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (userVehicleView == null) {
        break missingId;
      }

      id = R.id.vehicles_container;
      LinearLayout vehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. This can happen when
      // bind is given a view from another layout whose children happen to carry all these ids.
      return new CreateAdFinalStepFragmentBinding((ScrollView) rootView, cashPayment, cb,
          checkboxAvoidTolls, checkboxMatchingNotifications, checkboxVisibleToCommunityOnly, comment,
          freeRide, infosActions, infosActionsPanel, optionsContainer, paymentModes, paymentfields,
          price, priceContainer, priceInfoText, userVehicleView, vehiclesContainer);
    }
    // Turns the numeric id into its resource name, of the form package:type/entry, so the message
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, and only for the first missing view, after which no further
    // ids are checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
