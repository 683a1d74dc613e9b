/*
 * Binds the views of the register_join_community_fragment layout to typed fields so callers need
 * no findViewById calls of their own. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up five child views by id in a fixed order and either builds the immutable
 * binding or throws, naming the first id it could not find. getRoot returns the RelativeLayout at
 * the top of the inflated tree.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;
import com.is.android.components.view.BorderedButtonView;

public final class RegisterJoinCommunityFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BorderedButtonView ButtonSubmit;

  @NonNull
  public final BorderedButtonView joinCommunityButton;

  @NonNull
  public final ImageView joinCommunityIcon;

  @NonNull
  public final TextView joinCommunityText;

  @NonNull
  public final TextView orText;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null before calling this.
   */
  private RegisterJoinCommunityFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull BorderedButtonView ButtonSubmit, @NonNull BorderedButtonView joinCommunityButton,
      @NonNull ImageView joinCommunityIcon, @NonNull TextView joinCommunityText,
      @NonNull TextView orText) {
    this.rootView = rootView;
    this.ButtonSubmit = ButtonSubmit;
    this.joinCommunityButton = joinCommunityButton;
    this.joinCommunityIcon = joinCommunityIcon;
    this.joinCommunityText = joinCommunityText;
    this.orText = orText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static RegisterJoinCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterJoinCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater uses parent only to build layout params and the
    // addView below does the attaching. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.register_join_community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterJoinCommunityFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the exception can name the missing one.
    int id;
    // Each lookup breaks out of this labeled block on the first null and skips the rest. For
    // example, if join_community_icon is absent, id still equals R.id.join_community_icon when
    // control reaches the throw below.
    missingId: {
      id = R.id.ButtonSubmit;
      BorderedButtonView ButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ButtonSubmit == null) {
        break missingId;
      }

      id = R.id.join_community_button;
      BorderedButtonView joinCommunityButton = ViewBindings.findChildViewById(rootView, id);
      if (joinCommunityButton == null) {
        break missingId;
      }

      id = R.id.join_community_icon;
      ImageView joinCommunityIcon = ViewBindings.findChildViewById(rootView, id);
      if (joinCommunityIcon == null) {
        break missingId;
      }

      id = R.id.join_community_text;
      TextView joinCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (joinCommunityText == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new RegisterJoinCommunityFragmentBinding((RelativeLayout) rootView, ButtonSubmit,
          joinCommunityButton, joinCommunityIcon, joinCommunityText, orText);
    }
    // getResourceName gives the full package:type/entry name, so the message reads like Missing
    // required view with ID: com.is.android:id/or_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
