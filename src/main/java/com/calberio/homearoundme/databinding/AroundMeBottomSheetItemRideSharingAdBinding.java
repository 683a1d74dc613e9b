/*
 * Keeps typed references to a row's LinearLayout root, its title and description TextViews, and
 * its icon ImageView, plus an optional ad value. The inflate overloads inflate the row and call
 * bind. bind looks up the three children in turn and throws naming the first one missing; only
 * when all are found does it build the binding. setData stores the ad in the binding and does not
 * touch the views.
 */
package com.calberio.homearoundme.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.homearoundme.R;

/**
 * Typed handles to the views of R.layout.around_me_bottom_sheet_item_ride_sharing_ad: one row of the around-me list.
 */
public final class AroundMeBottomSheetItemRideSharingAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  /**
   * Starts null; setData overwrites it with whatever ad is passed, null included.
   */
  @Nullable
  private com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd mData;

  private AroundMeBottomSheetItemRideSharingAdBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** The ad the row shows (the layout's data variable). */
  public void setData(@Nullable com.calberio.homearoundme.data.model.aroundme.list.proximity.RideSharingAd data) {
    this.mData = data;
  }

  @NonNull
  public static AroundMeBottomSheetItemRideSharingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AroundMeBottomSheetItemRideSharingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params without attaching; the attachToParent check below decides
    // attachment.
    View root = inflater.inflate(R.layout.around_me_bottom_sheet_item_ride_sharing_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AroundMeBottomSheetItemRideSharingAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order title, description, icon; the first null breaks out, and id keeps that
    // view's id.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so a break here reports description rather than
      // title.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // All three views are non-null at this point, and the root must be a LinearLayout or the
      // cast throws ClassCastException.
      return new AroundMeBottomSheetItemRideSharingAdBinding((LinearLayout) rootView, title, description, icon);
    }
    // For example, a layout lacking only the icon yields a message ending in R.id.icon's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
