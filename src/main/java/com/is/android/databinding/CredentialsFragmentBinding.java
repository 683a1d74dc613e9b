/*
 * Binds the credentials_fragment layout, rooted at a LinearLayout, to ten typed child fields.
 * These are two RegisterItem inputs, a TextView, a BorderedButtonView, a Google Play services
 * SignInButton and five layout containers. The inflate overloads build the tree and pass it to
 * bind. bind resolves the ten ids in field order and fails fast with a NullPointerException naming
 * the first one missing. Every field is non-null once a binding exists.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.is.android.R;
import com.is.android.components.view.BorderedButtonView;
import com.is.android.components.view.RegisterItem;

public final class CredentialsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BorderedButtonView ButtonGoogle;

  /**
   * Typed as the Play services SignInButton; a view of another class under this id makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final SignInButton ButtonGoogleHidden;

  @NonNull
  public final RegisterItem EditLogin;

  @NonNull
  public final RegisterItem EditPassword;

  @NonNull
  public final LinearLayout LayoutCredentials;

  @NonNull
  public final RelativeLayout LayoutGoogle;

  @NonNull
  public final LinearLayout LayoutSeparator;

  @NonNull
  public final LinearLayout LayoutSocials;

  @NonNull
  public final TextView TextForgot;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Arguments follow field order, and several share a type (four LinearLayout counting the root,
   * two RelativeLayout, two RegisterItem), so swapping two of them would still compile; keep the
   * call in bind aligned with this list.
   */
  private CredentialsFragmentBinding(@NonNull LinearLayout rootView,
                                     @NonNull BorderedButtonView ButtonGoogle,
                                     @NonNull SignInButton ButtonGoogleHidden,
                                     @NonNull RegisterItem EditLogin, @NonNull RegisterItem EditPassword,
                                     @NonNull LinearLayout LayoutCredentials,
                                     @NonNull RelativeLayout LayoutGoogle,
                                     @NonNull LinearLayout LayoutSeparator,
                                     @NonNull LinearLayout LayoutSocials, @NonNull TextView TextForgot,
                                     @NonNull RelativeLayout relativeLayout2) {
    this.rootView = rootView;
    this.ButtonGoogle = ButtonGoogle;
    this.ButtonGoogleHidden = ButtonGoogleHidden;
    this.EditLogin = EditLogin;
    this.EditPassword = EditPassword;
    this.LayoutCredentials = LayoutCredentials;
    this.LayoutGoogle = LayoutGoogle;
    this.LayoutSeparator = LayoutSeparator;
    this.LayoutSocials = LayoutSocials;
    this.TextForgot = TextForgot;
    this.relativeLayout2 = relativeLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CredentialsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CredentialsFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets the branch below add the view, so a null parent is only
    // allowed when attachToParent is false.
    View v = inflater.inflate(R.layout.credentials_fragment, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static CredentialsFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so when one returns null, id names exactly that
      // view.
      id = R.id.ButtonGoogle;
      BorderedButtonView ButtonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGoogle == null) {
        break missingId;
      }

      id = R.id.ButtonGoogleHidden;
      SignInButton ButtonGoogleHidden = ViewBindings.findChildViewById(rootView, id);
      if (ButtonGoogleHidden == null) {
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

      id = R.id.LayoutCredentials;
      LinearLayout LayoutCredentials = ViewBindings.findChildViewById(rootView, id);
      if (LayoutCredentials == null) {
        break missingId;
      }

      id = R.id.LayoutGoogle;
      RelativeLayout LayoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (LayoutGoogle == null) {
        break missingId;
      }

      // For instance, if the first five lookups succeed and LayoutSeparator is absent, the block
      // breaks here with id equal to R.id.LayoutSeparator, and LayoutSocials, TextForgot and
      // relativeLayout2 are never searched.
      id = R.id.LayoutSeparator;
      LinearLayout LayoutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSeparator == null) {
        break missingId;
      }

      id = R.id.LayoutSocials;
      LinearLayout LayoutSocials = ViewBindings.findChildViewById(rootView, id);
      if (LayoutSocials == null) {
        break missingId;
      }

      id = R.id.TextForgot;
      TextView TextForgot = ViewBindings.findChildViewById(rootView, id);
      if (TextForgot == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout surfaces as
      // ClassCastException only after all ten children were found.
      return new CredentialsFragmentBinding((LinearLayout) rootView, ButtonGoogle, ButtonGoogleHidden,
          EditLogin, EditPassword, LayoutCredentials, LayoutGoogle, LayoutSeparator, LayoutSocials,
          TextForgot, relativeLayout2);
    }
    // Every value id can hold comes from R.id, so getResourceName can resolve it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
