/*
 * Wraps a document row whose layout is a single TextView, so the root is the only view. Both
 * inflate overloads end in bind, which needs no child lookups and only casts the root.
 */
package com.calberio.authentication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.authentication.R;

/**
 * Binding for profile_document_item; the root is the row text.
 */
@SuppressWarnings("unused")
public final class ProfileDocumentItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ProfileDocumentItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row itself; a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDocumentItemBinding bind(@NonNull View rootView) {
    // Throws on a null view before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ClassCastException if the root is not a TextView.
    return new ProfileDocumentItemBinding((TextView) rootView);
  }
}
