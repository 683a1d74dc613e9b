/*
 * Gives typed references to the views of the profile_code_fragment layout, whose root is a
 * ConstraintLayout holding a verification code input and its surrounding controls. inflate builds
 * the view tree and delegates to bind. bind looks up seven ids in order and either constructs the
 * binding or throws on the first one it cannot find. The root is reached only through getRoot.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.is.android.R;
import com.is.android.components.view.BorderedButtonView;

public final class ProfileCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields keep the capitalised ids ButtonSubmit, TextResend and TextSent exactly, while
   * snake_case ids such as close_dialog become camelCase fields.
   */
  @NonNull
  public final BorderedButtonView ButtonSubmit;

  @NonNull
  public final TextView TextResend;

  @NonNull
  public final TextView TextSent;

  @NonNull
  public final ImageView closeDialog;

  @NonNull
  public final AppCompatTextView titleRegistrationSteps;

  /**
   * verificationCode and verificationCodeWrapper come from separate ids and are distinct
   * references, and bind requires both.
   */
  @NonNull
  public final EditText verificationCode;

  @NonNull
  public final TextInputLayout verificationCodeWrapper;

  private ProfileCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedButtonView ButtonSubmit, @NonNull TextView TextResend,
      @NonNull TextView TextSent, @NonNull ImageView closeDialog,
      @NonNull AppCompatTextView titleRegistrationSteps, @NonNull EditText verificationCode,
      @NonNull TextInputLayout verificationCodeWrapper) {
    this.rootView = rootView;
    this.ButtonSubmit = ButtonSubmit;
    this.TextResend = TextResend;
    this.TextSent = TextSent;
    this.closeDialog = closeDialog;
    this.titleRegistrationSteps = titleRegistrationSteps;
    this.verificationCode = verificationCode;
    this.verificationCodeWrapper = verificationCodeWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout attributes are not turned into params,
    // and the caller attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point and done by addView below, so the result is bound to
    // the inflated root rather than to parent; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.profile_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCodeFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Lookups run in field order. If close_dialog is missing after ButtonSubmit, TextResend and
      // TextSent are found, id is left at R.id.close_dialog and the message names it.
      id = R.id.ButtonSubmit;
      BorderedButtonView ButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmit == null) {
        break missingId;
      }

      id = R.id.TextResend;
      TextView TextResend = ViewBindings.findChildViewById(rootView, id);
      if (TextResend == null) {
        break missingId;
      }

      id = R.id.TextSent;
      TextView TextSent = ViewBindings.findChildViewById(rootView, id);
      if (TextSent == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.title_registration_steps;
      AppCompatTextView titleRegistrationSteps = ViewBindings.findChildViewById(rootView, id);
      if (titleRegistrationSteps == null) {
        break missingId;
      }

      id = R.id.verification_code;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      id = R.id.verification_code_wrapper;
      TextInputLayout verificationCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeWrapper == null) {
        break missingId;
      }

      // The root is cast unchecked, so a layout whose top element is not a ConstraintLayout fails
      // here with ClassCastException, but only after all seven lookups succeed.
      return new ProfileCodeFragmentBinding((ConstraintLayout) rootView, ButtonSubmit, TextResend,
          TextSent, closeDialog, titleRegistrationSteps, verificationCode, verificationCodeWrapper);
    }
    // Resolves the int id to its full resource name so the exception text is readable rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
