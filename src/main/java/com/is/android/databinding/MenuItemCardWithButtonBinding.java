/*
 * Binds the menu_item_card_with_button layout, a CardView root with a MaterialButton actionButton
 * and an AppCompatTextView text. bind looks up actionButton, takes cardView as the root itself,
 * then looks up text. A missing child ends in a NullPointerException carrying its resource name,
 * and only a complete set yields a binding.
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

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class MenuItemCardWithButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatTextView text;

  private MenuItemCardWithButtonBinding(@NonNull CardView rootView,
      @NonNull MaterialButton actionButton, @NonNull CardView cardView,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.text = text;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemCardWithButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemCardWithButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned unattached; when attachToParent is true it is added to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.menu_item_card_with_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemCardWithButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Set between the two lookups but not checked: cardView is the same object as the root, so
      // it needs no id.
      CardView cardView = (CardView) rootView;

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView and cardView receive the same CardView instance.
      return new MenuItemCardWithButtonBinding((CardView) rootView, actionButton, cardView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
