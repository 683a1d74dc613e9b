/*
 * Binds the menu_fragment layout: a ConstraintLayout root holding three ImageViews (bg_menu,
 * bg_menu_logo, foregroundMenu), a RecyclerView and a plain status bar background view.
 * inflate(inflater) defers to the three-argument inflate with no parent, and both reach bind. bind
 * resolves the five children in a fixed order and stops at the first one not found, reporting it
 * by resource name. Only when all five exist is the binding built around the ConstraintLayout
 * root.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class MenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgMenu;

  @NonNull
  public final ImageView bgMenuLogo;

  @NonNull
  public final ImageView foregroundMenu;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarBackground;

  private MenuFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgMenu,
      @NonNull ImageView bgMenuLogo, @NonNull ImageView foregroundMenu,
      @NonNull RecyclerView recyclerView, @NonNull View statusBarBackground) {
    this.rootView = rootView;
    this.bgMenu = bgMenu;
    this.bgMenuLogo = bgMenuLogo;
    this.foregroundMenu = foregroundMenu;
    this.recyclerView = recyclerView;
    this.statusBarBackground = statusBarBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // On the one-argument path parent is null, so the inflater has no parent to take layout params
    // from; with attachToParent false the caller adds the root to a container later.
    View root = inflater.inflate(R.layout.menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup jumps past the return to the throw below, with id still
    // holding the value assigned just before that lookup.
    missingId: {
      id = R.id.bg_menu;
      ImageView bgMenu = ViewBindings.findChildViewById(rootView, id);
      if (bgMenu == null) {
        break missingId;
      }

      id = R.id.bg_menu_logo;
      ImageView bgMenuLogo = ViewBindings.findChildViewById(rootView, id);
      if (bgMenuLogo == null) {
        break missingId;
      }

      id = R.id.foregroundMenu;
      ImageView foregroundMenu = ViewBindings.findChildViewById(rootView, id);
      if (foregroundMenu == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarBackground;
      // statusBarBackground is typed as plain View, so any view class with this id satisfies the
      // lookup.
      View statusBarBackground = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackground == null) {
        break missingId;
      }

      return new MenuFragmentBinding((ConstraintLayout) rootView, bgMenu, bgMenuLogo,
          foregroundMenu, recyclerView, statusBarBackground);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
