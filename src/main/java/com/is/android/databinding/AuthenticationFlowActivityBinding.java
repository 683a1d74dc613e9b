/*
 * Holds typed references to the views of the authentication_flow_activity layout. Either inflate
 * overload builds the view tree and passes it to bind. bind casts the root to ConstraintLayout,
 * then looks up three required children by id in a fixed order. It stops at the first child it
 * cannot find with a NullPointerException naming that id, so a returned binding always has all
 * fields set.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.views.welcome.RegisterLoginButtonsLayout;
import com.is.android.views.welcome.WelcomeLayout;

public final class AuthenticationFlowActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the one cast root for both this and authenticationLayout, so
   * the two refer to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout authenticationLayout;

  @NonNull
  public final AppCompatImageButton ivLoginClose;

  @NonNull
  public final RegisterLoginButtonsLayout registerButtonLayout;

  @NonNull
  public final WelcomeLayout welcomeLayout;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private AuthenticationFlowActivityBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout authenticationLayout,
                                            @NonNull AppCompatImageButton ivLoginClose,
                                            @NonNull RegisterLoginButtonsLayout registerButtonLayout,
                                            @NonNull WelcomeLayout welcomeLayout) {
    this.rootView = rootView;
    this.authenticationLayout = authenticationLayout;
    this.ivLoginClose = ivLoginClose;
    this.registerButtonLayout = registerButtonLayout;
    this.welcomeLayout = welcomeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthenticationFlowActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthenticationFlowActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // attachToParent is fixed at false here, so a non-null parent only supplies layout parameters;
    // the view is added by hand below, which means a null parent with attachToParent true fails at
    // addView with a NullPointerException.
    View v = inflater.inflate(R.layout.authentication_flow_activity, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static AuthenticationFlowActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before a missing child could be reported.
      ConstraintLayout authenticationLayout = (ConstraintLayout) rootView;

      id = R.id.iv_login_close;
      AppCompatImageButton ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.register_button_layout;
      // If iv_login_close is found but this returns null, id now holds
      // R.id.register_button_layout, so the message names this view rather than the first one.
      RegisterLoginButtonsLayout registerButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerButtonLayout == null) {
        break missingId;
      }

      id = R.id.welcome_layout;
      WelcomeLayout welcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeLayout == null) {
        break missingId;
      }

      return new AuthenticationFlowActivityBinding((ConstraintLayout) rootView, authenticationLayout,
          ivLoginClose, registerButtonLayout, welcomeLayout);
    }
    // Reached only through a break, because a successful pass returns inside the block; the label
    // and this local share a name, which Java allows since labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
