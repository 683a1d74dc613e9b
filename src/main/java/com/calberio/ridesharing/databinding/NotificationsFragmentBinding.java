/*
 * Gives typed access to the inbox screen's two buttons, list, empty text and spinner, and holds
 * the NotificationViewModel bound to them. The static inflate and bind methods all resolve to the
 * notifications_fragment layout and use the default binding component unless one is passed.
 * NotificationsFragmentBindingImpl implements setViewModel, storing the model and scheduling the
 * views to refresh from its LiveData.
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
 * Binding of the notification inbox screen, variable {@code viewModel}.
 */
public abstract class NotificationsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button archiveAllButton;

  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView notificationsList;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.Button readAllButton;

  /**
   * NotificationsFragmentBindingImpl writes this in setViewModel and reads it in executeBindings;
   * it is null until the first set.
   */
  @Bindable
  protected com.calberio.ridesharing.ui.notifications.NotificationViewModel mViewModel;

  /**
   * NotificationsFragmentBindingImpl passes these views by position from its slot array, so their
   * order here must match that call.
   */
  protected NotificationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button archiveAllButton, android.widget.TextView emptyView, androidx.recyclerview.widget.RecyclerView notificationsList, android.widget.ProgressBar progress, android.widget.Button readAllButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archiveAllButton = archiveAllButton;
    this.emptyView = emptyView;
    this.notificationsList = notificationsList;
    this.progress = progress;
    this.readAllButton = readAllButton;
  }

  /**
   * A null view model is accepted, and both the spinner and the empty text are then hidden.
   */
  public abstract void setViewModel(@Nullable com.calberio.ridesharing.ui.notifications.NotificationViewModel viewModel);

  @Nullable
  public com.calberio.ridesharing.ui.notifications.NotificationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A fragment's onCreateView passes false here, since the fragment adds the returned view itself.
   */
  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as Object, as the generated classes do.
   */
  @NonNull
  @Deprecated
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationsFragmentBinding>inflateInternal(inflater, R.layout.notifications_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout params declared on the screen's root element are not
   * applied.
   */
  @NonNull
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationsFragmentBinding>inflateInternal(inflater, R.layout.notifications_fragment, null, false, component);
  }

  /**
   * For a view already inflated from notifications_fragment.
   */
  public static NotificationsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is looked up by this same layout id.
    return (NotificationsFragmentBinding)bind(component, view, R.layout.notifications_fragment);
  }
}
