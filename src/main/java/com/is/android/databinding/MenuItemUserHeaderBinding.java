/*
 * Binds the menu_item_user_header layout, a ConstraintLayout root with two AppCompatImageViews,
 * userActions and userImage, and a userName TextView. Callers obtain it either by inflating
 * through inflate or by passing an existing root to bind. bind checks userActions, userImage and
 * userName in that order and throws on the first absent one, so a returned binding has all three
 * set.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class MenuItemUserHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView userActions;

  @NonNull
  public final AppCompatImageView userImage;

  @NonNull
  public final TextView userName;

  private MenuItemUserHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView userActions, @NonNull AppCompatImageView userImage,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.userActions = userActions;
    this.userImage = userImage;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ConstraintLayout root, which bind later casts.
    View root = inflater.inflate(R.layout.menu_item_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemUserHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before looking it up so the throw below can name whichever view was
    // missing; if userActions and userImage exist and userName does not, the message names
    // userName.
    missingId: {
      id = R.id.userActions;
      AppCompatImageView userActions = ViewBindings.findChildViewById(rootView, id);
      if (userActions == null) {
        break missingId;
      }

      id = R.id.userImage;
      AppCompatImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all three
      // children have been found.
      return new MenuItemUserHeaderBinding((ConstraintLayout) rootView, userActions, userImage,
          userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
