/*
 * Wraps a layout whose root view is itself a single TextView, exposing it both as the root and as
 * text1; each inflate overload creates the view and hands it to bind, which checks and casts it.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calberio.ridesharing.legacy.R;

public final class ReplytoadDaychoiceTextviewBinding implements ViewBinding {
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ReplytoadDaychoiceTextviewBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public static ReplytoadDaychoiceTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplytoadDaychoiceTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added by hand afterwards, so when attachToParent
    // is true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.replytoad_daychoice_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplytoadDaychoiceTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the TextView itself, so text1 and rootView are the same object; a root of
    // another type fails here with a ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ReplytoadDaychoiceTextviewBinding((TextView) rootView, text1);
  }
}
