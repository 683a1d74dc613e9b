/*
 * Wraps the ad detail screen's CoordinatorLayout tree in typed fields: the app bar and collapsing
 * toolbar, the edit-step button, a label, a map container, navigation and reply controls, the
 * toolbar, and a nested binding for the included ad info block. inflate creates the tree and
 * delegates to bind. bind resolves each child by id in a fixed order and turns the included
 * block's root into its own binding. It builds the instance only when every lookup succeeds; any
 * missing id ends the sequence and is reported by resource name in a NullPointerException.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calberio.ridesharing.legacy.R;

public final class AdDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Button editStepButton;

  @NonNull
  public final TextView fabLabel;

  /**
   * A binding over the included layout, not a view. Its root sits inside this tree, so both
   * bindings refer to the same views.
   */
  @NonNull
  public final AdAdviewPartialBinding infoAd;

  /**
   * A plain FrameLayout slot; whatever it later contains is not bound here.
   */
  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView navButton;

  @NonNull
  public final LinearLayout replyButton;

  @NonNull
  public final Toolbar toolbar;

  private AdDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull Button editStepButton,
      @NonNull TextView fabLabel, @NonNull AdAdviewPartialBinding infoAd,
      @NonNull FrameLayout mapContainer, @NonNull ImageView navButton,
      @NonNull LinearLayout replyButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.editStepButton = editStepButton;
    this.fabLabel = fabLabel;
    this.infoAd = infoAd;
    this.mapContainer = mapContainer;
    this.navButton = navButton;
    this.replyButton = replyButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so bind always gets the
    // layout root. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.ad_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDetailFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.editStepButton;
      Button editStepButton = ViewBindings.findChildViewById(rootView, id);
      if (editStepButton == null) {
        break missingId;
      }

      id = R.id.fabLabel;
      TextView fabLabel = ViewBindings.findChildViewById(rootView, id);
      if (fabLabel == null) {
        break missingId;
      }

      id = R.id.infoAd;
      // Kept as a plain View and wrapped in its own binding on the next step.
      View infoAd = ViewBindings.findChildViewById(rootView, id);
      if (infoAd == null) {
        break missingId;
      }
      // The nested binding is created right away, before the remaining lookups. It is therefore
      // built even when a later id turns out to be missing and this method then throws.
      AdAdviewPartialBinding binding_infoAd = AdAdviewPartialBinding.bind(infoAd);

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.navButton;
      ImageView navButton = ViewBindings.findChildViewById(rootView, id);
      if (navButton == null) {
        break missingId;
      }

      id = R.id.replyButton;
      LinearLayout replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, but a root that is not a CoordinatorLayout still
      // fails with ClassCastException at this cast.
      return new AdDetailFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbarLayout, editStepButton, fabLabel, binding_infoAd, mapContainer, navButton,
          replyButton, toolbar);
    }
    // id names the view whose lookup just failed, because each step sets id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
