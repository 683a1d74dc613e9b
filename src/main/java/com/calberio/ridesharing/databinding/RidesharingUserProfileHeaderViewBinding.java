/*
 * Gives typed access to the profile header layout's name text and user photo, and keeps the
 * RideSharingUserProfileViewModel it shows. The static inflate methods create the layout
 * ridesharing_user_profile_header_view through ViewDataBinding.inflateInternal, and the bind
 * methods wrap a view that already holds that layout. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and a concrete subclass supplies setViewModel.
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
 * Binding of the ride-sharing profile header (photo, name, rating), variable {@code viewModel}.
 */
public abstract class RidesharingUserProfileHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView userPhoto;

  @Bindable
  protected com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its tracking of observed fields by it;
   * name and userPhoto are kept exactly as given.
   */
  protected RidesharingUserProfileHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView name, androidx.appcompat.widget.AppCompatImageView userPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.userPhoto = userPhoto;
  }

  public abstract void setViewModel(@Nullable com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel viewModel);

  @Nullable
  public com.calberio.ridesharing.ui.profile.display.RideSharingUserProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RidesharingUserProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the new layout is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as Object, as the generated classes do.
   */
  @NonNull
  @Deprecated
  public static RidesharingUserProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RidesharingUserProfileHeaderViewBinding>inflateInternal(inflater, R.layout.ridesharing_user_profile_header_view, root, attachToRoot, component);
  }

  @NonNull
  public static RidesharingUserProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RidesharingUserProfileHeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view gets no parent-based layout parameters and is not attached to
    // anything.
    return ViewDataBinding.<RidesharingUserProfileHeaderViewBinding>inflateInternal(inflater, R.layout.ridesharing_user_profile_header_view, null, false, component);
  }

  public static RidesharingUserProfileHeaderViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RidesharingUserProfileHeaderViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build around view; the cast holds only
    // if view comes from ridesharing_user_profile_header_view.
    return (RidesharingUserProfileHeaderViewBinding)bind(component, view, R.layout.ridesharing_user_profile_header_view);
  }
}
