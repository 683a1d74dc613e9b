/*
 * Gives typed references to the views of the profile_phone_fragment layout, a ConstraintLayout
 * root with a country code spinner, a phone input with its wrapper and the submit and close
 * controls. inflate builds the view tree and passes the root to bind. bind checks seven ids in
 * order and either constructs the binding or throws on the first missing one.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public final class ProfilePhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capitalised name matches the ButtonSubmit id as it stands; the other ids are snake_case
   * and become camelCase fields.
   */
  @NonNull
  public final BorderedButtonView ButtonSubmit;

  @NonNull
  public final ImageView closeDialog;

  /**
   * countryCode and phone are separate views, so combining a selected code with the typed number
   * is left to the caller.
   */
  @NonNull
  public final Spinner countryCode;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextInputLayout phoneWrapper;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final AppCompatTextView titleRegistrationSteps;

  private ProfilePhoneFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BorderedButtonView ButtonSubmit, @NonNull ImageView closeDialog,
      @NonNull Spinner countryCode, @NonNull EditText phone,
      @NonNull TextInputLayout phoneWrapper, @NonNull TextView textExplain,
      @NonNull AppCompatTextView titleRegistrationSteps) {
    this.rootView = rootView;
    this.ButtonSubmit = ButtonSubmit;
    this.closeDialog = closeDialog;
    this.countryCode = countryCode;
    this.phone = phone;
    this.phoneWrapper = phoneWrapper;
    this.textExplain = textExplain;
    this.titleRegistrationSteps = titleRegistrationSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not applied here; the caller must
    // attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the inflater returns the new root; the optional attach below
    // then adds that same root to parent.
    View root = inflater.inflate(R.layout.profile_phone_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePhoneFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ButtonSubmit;
      BorderedButtonView ButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmit == null) {
        break missingId;
      }

      id = R.id.close_dialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      // If ButtonSubmit and close_dialog are found but country_code is not, id stays at
      // R.id.country_code and the exception names it.
      id = R.id.country_code;
      Spinner countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_wrapper;
      TextInputLayout phoneWrapper = ViewBindings.findChildViewById(rootView, id);
      if (phoneWrapper == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.title_registration_steps;
      AppCompatTextView titleRegistrationSteps = ViewBindings.findChildViewById(rootView, id);
      if (titleRegistrationSteps == null) {
        break missingId;
      }

      // The root is cast unchecked after all seven lookups succeed, so a non-ConstraintLayout root
      // fails here with ClassCastException.
      return new ProfilePhoneFragmentBinding((ConstraintLayout) rootView, ButtonSubmit, closeDialog,
          countryCode, phone, phoneWrapper, textExplain, titleRegistrationSteps);
    }
    // Converts the id of the first missing view into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
