/*
 * Binds the menu_item_category_header layout, a LinearLayout root holding a category icon and
 * title. bind finds categoryIcon and categoryTitle by id and reuses the root as the container
 * field, so container and getRoot return the same LinearLayout. Either missing child is reported
 * through a NullPointerException naming its id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class MenuItemCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final LinearLayout container;

  private MenuItemCategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull TextView categoryTitle,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.categoryTitle = categoryTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the LinearLayout root itself; parent, if
    // given, only shapes its layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.menu_item_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to LinearLayout, so it is present once the
      // cast succeeds.
      LinearLayout container = (LinearLayout) rootView;

      return new MenuItemCategoryHeaderBinding((LinearLayout) rootView, categoryIcon, categoryTitle,
          container);
    }
    // Only reached by a break, so id is R.id.categoryIcon or R.id.categoryTitle here, the latter
    // when the icon was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
