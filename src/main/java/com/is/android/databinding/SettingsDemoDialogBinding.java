/*
 * Binds the settings_demo_dialog layout to typed fields: a TextInputEditText and its
 * TextInputLayout for name, and the same pair for password. inflate inflates detached, attaches on
 * request and passes the root to bind. bind looks up all four children by ID and throws a
 * NullPointerException naming the first missing one.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.is.android.R;

public final class SettingsDemoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputLayout nameContainer;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordContainer;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private SettingsDemoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText name, @NonNull TextInputLayout nameContainer,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordContainer) {
    this.rootView = rootView;
    this.name = name;
    this.nameContainer = nameContainer;
    this.password = password;
    this.passwordContainer = passwordContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDemoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDemoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; addView runs afterwards only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_demo_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is name, nameContainer, password, passwordContainer; if both name and password
   * are missing, the error names name. The root must be a LinearLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static SettingsDemoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of that view when the block is left.
    int id;
    missingId: {
      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      TextInputLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordContainer;
      TextInputLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordContainer == null) {
        break missingId;
      }

      return new SettingsDemoDialogBinding((LinearLayout) rootView, name, nameContainer, password,
          passwordContainer);
    }
    // getResourceName turns the failed numeric ID into a readable name and throws
    // Resources.NotFoundException if no resource has that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
