/*
 * Declares the waiting view's binding type and the factories that create it; the subclass supplies
 * setText. Every inflate and bind overload that has no component argument fills in
 * DataBindingUtil's default component. The layout is then inflated or bound through
 * ViewDataBinding, which reaches the module's mapper to construct the implementation.
 */
package com.calberio.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calberio.authentication.R;

/**
 * Binding of the waiting view (spinner and a working text given as a string resource id), variable {@code text}.
 */
public abstract class AuthenticationWaitingViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView waitingText;

  /**
   * Written by the subclass's setText and read by getText; it stays null until set.
   */
  @Bindable
  protected java.lang.Integer mText;

  protected AuthenticationWaitingViewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView waitingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.waitingText = waitingText;
  }

  public abstract void setText(@Nullable java.lang.Integer text);

  @Nullable
  public java.lang.Integer getText() {
    return mText;
  }

  @NonNull
  public static AuthenticationWaitingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The binding component is passed as Object, as the generated classes do.
   */
  @NonNull
  @Deprecated
  public static AuthenticationWaitingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.authentication_waiting_view and returns the binding
    // created for it, cast to this type.
    return ViewDataBinding.<AuthenticationWaitingViewBinding>inflateInternal(inflater, R.layout.authentication_waiting_view, root, attachToRoot, component);
  }

  @NonNull
  public static AuthenticationWaitingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AuthenticationWaitingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AuthenticationWaitingViewBinding>inflateInternal(inflater, R.layout.authentication_waiting_view, null, false, component);
  }

  /**
   * May return null when the mapper does not handle the layout, since this overload carries no
   * NonNull mark.
   */
  public static AuthenticationWaitingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthenticationWaitingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through the mapper's tag check, so a view with no tag, or one from another layout, ends
    // in an exception instead of a binding.
    return (AuthenticationWaitingViewBinding)bind(component, view, R.layout.authentication_waiting_view);
  }
}
