/*
 * Binds the code_fragment layout: a ScrollView root with two TextViews, a RegisterItem and a title
 * section. bind looks the children up in order. For the title_layout view, it builds a nested
 * TitleRegistrationStepsBinding, so callers reach that section through titleLayout. The first
 * missing id aborts binding with a NullPointerException that names it.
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

public final class CodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView TextResend;

  @NonNull
  public final TextView TextSent;

  /**
   * Holds the binding built from the title_layout view, not the view itself.
   */
  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  @NonNull
  public final RegisterItem verificationCode;

  /**
   * Only bind calls this, once every lookup has returned non-null.
   */
  private CodeFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView TextResend,
                              @NonNull TextView TextSent, @NonNull TitleRegistrationStepsBinding titleLayout,
                              @NonNull RegisterItem verificationCode) {
    this.rootView = rootView;
    this.TextResend = TextResend;
    this.TextSent = TextSent;
    this.titleLayout = titleLayout;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static CodeFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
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

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed null; an
      // exception thrown from it propagates unchanged, and id is not used to report it.
      TitleRegistrationStepsBinding bindingTitleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      id = R.id.verification_code;
      RegisterItem verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of another type is reported only after all
      // four children were found.
      return new CodeFragmentBinding((ScrollView) rootView, TextResend, TextSent,
          bindingTitleLayout, verificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
