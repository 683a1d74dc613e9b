/*
 * Binds the create_ad_spinner_style_textview layout, whose root is itself a TextView with no child
 * views to find. inflate builds it and passes the root to bind, which checks for null and casts.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.ridesharing.legacy.R;

public final class CreateAdSpinnerStyleTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CreateAdSpinnerStyleTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAdSpinnerStyleTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdSpinnerStyleTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_ad_spinner_style_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAdSpinnerStyleTextviewBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only null guard; its
    // message is the parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new CreateAdSpinnerStyleTextviewBinding((TextView) rootView);
  }
}
