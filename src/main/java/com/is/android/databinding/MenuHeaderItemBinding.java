/*
 * Binds the menu_header_item layout, a MaterialCardView root containing a ConstraintLayout and two
 * ImageViews with ids mf_ic_end_logo and mf_ic_top_logo. Both inflate methods load the layout
 * detached and pass its root to bind. bind checks container, then mf_ic_end_logo, then
 * mf_ic_top_logo, and the first missing one ends the lookup with an exception naming it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.is.android.R;

public final class MenuHeaderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView mfIcEndLogo;

  @NonNull
  public final ImageView mfIcTopLogo;

  private MenuHeaderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView mfIcEndLogo,
      @NonNull ImageView mfIcTopLogo) {
    this.rootView = rootView;
    this.container = container;
    this.mfIcEndLogo = mfIcEndLogo;
    this.mfIcTopLogo = mfIcTopLogo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View equal to the layout root, which
    // bind expects to be the MaterialCardView.
    View root = inflater.inflate(R.layout.menu_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // When, for instance, container and mf_ic_end_logo resolve but mf_ic_top_logo does not, id is
    // left as mf_ic_top_logo and only that name appears in the message.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mf_ic_end_logo;
      ImageView mfIcEndLogo = ViewBindings.findChildViewById(rootView, id);
      if (mfIcEndLogo == null) {
        break missingId;
      }

      id = R.id.mf_ic_top_logo;
      ImageView mfIcTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (mfIcTopLogo == null) {
        break missingId;
      }

      // The unchecked cast means a root of any other view type throws ClassCastException instead
      // of the NullPointerException used for missing children.
      return new MenuHeaderItemBinding((MaterialCardView) rootView, container, mfIcEndLogo,
          mfIcTopLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
