/*
 * Wraps the root LinearLayout of the ad_menu_redirect_app_item layout behind the ViewBinding
 * interface. Both inflate overloads end in bind, which looks up no child views, so it only
 * null-checks and casts the root.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.ridesharing.legacy.R;

import java.util.Objects;

public final class AdMenuRedirectAppItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AdMenuRedirectAppItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMenuRedirectAppItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMenuRedirectAppItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_menu_redirect_app_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMenuRedirectAppItemBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new AdMenuRedirectAppItemBinding((LinearLayout) rootView);
  }
}
