/*
 * Collects the views of the rocket_hub_item_details layout into typed, final fields so callers can
 * use them directly. inflate builds the tree detached, adds it to the parent only on request and
 * hands the root to bind; bind can also take a tree inflated elsewhere. bind searches fifteen
 * required children by ID in field declaration order and builds the binding only if every search
 * succeeds. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing ID. No view state such as text, listeners or adapters is set here.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.is.android.R;

public final class RocketHubItemDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; unlike the children it is not searched for, only cast
   * from the view given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView buttonContainer;

  /**
   * Typed as a plain View, so any view class under this ID passes the lookup.
   */
  @NonNull
  public final View buttonDivider;

  @NonNull
  public final MaterialCardView detailHeaderCard;

  @NonNull
  public final ConstraintLayout detailHeaderContainer;

  @NonNull
  public final MaterialButton firstAction;

  @NonNull
  public final TextView firstActionSoon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBackground;

  /**
   * A Guideline is a View subclass, so it is found and checked like the others, and its absence
   * also aborts bind.
   */
  @NonNull
  public final Guideline iconBackgroundGuideline;

  @NonNull
  public final ImageView iconDarkBackground;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView partnersHeader;

  /**
   * bind sets no adapter or layout manager on this list; the binding only holds the reference.
   */
  @NonNull
  public final RecyclerView partnersList;

  @NonNull
  public final MaterialButton secondAction;

  @NonNull
  public final TextView secondActionSoon;

  /**
   * Private, so instances exist only after bind has found every argument; all fields are final and
   * never change afterwards.
   */
  private RocketHubItemDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView buttonContainer, @NonNull View buttonDivider,
      @NonNull MaterialCardView detailHeaderCard,
      @NonNull ConstraintLayout detailHeaderContainer, @NonNull MaterialButton firstAction,
      @NonNull TextView firstActionSoon, @NonNull ImageView icon, @NonNull ImageView iconBackground,
      @NonNull Guideline iconBackgroundGuideline, @NonNull ImageView iconDarkBackground,
      @NonNull TextView itemDescription, @NonNull TextView partnersHeader,
      @NonNull RecyclerView partnersList, @NonNull MaterialButton secondAction,
      @NonNull TextView secondActionSoon) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonDivider = buttonDivider;
    this.detailHeaderCard = detailHeaderCard;
    this.detailHeaderContainer = detailHeaderContainer;
    this.firstAction = firstAction;
    this.firstActionSoon = firstActionSoon;
    this.icon = icon;
    this.iconBackground = iconBackground;
    this.iconBackgroundGuideline = iconBackgroundGuideline;
    this.iconDarkBackground = iconDarkBackground;
    this.itemDescription = itemDescription;
    this.partnersHeader = partnersHeader;
    this.partnersList = partnersList;
    this.secondAction = secondAction;
    this.secondActionSoon = secondActionSoon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static RocketHubItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketHubItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true the root is added
    // afterwards, so bind always sees the layout's own root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.rocket_hub_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast in the return happens only after all fifteen
   * lookups succeed, so a wrong root type with all children present throws ClassCastException.
   */
  @NonNull
  public static RocketHubItemDetailsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of that view when the block is left.
    int id;
    // Each failed check breaks here with id set; for example, if both icon and partnersList are
    // absent, the error names icon because it is searched first.
    missingId: {
      id = R.id.buttonContainer;
      MaterialCardView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonDivider;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.detailHeaderCard;
      MaterialCardView detailHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderCard == null) {
        break missingId;
      }

      id = R.id.detailHeaderContainer;
      // Generic lookup; a view of another class under this ID throws ClassCastException at this
      // assignment rather than being reported as missing.
      ConstraintLayout detailHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderContainer == null) {
        break missingId;
      }

      id = R.id.firstAction;
      MaterialButton firstAction = ViewBindings.findChildViewById(rootView, id);
      if (firstAction == null) {
        break missingId;
      }

      id = R.id.firstActionSoon;
      TextView firstActionSoon = ViewBindings.findChildViewById(rootView, id);
      if (firstActionSoon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconBackground;
      ImageView iconBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconBackground == null) {
        break missingId;
      }

      id = R.id.iconBackgroundGuideline;
      Guideline iconBackgroundGuideline = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundGuideline == null) {
        break missingId;
      }

      id = R.id.iconDarkBackground;
      ImageView iconDarkBackground = ViewBindings.findChildViewById(rootView, id);
      if (iconDarkBackground == null) {
        break missingId;
      }

      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.partnersHeader;
      TextView partnersHeader = ViewBindings.findChildViewById(rootView, id);
      if (partnersHeader == null) {
        break missingId;
      }

      id = R.id.partnersList;
      RecyclerView partnersList = ViewBindings.findChildViewById(rootView, id);
      if (partnersList == null) {
        break missingId;
      }

      id = R.id.secondAction;
      MaterialButton secondAction = ViewBindings.findChildViewById(rootView, id);
      if (secondAction == null) {
        break missingId;
      }

      id = R.id.secondActionSoon;
      TextView secondActionSoon = ViewBindings.findChildViewById(rootView, id);
      if (secondActionSoon == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; neighbours of the same type, such as
      // firstAction and secondAction, would still compile if swapped.
      return new RocketHubItemDetailsBinding((ConstraintLayout) rootView, buttonContainer,
          buttonDivider, detailHeaderCard, detailHeaderContainer, firstAction, firstActionSoon,
          icon, iconBackground, iconBackgroundGuideline, iconDarkBackground, itemDescription,
          partnersHeader, partnersList, secondAction, secondActionSoon);
    }
    // Turns the failed numeric ID into its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
