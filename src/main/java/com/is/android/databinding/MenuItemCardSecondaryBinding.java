/*
 * Binds the menu_item_card_secondary layout: a CardView root holding a divider, a
 * CheckableImageView icon, a Lottie loader animation and two AppCompatTextViews, subtext and text.
 * inflate loads the layout and passes its root to bind, which casts the root first and then looks
 * up the five children in order. The root is stored twice, as rootView behind getRoot and as the
 * public cardView field, so both refer to the same object.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calberio.design.ui.CheckableImageView;
import com.is.android.R;

public final class MenuItemCardSecondaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final CheckableImageView icon;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final AppCompatTextView subtext;

  @NonNull
  public final AppCompatTextView text;

  private MenuItemCardSecondaryBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull View divider, @NonNull CheckableImageView icon, @NonNull LottieAnimationView loader,
      @NonNull AppCompatTextView subtext, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.divider = divider;
    this.icon = icon;
    this.loader = loader;
    this.subtext = subtext;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCardSecondaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemCardSecondaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_card_secondary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCardSecondaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast instead of by lookup, so no id is set for it; a root that is
      // not a CardView throws ClassCastException before any child is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.divider;
      // divider is typed as plain View, so any widget with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      CheckableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loader;
      // loader is a LottieAnimationView; a view with this id of an incompatible class fails with
      // ClassCastException at this assignment rather than being reported as missing.
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.subtext;
      AppCompatTextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MenuItemCardSecondaryBinding((CardView) rootView, cardView, divider, icon, loader,
          subtext, text);
    }
    // id holds the child lookup that failed, e.g. R.id.icon when divider was found and icon was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
