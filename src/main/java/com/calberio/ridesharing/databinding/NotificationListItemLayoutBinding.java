/*
 * Gives typed access to the views of one notification row and holds the Notification shown in it.
 * Callers create it through the static inflate or bind methods, all of which resolve to the
 * notification_list_item_layout resource and use the default binding component unless one is
 * passed. They then call setData, which the concrete binding class implements to push the
 * notification into the views. The view fields are set once in the constructor and cannot change
 * afterwards.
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
 * Binding of a notification row (layout notification_list_item_layout), variable {@code data}.
 */
public abstract class NotificationListItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView arrow;

  @NonNull
  public final android.widget.RelativeLayout content;

  @NonNull
  public final android.widget.TextView date;

  @NonNull
  public final android.widget.TextView from;

  @NonNull
  public final android.widget.LinearLayout fromto;

  @NonNull
  public final android.widget.TextView textView;

  @NonNull
  public final android.widget.TextView to;

  @NonNull
  public final android.widget.ImageView trash;

  @NonNull
  public final android.widget.ImageView userPhoto;

  /**
   * Starts null, and getData returns it as it stands.
   */
  @Bindable
  protected com.is.android.domain.notification.Notification mData;

  /**
   * The view parameters must arrive in the same order as the fields; _localFieldCount goes to the
   * base class unchanged.
   */
  protected NotificationListItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView arrow, android.widget.RelativeLayout content, android.widget.TextView date, android.widget.TextView from, android.widget.LinearLayout fromto, android.widget.TextView textView, android.widget.TextView to, android.widget.ImageView trash, android.widget.ImageView userPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.content = content;
    this.date = date;
    this.from = from;
    this.fromto = fromto;
    this.textView = textView;
    this.to = to;
    this.trash = trash;
    this.userPhoto = userPhoto;
  }

  /**
   * Implemented by the concrete binding class; a null notification is allowed.
   */
  public abstract void setData(@Nullable com.is.android.domain.notification.Notification data);

  @Nullable
  public com.is.android.domain.notification.Notification getData() {
    return mData;
  }

  /**
   * With attachToRoot false the row takes its layout params from root but is not added to it,
   * which is what a RecyclerView adapter needs.
   */
  @NonNull
  public static NotificationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as Object, as the generated classes do.
   */
  @NonNull
  @Deprecated
  public static NotificationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationListItemLayoutBinding>inflateInternal(inflater, R.layout.notification_list_item_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so layout params declared on the row's root element are not applied.
   */
  @NonNull
  public static NotificationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<NotificationListItemLayoutBinding>inflateInternal(inflater, R.layout.notification_list_item_layout, null, false, component);
  }

  /**
   * The view must be the root of an already inflated notification_list_item_layout.
   */
  public static NotificationListItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationListItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding is looked up by this same layout id.
    return (NotificationListItemLayoutBinding)bind(component, view, R.layout.notification_list_item_layout);
  }
}
