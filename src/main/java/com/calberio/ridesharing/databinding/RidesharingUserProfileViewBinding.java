/*
 * Gives typed access to the 34 views of the profile user layout, ridesharing_user_profile_view,
 * and keeps the RideSharingUserProfileViewModel it shows. The constructor stores each view once in
 * a final field, and nothing here changes them afterwards. The static inflate methods create the
 * layout through ViewDataBinding.inflateInternal, and the bind methods wrap a view that already
 * holds it. Overloads that take no component use DataBindingUtil.getDefaultComponent(), a concrete
 * subclass supplies setViewModel, and getViewModel returns the protected mViewModel field.
 */
package com.calberio.ridesharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.ridesharing.R;

/**
 * Binding of the profile USER tab (contact card, vehicles, preferences, document, communities), variable {@code viewModel}.
 */
public abstract class RidesharingUserProfileViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton addVehiclesButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView addressDetailTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView addressImageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView addressTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView birthDateImageView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView birthDateTextView;

  /**
   * The MaterialCardView fields (communitiesCardView, contactInfo, documentCardView,
   * preferencesCardView, vehiclesCardView) reference whole cards. A caller can therefore act on a
   * card as one view, for example its visibility, apart from the title and value views named after
   * it.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView communitiesCardView;

  @NonNull
  public final android.widget.TextView communitiesTextView;

  @NonNull
  public final android.widget.ImageView communityImageView;

  @NonNull
  public final android.widget.TextView communityTextView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView contactInfo;

  @NonNull
  public final com.google.android.material.card.MaterialCardView documentCardView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView documentImageView;

  @NonNull
  public final android.widget.TextView documentTextView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView documentValueTextView;

  /**
   * editCommunitiesButton, editDocumentButton, editPreferencesButton and addVehiclesButton are
   * AppCompatImageButton instances; this class sets no listeners on them, so a caller holding the
   * binding attaches any.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton editCommunitiesButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton editDocumentButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton editPreferencesButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icEmail;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icPhone;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ivProfileEdit;

  @NonNull
  public final android.widget.TextView loginError;

  /**
   * The three preference fields use UserPreferencesSwitchView from the profile display package,
   * not a platform widget, so their API is that class's own.
   */
  @NonNull
  public final com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceEmail;

  @NonNull
  public final com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceSmoking;

  @NonNull
  public final com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceSms;

  @NonNull
  public final com.google.android.material.card.MaterialCardView preferencesCardView;

  @NonNull
  public final android.widget.TextView preferencesTextView;

  /**
   * rootScrollView is only a named reference; getRoot() from ViewDataBinding returns the top view
   * of the inflated layout independently of it.
   */
  @NonNull
  public final android.widget.ScrollView rootScrollView;

  @NonNull
  public final android.widget.TextView titleInfoProfil;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtItemEmail;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtItemPhone;

  @NonNull
  public final com.google.android.material.card.MaterialCardView vehiclesCardView;

  /**
   * Being a ViewGroup, vehiclesLinearLayout can take child views added at run time, unlike the
   * text fields.
   */
  @NonNull
  public final android.widget.LinearLayout vehiclesLinearLayout;

  @NonNull
  public final android.widget.TextView vehiclesTextView;

  @Bindable
  protected com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel mViewModel;

  /**
   * Takes the 34 views sorted by field name in character order, with uppercase before lowercase,
   * so preferenceSms precedes preferencesCardView. Many share a type, such as TextView or
   * AppCompatImageView, so swapping two same-typed arguments still compiles but points fields at
   * the wrong views.
   */
  protected RidesharingUserProfileViewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageButton addVehiclesButton, androidx.appcompat.widget.AppCompatTextView addressDetailTextView, androidx.appcompat.widget.AppCompatImageView addressImageView, androidx.appcompat.widget.AppCompatTextView addressTextView, androidx.appcompat.widget.AppCompatImageView birthDateImageView, androidx.appcompat.widget.AppCompatTextView birthDateTextView, com.google.android.material.card.MaterialCardView communitiesCardView, android.widget.TextView communitiesTextView, android.widget.ImageView communityImageView, android.widget.TextView communityTextView, com.google.android.material.card.MaterialCardView contactInfo, com.google.android.material.card.MaterialCardView documentCardView, androidx.appcompat.widget.AppCompatImageView documentImageView, android.widget.TextView documentTextView, androidx.appcompat.widget.AppCompatTextView documentValueTextView, androidx.appcompat.widget.AppCompatImageButton editCommunitiesButton, androidx.appcompat.widget.AppCompatImageButton editDocumentButton, androidx.appcompat.widget.AppCompatImageButton editPreferencesButton, androidx.appcompat.widget.AppCompatImageView icEmail, androidx.appcompat.widget.AppCompatImageView icPhone, androidx.appcompat.widget.AppCompatImageButton ivProfileEdit, android.widget.TextView loginError, com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceEmail, com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceSmoking, com.calberio.ridesharing.ui.profile.display.UserPreferencesSwitchView preferenceSms, com.google.android.material.card.MaterialCardView preferencesCardView, android.widget.TextView preferencesTextView, android.widget.ScrollView rootScrollView, android.widget.TextView titleInfoProfil, androidx.appcompat.widget.AppCompatTextView txtItemEmail, androidx.appcompat.widget.AppCompatTextView txtItemPhone, com.google.android.material.card.MaterialCardView vehiclesCardView, android.widget.LinearLayout vehiclesLinearLayout, android.widget.TextView vehiclesTextView) {
    // ViewDataBinding keeps the component and root and uses _localFieldCount to size the observed
    // fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.addVehiclesButton = addVehiclesButton;
    this.addressDetailTextView = addressDetailTextView;
    this.addressImageView = addressImageView;
    this.addressTextView = addressTextView;
    this.birthDateImageView = birthDateImageView;
    this.birthDateTextView = birthDateTextView;
    this.communitiesCardView = communitiesCardView;
    this.communitiesTextView = communitiesTextView;
    this.communityImageView = communityImageView;
    this.communityTextView = communityTextView;
    this.contactInfo = contactInfo;
    this.documentCardView = documentCardView;
    this.documentImageView = documentImageView;
    this.documentTextView = documentTextView;
    this.documentValueTextView = documentValueTextView;
    this.editCommunitiesButton = editCommunitiesButton;
    this.editDocumentButton = editDocumentButton;
    this.editPreferencesButton = editPreferencesButton;
    this.icEmail = icEmail;
    this.icPhone = icPhone;
    this.ivProfileEdit = ivProfileEdit;
    this.loginError = loginError;
    this.preferenceEmail = preferenceEmail;
    this.preferenceSmoking = preferenceSmoking;
    this.preferenceSms = preferenceSms;
    this.preferencesCardView = preferencesCardView;
    this.preferencesTextView = preferencesTextView;
    this.rootScrollView = rootScrollView;
    this.titleInfoProfil = titleInfoProfil;
    this.txtItemEmail = txtItemEmail;
    this.txtItemPhone = txtItemPhone;
    this.vehiclesCardView = vehiclesCardView;
    this.vehiclesLinearLayout = vehiclesLinearLayout;
    this.vehiclesTextView = vehiclesTextView;
  }

  /**
   * Abstract, so only a concrete subclass defines what setting a view model does; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel viewModel);

  @Nullable
  public com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RidesharingUserProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root at once; false only uses root for layout
    // parameters and leaves the caller to add it, as a fragment must when returning its view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as Object, as the generated classes do.
   */
  @NonNull
  @Deprecated
  public static RidesharingUserProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates ridesharing_user_profile_view with the given component and returns
    // its binding, typed by the type argument.
    return ViewDataBinding.<RidesharingUserProfileViewBinding>inflateInternal(inflater, R.layout.ridesharing_user_profile_view, root, attachToRoot, component);
  }

  @NonNull
  public static RidesharingUserProfileViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the parentless overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingUserProfileViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back unattached and without
    // parent-based layout parameters.
    return ViewDataBinding.<RidesharingUserProfileViewBinding>inflateInternal(inflater, R.layout.ridesharing_user_profile_view, null, false, component);
  }

  public static RidesharingUserProfileViewBinding bind(@NonNull View view) {
    // The default component may be null, which the nullable parameter of the two-argument bind
    // allows.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RidesharingUserProfileViewBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding builds the binding for that layout id around view; the cast holds only when
    // view was inflated from ridesharing_user_profile_view.
    return (RidesharingUserProfileViewBinding)bind(component, view, R.layout.ridesharing_user_profile_view);
  }
}
