/*
 * Binds the ad_adview_roundtrip_partial layout, a RelativeLayout root with four required
 * TextViews: date_outward, date_return, start and stop. inflate ends in bind, which finds each
 * child in a fixed order and builds the binding only when all four exist. Otherwise it throws a
 * NullPointerException naming the first missing id. AdAdviewPartialBinding calls this bind on its
 * schedules_roundtrip view, so a failure here also stops that outer bind.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdAdviewRoundtripPartialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateOutward;

  @NonNull
  public final TextView dateReturn;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  private AdAdviewRoundtripPartialBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateOutward, @NonNull TextView dateReturn, @NonNull TextView start,
      @NonNull TextView stop) {
    this.rootView = rootView;
    this.dateOutward = dateOutward;
    this.dateReturn = dateReturn;
    this.start = start;
    this.stop = stop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAdviewRoundtripPartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdviewRoundtripPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_adview_roundtrip_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAdviewRoundtripPartialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // break jumps past the return and leaves id at the lookup that failed. For example, if only
    // stop is missing, the three earlier views are found, id is R.id.stop, and the message names
    // that id.
    missingId: {
      id = R.id.date_outward;
      TextView dateOutward = ViewBindings.findChildViewById(rootView, id);
      if (dateOutward == null) {
        break missingId;
      }

      id = R.id.date_return;
      TextView dateReturn = ViewBindings.findChildViewById(rootView, id);
      if (dateReturn == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.stop;
      TextView stop = ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. The constructor is reached only
      // here, so every field is non-null.
      return new AdAdviewRoundtripPartialBinding((RelativeLayout) rootView, dateOutward, dateReturn,
          start, stop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
