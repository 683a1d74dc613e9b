/*
 * Binds the register_user_fragment form to typed fields. The form is a ScrollView holding name,
 * email and birth-date RegisterItem fields, three checkbox rows with their texts and containers,
 * and an included title section. inflate builds the tree and calls bind, which resolves each view
 * by id in a fixed order and throws on the first missing one, naming it. The included title view
 * is wrapped in its own TitleRegistrationStepsBinding instead of being kept as a raw View. The
 * ScrollView root is held twice, as rootView for getRoot and as the public rootview field.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.RegisterItem;

@SuppressWarnings("unused")
public final class RegisterUserFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox ageVerificationCheck;

  @NonNull
  public final RelativeLayout ageVerificationLayout;

  @NonNull
  public final TextView ageVerificationText;

  @NonNull
  public final RegisterItem birthDate;

  @NonNull
  public final AppCompatCheckBox cguCheck;

  @NonNull
  public final TextView cguCheckText;

  @NonNull
  public final RelativeLayout cguLayout;

  @NonNull
  public final RegisterItem email;

  @NonNull
  public final RegisterItem firstName;

  @NonNull
  public final RegisterItem lastName;

  @NonNull
  public final AppCompatCheckBox privacyCheck;

  @NonNull
  public final TextView privacyCheckText;

  @NonNull
  public final RelativeLayout privacyLayout;

  /**
   * Same ScrollView as rootView; the two names differ only in the case of one letter.
   */
  @NonNull
  public final ScrollView rootview;

  /**
   * Holds the nested binding for the included title layout, so its views are reached through this
   * object's fields rather than directly here.
   */
  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  /**
   * Parameters arrive in alphabetical field order as assembled by bind. Swapping two of the same
   * type, such as two of the three AppCompatCheckBox arguments, would still compile but wire the
   * wrong views.
   */
  private RegisterUserFragmentBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox ageVerificationCheck,
      @NonNull RelativeLayout ageVerificationLayout, @NonNull TextView ageVerificationText,
      @NonNull RegisterItem birthDate, @NonNull AppCompatCheckBox cguCheck,
      @NonNull TextView cguCheckText, @NonNull RelativeLayout cguLayout,
      @NonNull RegisterItem email, @NonNull RegisterItem firstName, @NonNull RegisterItem lastName,
      @NonNull AppCompatCheckBox privacyCheck, @NonNull TextView privacyCheckText,
      @NonNull RelativeLayout privacyLayout, @NonNull ScrollView rootview,
      @NonNull TitleRegistrationStepsBinding titleLayout) {
    this.rootView = rootView;
    this.ageVerificationCheck = ageVerificationCheck;
    this.ageVerificationLayout = ageVerificationLayout;
    this.ageVerificationText = ageVerificationText;
    this.birthDate = birthDate;
    this.cguCheck = cguCheck;
    this.cguCheckText = cguCheckText;
    this.cguLayout = cguLayout;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
    this.privacyCheck = privacyCheck;
    this.privacyCheckText = privacyCheckText;
    this.privacyLayout = privacyLayout;
    this.rootview = rootview;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so the addView below is the only attach; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.register_user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterUserFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the exception can name the missing one.
    int id;
    // Fourteen id lookups run in the order below. For example, if both email and privacyCheck are
    // absent, the block breaks at email and only email is named in the exception.
    missingId: {
      id = R.id.ageVerificationCheck;
      AppCompatCheckBox ageVerificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationCheck == null) {
        break missingId;
      }

      id = R.id.age_verification_layout;
      RelativeLayout ageVerificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationLayout == null) {
        break missingId;
      }

      id = R.id.ageVerificationText;
      TextView ageVerificationText = ViewBindings.findChildViewById(rootView, id);
      if (ageVerificationText == null) {
        break missingId;
      }

      id = R.id.birth_date;
      // findChildViewById returns its result through a generic type, so a view of another class
      // under birth_date fails with ClassCastException at this assignment rather than returning
      // null.
      RegisterItem birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.cguCheck;
      AppCompatCheckBox cguCheck = ViewBindings.findChildViewById(rootView, id);
      if (cguCheck == null) {
        break missingId;
      }

      id = R.id.cguCheckText;
      TextView cguCheckText = ViewBindings.findChildViewById(rootView, id);
      if (cguCheckText == null) {
        break missingId;
      }

      id = R.id.cgu_layout;
      RelativeLayout cguLayout = ViewBindings.findChildViewById(rootView, id);
      if (cguLayout == null) {
        break missingId;
      }

      id = R.id.email;
      RegisterItem email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      RegisterItem firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      RegisterItem lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.privacyCheck;
      AppCompatCheckBox privacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheck == null) {
        break missingId;
      }

      id = R.id.privacyCheckText;
      TextView privacyCheckText = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckText == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      RelativeLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast runs before title_layout is checked, so a
      // non-ScrollView root throws ClassCastException even if title_layout is also missing.
      ScrollView rootview = (ScrollView) rootView;

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Only reached once title_layout exists; the found view is handed to the nested binding's
      // bind, and the result, not the raw view, is stored in titleLayout.
      TitleRegistrationStepsBinding binding_titleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      // (ScrollView) rootView and rootview are the same object, filling both the private root
      // field and the public rootview field.
      return new RegisterUserFragmentBinding((ScrollView) rootView, ageVerificationCheck,
          ageVerificationLayout, ageVerificationText, birthDate, cguCheck, cguCheckText, cguLayout,
          email, firstName, lastName, privacyCheck, privacyCheckText, privacyLayout, rootview,
          binding_titleLayout);
    }
    // The message uses the full resource name, for example com.is.android:id/title_layout when the
    // included title section is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
