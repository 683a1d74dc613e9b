/*
 * Wraps a layout whose root is a TextView, with no child lookups. inflate builds the view and
 * passes it to bind. bind rejects a null root, casts the root to TextView and stores it, so
 * getRoot returns that title view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for title_registration_steps, the title included at the top of each registration step; the root is the title itself.
 */
@SuppressWarnings("unused")
public final class TitleRegistrationStepsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private TitleRegistrationStepsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRegistrationStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleRegistrationStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.title_registration_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleRegistrationStepsBinding bind(@NonNull View rootView) {
    // A null root throws here with the parameter name as the message; a root of another type fails
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TitleRegistrationStepsBinding((TextView) rootView);
  }
}
