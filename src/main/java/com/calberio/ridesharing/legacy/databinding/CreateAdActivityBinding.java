/*
 * Inflates or binds the create_ad_activity layout and exposes its FrameLayout container and
 * appcompat Toolbar under a RelativeLayout root. inflate creates the tree and always passes it
 * through bind. bind checks createAdContainer and then toolbar, and throws a NullPointerException
 * naming the first one absent.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class CreateAdActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout createAdContainer;

  @NonNull
  public final Toolbar toolbar;

  private CreateAdActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout createAdContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.createAdContainer = createAdContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAdActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attachment is a separate
    // addView, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.create_ad_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAdActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.createAdContainer;
      FrameLayout createAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (createAdContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the androidx appcompat Toolbar, so a framework android.widget.Toolbar
      // under this ID fails with ClassCastException at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the inflated root to be a
      // RelativeLayout.
      return new CreateAdActivityBinding((RelativeLayout) rootView, createAdContainer, toolbar);
    }
    // Example: if createAdContainer exists but toolbar does not, id is R.id.toolbar here and the
    // message ends with a name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
