/*
 * Holds typed references to every view of the home screen layout: the root coordinator, the map
 * slot, the search bar, the floating buttons, and three card sheets, each with its own indicator
 * and content. inflate builds the tree and hands it to bind. bind casts the root, then looks up
 * each child by id in a fixed order and stops at the first one it cannot find. After a successful
 * bind, the @NonNull fields can be used directly, with no further null checks.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.homearoundme.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed handles to the views of R.layout.home_fragment: the map slot, the search bar, the floating
 * buttons and the three bottom sheets of the home screen.
 */
public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView. bind casts the root rather than searching for it, so the
   * layout's root must be a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialCardView searchBar;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final RecyclerView homeDisruptionNotificationRecycler;

  @NonNull
  public final ImageView topRightHomeButton;

  @NonNull
  public final FloatingActionButton floatingActionButton;

  @NonNull
  public final MaterialCardView warningCardView;

  /**
   * The home, around-me and detail sheets are each a MaterialCardView with a plain View indicator
   * next to it. The binding holds them all as flat fields, whatever their nesting in the layout.
   */
  @NonNull
  public final MaterialCardView homeBottomSheet;

  /**
   * This field is typed only as View, so a caller needs a cast to use any subclass method on the
   * indicator.
   */
  @NonNull
  public final View homeIndicator;

  @NonNull
  public final MaterialButton aroundMeButton;

  @NonNull
  public final MaterialButton mapOptionsButton;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final MaterialCardView aroundMeBottomSheet;

  @NonNull
  public final View aroundMeIndicator;

  @NonNull
  public final RecyclerView aroundMeRecyclerView;

  /**
   * The detail sheet has the largest group of fields: title, primary action button, subtitle,
   * progress bar, body text and a LinearLayout of lines. All of them are required, so a layout
   * without any one of them fails to bind.
   */
  @NonNull
  public final MaterialCardView detailBottomSheet;

  @NonNull
  public final View detailIndicator;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final MaterialButton detailPrimaryActionButton;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final ProgressBar detailProgress;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout detailLines;

  private HomeFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout mapContainer, @NonNull MaterialCardView searchBar, @NonNull TextView searchText, @NonNull RecyclerView homeDisruptionNotificationRecycler, @NonNull ImageView topRightHomeButton, @NonNull FloatingActionButton floatingActionButton, @NonNull MaterialCardView warningCardView, @NonNull MaterialCardView homeBottomSheet, @NonNull View homeIndicator, @NonNull MaterialButton aroundMeButton, @NonNull MaterialButton mapOptionsButton, @NonNull RecyclerView homeRecyclerView, @NonNull MaterialCardView aroundMeBottomSheet, @NonNull View aroundMeIndicator, @NonNull RecyclerView aroundMeRecyclerView, @NonNull MaterialCardView detailBottomSheet, @NonNull View detailIndicator, @NonNull TextView detailTitle, @NonNull MaterialButton detailPrimaryActionButton, @NonNull TextView detailSubtitle, @NonNull ProgressBar detailProgress, @NonNull TextView detailText, @NonNull LinearLayout detailLines) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.mapContainer = mapContainer;
    this.searchBar = searchBar;
    this.searchText = searchText;
    this.homeDisruptionNotificationRecycler = homeDisruptionNotificationRecycler;
    this.topRightHomeButton = topRightHomeButton;
    this.floatingActionButton = floatingActionButton;
    this.warningCardView = warningCardView;
    this.homeBottomSheet = homeBottomSheet;
    this.homeIndicator = homeIndicator;
    this.aroundMeButton = aroundMeButton;
    this.mapOptionsButton = mapOptionsButton;
    this.homeRecyclerView = homeRecyclerView;
    this.aroundMeBottomSheet = aroundMeBottomSheet;
    this.aroundMeIndicator = aroundMeIndicator;
    this.aroundMeRecyclerView = aroundMeRecyclerView;
    this.detailBottomSheet = detailBottomSheet;
    this.detailIndicator = detailIndicator;
    this.detailTitle = detailTitle;
    this.detailPrimaryActionButton = detailPrimaryActionButton;
    this.detailSubtitle = detailSubtitle;
    this.detailProgress = detailProgress;
    this.detailText = detailText;
    this.detailLines = detailLines;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout parameters, and a null parent
    // combined with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // id is always set just before each lookup, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      // The root is used as the coordinator with no lookup. A root of another type throws a
      // ClassCastException here, before any child is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.coordinator;

      id = R.id.map_container;
      // Lookups run in this order and stop at the first miss. For example, with both search_text
      // and detail_lines absent, the error names search_text only.
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.search_bar;
      MaterialCardView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.home_disruption_notification_recycler;
      RecyclerView homeDisruptionNotificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (homeDisruptionNotificationRecycler == null) {
        break missingId;
      }

      id = R.id.top_right_home_button;
      // A view with this id that is not an ImageView fails the assignment with a
      // ClassCastException, not with the missing-id message. The same holds for every typed lookup
      // here.
      ImageView topRightHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (topRightHomeButton == null) {
        break missingId;
      }

      id = R.id.floating_action_button;
      FloatingActionButton floatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = R.id.warning_card_view;
      MaterialCardView warningCardView = ViewBindings.findChildViewById(rootView, id);
      if (warningCardView == null) {
        break missingId;
      }

      id = R.id.home_bottom_sheet;
      // Each sheet is looked up before its indicator and its contents, so a missing sheet is
      // reported ahead of anything inside it.
      MaterialCardView homeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomSheet == null) {
        break missingId;
      }

      id = R.id.home_indicator;
      View homeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (homeIndicator == null) {
        break missingId;
      }

      id = R.id.around_me_button;
      MaterialButton aroundMeButton = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeButton == null) {
        break missingId;
      }

      id = R.id.map_options_button;
      MaterialButton mapOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (mapOptionsButton == null) {
        break missingId;
      }

      id = R.id.home_recycler_view;
      RecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeRecyclerView == null) {
        break missingId;
      }

      id = R.id.around_me_bottom_sheet;
      MaterialCardView aroundMeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeBottomSheet == null) {
        break missingId;
      }

      id = R.id.around_me_indicator;
      View aroundMeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeIndicator == null) {
        break missingId;
      }

      id = R.id.around_me_recycler_view;
      RecyclerView aroundMeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeRecyclerView == null) {
        break missingId;
      }

      id = R.id.detail_bottom_sheet;
      // The detail sheet's seven lookups come last, so its views are only checked once every home
      // and around-me view has been found.
      MaterialCardView detailBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (detailBottomSheet == null) {
        break missingId;
      }

      id = R.id.detail_indicator;
      View detailIndicator = ViewBindings.findChildViewById(rootView, id);
      if (detailIndicator == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = R.id.detail_primary_action_button;
      MaterialButton detailPrimaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (detailPrimaryActionButton == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = R.id.detail_progress;
      ProgressBar detailProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailProgress == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detail_lines;
      LinearLayout detailLines = ViewBindings.findChildViewById(rootView, id);
      if (detailLines == null) {
        break missingId;
      }

      // This is reached only after all 23 lookups succeed. The root is passed twice, as rootView
      // and as coordinator.
      return new HomeFragmentBinding((CoordinatorLayout) rootView, coordinator, mapContainer, searchBar, searchText, homeDisruptionNotificationRecycler, topRightHomeButton, floatingActionButton, warningCardView, homeBottomSheet, homeIndicator, aroundMeButton, mapOptionsButton, homeRecyclerView, aroundMeBottomSheet, aroundMeIndicator, aroundMeRecyclerView, detailBottomSheet, detailIndicator, detailTitle, detailPrimaryActionButton, detailSubtitle, detailProgress, detailText, detailLines);
    }
    // getResourceName gives the package:type/name form of the id that failed, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
