/*
 * Binds the ad list screen's RelativeLayout, which holds a scrolling list container, a no-ads view
 * and a grey overlay. Two of the three children are included layouts. bind wraps each of their
 * roots in its own binding class before building the instance: one class from this package and one
 * from com.is.android.databinding. If any of the three ids is missing, bind stops with a
 * NullPointerException naming it.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.is.android.databinding.GenericFabScrollingSpaceListViewBinding;

public final class AdListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A binding over the included list layout, not a view; its views are reached through that
   * binding's own fields and root.
   */
  @NonNull
  public final GenericFabScrollingSpaceListViewBinding containerAd;

  @NonNull
  public final AdNoadsLayoutBinding noAdsView;

  /**
   * Bound as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlayGrey;

  private AdListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GenericFabScrollingSpaceListViewBinding containerAd,
      @NonNull AdNoadsLayoutBinding noAdsView, @NonNull View overlayGrey) {
    this.rootView = rootView;
    this.containerAd = containerAd;
    this.noAdsView = noAdsView;
    this.overlayGrey = overlayGrey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout root; addView then attaches it only when
    // asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.ad_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdListFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.container_ad;
      View containerAd = ViewBindings.findChildViewById(rootView, id);
      if (containerAd == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, so this nested bind runs before no_ads_view is even
      // checked.
      GenericFabScrollingSpaceListViewBinding binding_containerAd = GenericFabScrollingSpaceListViewBinding.bind(containerAd);

      id = R.id.no_ads_view;
      View noAdsView = ViewBindings.findChildViewById(rootView, id);
      if (noAdsView == null) {
        break missingId;
      }
      // The second nested binding, built the same way before overlay_grey is checked.
      AdNoadsLayoutBinding binding_noAdsView = AdNoadsLayoutBinding.bind(noAdsView);

      id = R.id.overlay_grey;
      View overlayGrey = ViewBindings.findChildViewById(rootView, id);
      if (overlayGrey == null) {
        break missingId;
      }

      // All three children exist at this point; the cast still fails with ClassCastException if
      // the root is not a RelativeLayout.
      return new AdListFragmentBinding((RelativeLayout) rootView, binding_containerAd,
          binding_noAdsView, overlayGrey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
