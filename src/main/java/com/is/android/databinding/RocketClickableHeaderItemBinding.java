/*
 * Holds typed fields for the views of the rocket_clickable_header_item layout. It is made either
 * by inflate, which inflates detached and then calls bind, or by bind on an existing tree. bind
 * requires the children description, iconInfo, moreInfoClickZone and title, in that order, and
 * throws a NullPointerException naming the first one not found.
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

public final class RocketClickableHeaderItemBinding implements ViewBinding {
  /**
   * The root appears twice: this private field backs getRoot, and the public rootView field gets
   * the same object from bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView iconInfo;

  /**
   * Typed as a plain View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View moreInfoClickZone;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private RocketClickableHeaderItemBinding(@NonNull ConstraintLayout root,
      @NonNull TextView description, @NonNull AppCompatImageView iconInfo,
      @NonNull View moreInfoClickZone, @NonNull ConstraintLayout rootView,
      @NonNull TextView title) {
    this.root = root;
    this.description = description;
    this.iconInfo = iconInfo;
    this.moreInfoClickZone = moreInfoClickZone;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RocketClickableHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RocketClickableHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so bind always gets the layout's own
    // root; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.rocket_clickable_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RocketClickableHeaderItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of that view when the block is left.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.iconInfo;
      AppCompatImageView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      id = R.id.moreInfoClickZone;
      View moreInfoClickZone = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoClickZone == null) {
        break missingId;
      }

      // Not a lookup: the root is cast to fill the public rootView field, with an underscore in
      // the local name because the parameter already uses rootView. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RocketClickableHeaderItemBinding((ConstraintLayout) rootView, description, iconInfo,
          moreInfoClickZone, rootView_, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
