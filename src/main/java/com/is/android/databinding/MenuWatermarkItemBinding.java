/*
 * Binds the menu_watermark_item layout, a ConstraintLayout root with a single ImageView,
 * mf_ic_top_logo. inflate loads the layout and forwards its root to bind, which throws a
 * NullPointerException naming the id when that image is absent.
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

import com.is.android.R;

public final class MenuWatermarkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mfIcTopLogo;

  private MenuWatermarkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mfIcTopLogo) {
    this.rootView = rootView;
    this.mfIcTopLogo = mfIcTopLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuWatermarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuWatermarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate yields the layout root; parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.menu_watermark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuWatermarkItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mf_ic_top_logo;
      ImageView mfIcTopLogo = ViewBindings.findChildViewById(rootView, id);
      if (mfIcTopLogo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the logo lookup succeeds.
      return new MenuWatermarkItemBinding((ConstraintLayout) rootView, mfIcTopLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
