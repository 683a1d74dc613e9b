/*
 * Holds typed references to the views of the menu_card_item layout: a MaterialCardView root with
 * an arrow, an icon, a notification text and a title inside a ConstraintLayout. Callers either
 * inflate the layout through one of the two inflate methods, both of which end in bind, or call
 * bind on a view already inflated from that layout. bind looks up each required child by id and
 * throws if any is absent, so a returned binding has every field set. The root card is exposed
 * both through getRoot and through the public cardView field.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.calberio.design.ui.CheckableImageView;
import com.is.android.R;

public final class MenuCardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CheckableImageView icon;

  @NonNull
  public final AppCompatTextView notification;

  @NonNull
  public final TextView title;

  private MenuCardItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView arrow,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout container,
      @NonNull CheckableImageView icon, @NonNull AppCompatTextView notification,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cardView = cardView;
    this.container = container;
    this.icon = icon;
    this.notification = notification;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, and attachToRoot false makes
    // inflate return the layout's own root rather than parent; attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.menu_card_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this block leaves id
    // naming the first missing view; e.g. if arrow is found but container is not, the exception
    // names the container id.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // cardView is the root itself, obtained by cast rather than by lookup; a root of another
      // type throws ClassCastException.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.icon;
      CheckableImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.notification;
      AppCompatTextView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MenuCardItemBinding((MaterialCardView) rootView, arrow, cardView, container, icon,
          notification, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
