/*
 * Binds the phone_fragment layout, a ScrollView root holding two RegisterItem fields (country_code
 * and phone), an explanatory TextView and an included title layout. bind looks up the four
 * children in order. The title_layout view is not kept as a View but wrapped by
 * TitleRegistrationStepsBinding.bind, so its own children are reached through the nested binding.
 * inflate loads the layout and ends in the same bind.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.RegisterItem;

public final class PhoneFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RegisterItem countryCode;

  @NonNull
  public final RegisterItem phone;

  @NonNull
  public final TextView textExplain;

  /**
   * Holds the nested binding built from the title_layout view rather than that view itself.
   */
  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  private PhoneFragmentBinding(@NonNull ScrollView rootView, @NonNull RegisterItem countryCode,
      @NonNull RegisterItem phone, @NonNull TextView textExplain,
      @NonNull TitleRegistrationStepsBinding titleLayout) {
    this.rootView = rootView;
    this.countryCode = countryCode;
    this.phone = phone;
    this.textExplain = textExplain;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_code;
      RegisterItem countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.phone;
      RegisterItem phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because the field keeps only the nested binding built from it.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after title_layout was found; a failure inside this nested bind is raised by
      // that method rather than by the throw below.
      TitleRegistrationStepsBinding binding_titleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      return new PhoneFragmentBinding((ScrollView) rootView, countryCode, phone, textExplain,
          binding_titleLayout);
    }
    // id here is whichever of country_code, phone, text_explain or title_layout was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
