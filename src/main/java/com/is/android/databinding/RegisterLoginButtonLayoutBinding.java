/*
 * Binds the register_login_button_layout views to typed fields: a ConstraintLayout holding three
 * MaterialButtons, a text label and a separator. inflate creates the tree and delegates to bind,
 * which resolves each child by id in order and throws on the first one that is missing. The root
 * ConstraintLayout is stored twice, privately for getRoot and publicly as rootView, and both refer
 * to the same object.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;

public final class RegisterLoginButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final MaterialButton ButtonSubmit;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final TextView orLabel;

  @NonNull
  public final MaterialButton registerButton;

  /**
   * Same instance as rootView_ and getRoot(); both are set from the one cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  private RegisterLoginButtonLayoutBinding(@NonNull ConstraintLayout rootView_,
      @NonNull MaterialButton ButtonSubmit, @NonNull MaterialButton btnSkip,
      @NonNull TextView orLabel, @NonNull MaterialButton registerButton,
      @NonNull ConstraintLayout rootView, @NonNull View separator) {
    this.rootView_ = rootView_;
    this.ButtonSubmit = ButtonSubmit;
    this.btnSkip = btnSkip;
    this.orLabel = orLabel;
    this.registerButton = registerButton;
    this.rootView = rootView;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static RegisterLoginButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterLoginButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added exactly once by
    // addView below. A null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.register_login_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterLoginButtonLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the exception can name the missing one.
    int id;
    // Lookups run ButtonSubmit, btn_skip, orLabel, registerButton, then separator; only the first
    // missing id is reported, even if several are absent.
    missingId: {
      id = R.id.ButtonSubmit;
      MaterialButton ButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmit == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.orLabel;
      TextView orLabel = ViewBindings.findChildViewById(rootView, id);
      if (orLabel == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // This cast runs before the separator lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException even when separator is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // rootView_ is passed twice, once for the private root field and once for the public
      // rootView field.
      return new RegisterLoginButtonLayoutBinding(rootView_, ButtonSubmit,
          btnSkip, orLabel, registerButton, rootView_, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
