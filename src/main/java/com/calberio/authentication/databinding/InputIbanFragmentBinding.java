/*
 * Gives typed access to the banking form: five text fields (IBAN, address, postal code, city,
 * country) inside a ScrollView, the confirm button and a progress bar, under a FrameLayout root.
 * Both inflate overloads end in bind. bind collects all eight children and builds the binding only
 * if every one is found; otherwise it throws with the resource name of the first absent id.
 */
package com.calberio.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.authentication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for input_iban_fragment: the banking form and its confirm button.
 */
@SuppressWarnings("unused")
public final class InputIbanFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText cityInputText;

  @NonNull
  public final MaterialButton confirm;

  @NonNull
  public final TextInputEditText countryInputText;

  @NonNull
  public final ScrollView formContainer;

  @NonNull
  public final TextInputEditText ibanInputText;

  @NonNull
  public final TextInputEditText inputAddress;

  @NonNull
  public final TextInputEditText postalCodeInputText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances come only from bind, and every public field is non-null.
   */
  private InputIbanFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText cityInputText, @NonNull MaterialButton confirm, @NonNull TextInputEditText countryInputText, @NonNull ScrollView formContainer, @NonNull TextInputEditText ibanInputText, @NonNull TextInputEditText inputAddress, @NonNull TextInputEditText postalCodeInputText, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.cityInputText = cityInputText;
    this.confirm = confirm;
    this.countryInputText = countryInputText;
    this.formContainer = formContainer;
    this.ibanInputText = ibanInputText;
    this.inputAddress = inputAddress;
    this.postalCodeInputText = postalCodeInputText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputIbanFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputIbanFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root rather than the parent. Attaching happens by
    // hand afterwards, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.input_iban_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputIbanFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The break skips the rest of the block, and id keeps the last id tried. Lookups run in this
    // fixed order, so a layout missing both confirm and progress reports confirm.
    missingId: {
      id = R.id.cityInputText;
      TextInputEditText cityInputText = ViewBindings.findChildViewById(rootView, id);
      if (cityInputText == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.countryInputText;
      TextInputEditText countryInputText = ViewBindings.findChildViewById(rootView, id);
      if (countryInputText == null) {
        break missingId;
      }

      // Each lookup runs against rootView, so the scroll container and the fields inside it are
      // all reached from the root.
      id = R.id.formContainer;
      ScrollView formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.ibanInputText;
      TextInputEditText ibanInputText = ViewBindings.findChildViewById(rootView, id);
      if (ibanInputText == null) {
        break missingId;
      }

      id = R.id.inputAddress;
      TextInputEditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.postalCodeInputText;
      TextInputEditText postalCodeInputText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInputText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new InputIbanFragmentBinding((FrameLayout) rootView, cityInputText, confirm, countryInputText, formContainer, ibanInputText, inputAddress, postalCodeInputText, progress);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
