/*
 * Gives typed access to the payment labels layout. inflate builds the layout and passes its root
 * to bind, which looks up the cash label and then the cb label. bind wraps both labels together
 * with the LinearLayout root. A missing label ends the lookup, and bind throws with its resource
 * name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for R.layout.payment_modes_layout: the online and cash payment labels of an ad.
 */
public final class PaymentModesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashOnly;

  @NonNull
  public final TextView cb;

  private PaymentModesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cashOnly,
      @NonNull TextView cb) {
    this.rootView = rootView;
    this.cashOnly = cashOnly;
    this.cb = cb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentModesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentModesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.payment_modes_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentModesLayoutBinding bind(@NonNull View rootView) {
    // The first absent child is named by the exception below.
    int id;
    // break exits as soon as a lookup returns null, leaving id at the label that was missing. If
    // cashOnly is absent, cb is never looked up.
    missingId: {
      id = R.id.cashOnly;
      TextView cashOnly = ViewBindings.findChildViewById(rootView, id);
      if (cashOnly == null) {
        break missingId;
      }

      id = R.id.cb;
      TextView cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      // Both labels were found; a root other than a LinearLayout fails this cast.
      return new PaymentModesLayoutBinding((LinearLayout) rootView, cashOnly, cb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
