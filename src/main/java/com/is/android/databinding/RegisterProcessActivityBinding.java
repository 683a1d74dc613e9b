/*
 * Binds the register_process_activity layout, a LinearLayout root with a FrameLayout child, to
 * typed fields. bind checks only frame_container. The registrationContainer field is the root
 * itself, cast rather than looked up, so it can never be reported missing.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

@SuppressWarnings("unused")
public final class RegisterProcessActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Same object as rootView and getRoot(); no separate lookup produces it.
   */
  @NonNull
  public final LinearLayout registrationContainer;

  private RegisterProcessActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout registrationContainer) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.registrationContainer = registrationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterProcessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterProcessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching, and the addView below attaches instead, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.register_process_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterProcessActivityBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the exception can name the missing one.
    int id;
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id; a root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      LinearLayout registrationContainer = (LinearLayout) rootView;

      return new RegisterProcessActivityBinding((LinearLayout) rootView, frameContainer,
          registrationContainer);
    }
    // Only reachable when frame_container is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
