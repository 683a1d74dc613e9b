/*
 * Binds the credentials_rennes_fragment layout, rooted at a ScrollView, to a BorderedButtonView,
 * two RegisterItem inputs and a RelativeLayout. Both inflate overloads build the tree and hand it
 * to bind. bind looks up the four ids in order and throws a NullPointerException naming the first
 * one it cannot find. Otherwise it returns a binding whose fields are all non-null.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.BorderedButtonView;
import com.is.android.components.view.RegisterItem;

public final class CredentialsRennesFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BorderedButtonView ButtonSubmit;

  /**
   * The credentials_fragment layout also uses the id name EditLogin, but each bind searches only
   * under its own root, so the two lookups do not meet.
   */
  @NonNull
  public final RegisterItem EditLogin;

  @NonNull
  public final RegisterItem EditPassword;

  @NonNull
  public final RelativeLayout relativeLayout2;

  private CredentialsRennesFragmentBinding(@NonNull ScrollView rootView,
                                           @NonNull BorderedButtonView ButtonSubmit,
                                           @NonNull RegisterItem EditLogin,
                                           @NonNull RegisterItem EditPassword,
                                           @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.ButtonSubmit = ButtonSubmit;
    this.EditLogin = EditLogin;
    this.EditPassword = EditPassword;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsRennesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the addView branch in the overload below is never taken
    // from here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredentialsRennesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.credentials_rennes_fragment, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static CredentialsRennesFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order; a null result breaks out with id still set to the view that
      // was missing.
      id = R.id.ButtonSubmit;
      BorderedButtonView ButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmit == null) {
        break missingId;
      }

      id = R.id.EditLogin;
      RegisterItem EditLogin = ViewBindings.findChildViewById(rootView, id);
      if (EditLogin == null) {
        break missingId;
      }

      id = R.id.EditPassword;
      RegisterItem EditPassword = ViewBindings.findChildViewById(rootView, id);
      if (EditPassword == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // The ScrollView cast runs last, so a root of another type is reported only after all four
      // children were found.
      return new CredentialsRennesFragmentBinding((ScrollView) rootView, ButtonSubmit, EditLogin,
          EditPassword, relativeLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
