/*
 * Gives typed access to the launch news layout. inflate builds the view tree and passes its root
 * to bind. bind looks up the close button, the picture and the more-info button, in that order,
 * and wraps them together with the LinearLayout root. The first child that is not found ends the
 * lookup, and bind throws naming it.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for launch_news_fragment: the news picture and its two buttons.
 */
@SuppressWarnings("unused")
public final class LaunchNewsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView imgAds;

  @NonNull
  public final Button moreInfoButton;

  private LaunchNewsFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull ImageView imgAds, @NonNull Button moreInfoButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imgAds = imgAds;
    this.moreInfoButton = moreInfoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchNewsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchNewsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.launch_news_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchNewsFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the missing child. For example,
    // when the picture view is absent, the message gives the resource name of imgAds.
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imgAds;
      ImageView imgAds = ViewBindings.findChildViewById(rootView, id);
      if (imgAds == null) {
        break missingId;
      }

      id = R.id.more_info_button;
      Button moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the layout's root to be a
      // LinearLayout.
      return new LaunchNewsFragmentBinding((LinearLayout) rootView, closeButton, imgAds, moreInfoButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
