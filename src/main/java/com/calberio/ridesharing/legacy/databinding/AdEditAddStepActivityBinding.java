/*
 * Binds a ConstraintLayout screen that holds an add-step button and a FrameLayout meant to host a
 * map fragment. Both inflate overloads route to bind, which requires both children by id. If
 * either is missing, bind throws a NullPointerException carrying that id's resource name.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdEditAddStepActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addStepButton;

  /**
   * Only the container itself is bound; whatever fragment is placed in it is managed outside this
   * class.
   */
  @NonNull
  public final FrameLayout mapFragmentContainer;

  private AdEditAddStepActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addStepButton, @NonNull FrameLayout mapFragmentContainer) {
    this.rootView = rootView;
    this.addStepButton = addStepButton;
    this.mapFragmentContainer = mapFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdEditAddStepActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdEditAddStepActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so bind receives the layout root rather than the
    // parent. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.ad_edit_add_step_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdEditAddStepActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Looked up before the map container, so add_step_button is the id named when both are
      // absent.
      id = R.id.add_step_button;
      Button addStepButton = ViewBindings.findChildViewById(rootView, id);
      if (addStepButton == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      return new AdEditAddStepActivityBinding((ConstraintLayout) rootView, addStepButton,
          mapFragmentContainer);
    }
    // Reached only through a break, when id names the child that was just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
