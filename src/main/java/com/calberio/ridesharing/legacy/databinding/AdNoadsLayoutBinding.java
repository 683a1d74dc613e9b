/*
 * Inflates or binds the ad_noads_layout tree and holds typed references to its image and summary
 * text under a RelativeLayout root. inflate builds the tree and hands it to bind, which looks up
 * each required child in a fixed order. It then either builds the binding or throws naming the
 * first absent ID.
 */
package com.calberio.ridesharing.legacy.databinding;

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

import com.calberio.ridesharing.legacy.R;

public final class AdNoadsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAds;

  @NonNull
  public final TextView summaryText;

  private AdNoadsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAds,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.imgAds = imgAds;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNoadsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNoadsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attachment, if requested, is a separate addView call, and that call throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.ad_noads_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNoadsLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    // A break from this labeled block skips the constructor call and falls through to the throw
    // below, so reaching the return means both lookups succeeded.
    missingId: {
      id = R.id.img_ads;
      ImageView imgAds = ViewBindings.findChildViewById(rootView, id);
      if (imgAds == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      return new AdNoadsLayoutBinding((RelativeLayout) rootView, imgAds, summaryText);
    }
    // Example: if img_ads is found but summaryText is not, id still equals R.id.summaryText here
    // and the message ends with a name of the form package:id/summaryText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
