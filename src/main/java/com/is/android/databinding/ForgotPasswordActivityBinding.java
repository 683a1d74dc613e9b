/*
 * Binds the forgot_password_activity layout, rooted at a LinearLayout, to a RegisterItem, the root
 * itself and a nested TitleRegistrationStepsBinding. The inflate overloads create the tree and
 * call bind. bind performs two id lookups and throws a NullPointerException naming the first
 * missing one. The root doubles as the container field, so no lookup is made for it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.RegisterItem;

public final class ForgotPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RegisterItem EditEmail;

  /**
   * Not a separate child: bind sets it to the root itself, so container and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  private ForgotPasswordActivityBinding(@NonNull LinearLayout rootView,
                                        @NonNull RegisterItem EditEmail, @NonNull LinearLayout container,
                                        @NonNull TitleRegistrationStepsBinding titleLayout) {
    this.rootView = rootView;
    this.EditEmail = EditEmail;
    this.container = container;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent then adds it, so that case needs a non-null parent.
    View v = inflater.inflate(R.layout.forgot_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static ForgotPasswordActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.EditEmail;
      RegisterItem EditEmail = ViewBindings.findChildViewById(rootView, id);
      if (EditEmail == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException after EditEmail is found but before title_layout is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only once title_layout was found; its own failures propagate directly rather than
      // through the missing-id message below.
      TitleRegistrationStepsBinding bindingTitleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      return new ForgotPasswordActivityBinding((LinearLayout) rootView, EditEmail, container,
          bindingTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
