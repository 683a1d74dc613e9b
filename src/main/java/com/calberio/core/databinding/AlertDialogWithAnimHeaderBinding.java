/*
 * Holds typed references to the root LinearLayout and to the animation frame, body and title views
 * of the alert layout with an animated header. Instances come only from inflate or bind. inflate
 * builds the view tree and hands it to bind, which looks up each required child by id and throws
 * if one is absent. The root view must be a LinearLayout, because bind casts it to one.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.core.R;

/**
 * Typed handles to the views of R.layout.alert_dialog_with_anim_header: the animation slot, the
 * title and the body of an alert.
 */
public final class AlertDialogWithAnimHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animation;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  private AlertDialogWithAnimHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout animation, @NonNull TextView body, @NonNull TextView title) {
    this.rootView = rootView;
    this.animation = animation;
    this.body = body;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always receives the
    // layout's own root rather than the parent. Passing attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_with_anim_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogWithAnimHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the last lookup, so after a break out of this labelled block it
    // names the view that was missing, and the exception message uses it.
    missingId: {
      id = R.id.animation;
      FrameLayout animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AlertDialogWithAnimHeaderBinding((LinearLayout) rootView, animation, body, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
