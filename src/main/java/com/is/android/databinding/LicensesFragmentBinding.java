/*
 * Binds the licenses_fragment layout, a ConstraintLayout root with one RecyclerView, to typed
 * fields. The inflate overloads build the tree and delegate to bind. bind has only one lookup, so
 * it checks it inline instead of using a labelled block.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class LicensesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LicensesFragmentBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicensesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicensesFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the view is added afterwards by addView, which needs a non-null
    // parent.
    View v = inflater.inflate(R.layout.licenses_fragment, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static LicensesFragmentBinding bind(@NonNull View rootView) {
    // With a single required child there is no running id; if recycler_view is absent the
    // NullPointerException names it directly.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast follows the lookup, so a wrong root type shows up only after the RecyclerView
    // was found.
    return new LicensesFragmentBinding((ConstraintLayout) rootView, recyclerView);
  }
}
