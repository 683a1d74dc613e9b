/*
 * Gives typed access to the identity-proof form: the front and back text fields, the validate
 * button and the progress bar under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind either finds all four children and builds the binding, or stops at the first absent id and
 * throws, so a binding never holds a null view.
 */
package com.calberio.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.authentication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for add_identity_proof_fragment: the front and back fields, the validate button and its progress.
 */
@SuppressWarnings("unused")
public final class AddIdentityProofFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText backEditText;

  @NonNull
  public final TextInputEditText frontEditText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton validate;

  /**
   * Private, so instances come only from bind, which supplies every view.
   */
  private AddIdentityProofFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText backEditText, @NonNull TextInputEditText frontEditText, @NonNull ProgressBar progress, @NonNull MaterialButton validate) {
    this.rootView = rootView;
    this.backEditText = backEditText;
    this.frontEditText = frontEditText;
    this.progress = progress;
    this.validate = validate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddIdentityProofFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddIdentityProofFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root instead of the parent, which bind
    // needs. With attachToParent true, the root is added afterwards, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.add_identity_proof_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddIdentityProofFragmentBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break skips the constructor, and id still names the view that was
    // not found. With backEditText and validate both absent, the message names backEditText,
    // because it is checked first.
    missingId: {
      id = R.id.backEditText;
      TextInputEditText backEditText = ViewBindings.findChildViewById(rootView, id);
      if (backEditText == null) {
        break missingId;
      }

      id = R.id.frontEditText;
      TextInputEditText frontEditText = ViewBindings.findChildViewById(rootView, id);
      if (frontEditText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.validate;
      MaterialButton validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new AddIdentityProofFragmentBinding((ConstraintLayout) rootView, backEditText, frontEditText, progress, validate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
