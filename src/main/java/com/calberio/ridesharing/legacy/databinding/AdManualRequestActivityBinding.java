/*
 * Binds the manual request screen: a LinearLayout root with a message edit field, a send control
 * typed as a TextView, and a toolbar. The inflate overloads build the tree and pass its root to
 * bind. bind requires the three ids and either builds an immutable binding or throws naming the
 * missing one.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdManualRequestActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText messageText;

  /**
   * Typed as a TextView, so click handling is attached to a text view and Button-specific methods
   * are not available.
   */
  @NonNull
  public final TextView sendButton;

  @NonNull
  public final Toolbar toolbar;

  private AdManualRequestActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText messageText, @NonNull TextView sendButton,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdManualRequestActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdManualRequestActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView afterwards so that bind receives the layout root. parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.ad_manual_request_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdManualRequestActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // messageText is checked first, then sendButton, then toolbar; this order decides which id
      // is reported when several are missing.
      id = R.id.messageText;
      AppCompatEditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // R.id.toolbar is the same id used by the ad detail binding. Each bind searches only under
      // its own root, so the two do not collide.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AdManualRequestActivityBinding((LinearLayout) rootView, messageText, sendButton,
          toolbar);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources, and
    // that exception would then surface instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
