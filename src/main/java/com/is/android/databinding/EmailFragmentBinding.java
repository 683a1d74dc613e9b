/*
 * Binds the email_fragment layout: a ScrollView root holding a RegisterItem and a title section
 * wrapped in its own TitleRegistrationStepsBinding. bind resolves email first, then title_layout.
 * It throws a NullPointerException naming whichever of those two ids is missing first.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.RegisterItem;

public final class EmailFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RegisterItem email;

  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  private EmailFragmentBinding(@NonNull ScrollView rootView, @NonNull RegisterItem email,
                               @NonNull TitleRegistrationStepsBinding titleLayout) {
    this.rootView = rootView;
    this.email = email;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.email_fragment, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static EmailFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.email;
      RegisterItem email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // Fetched as a plain View because only the nested binding needs its concrete type.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Called only after the null check, so it never receives null; anything it throws escapes
      // bind without the missing-id message.
      TitleRegistrationStepsBinding bindingTitleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      // Neither child lookup depends on the root type, so a non-ScrollView root is detected only
      // here, after both were found.
      return new EmailFragmentBinding((ScrollView) rootView, email, bindingTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
