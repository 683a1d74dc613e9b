/*
 * Gives typed access to the views of a round-trip day row. inflate builds the view tree and passes
 * its root to bind. bind looks up the day text and then the hour layout by id and wraps them
 * together with the LinearLayout root. The first child that is not found ends the lookup, and bind
 * then throws with that id's resource name.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for R.layout.calendar_day_ad_roundtrip_partial: one day of a round trip and its hour check box.
 */
public final class CalendarDayAdRoundtripPartialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final LinearLayout hour;

  private CalendarDayAdRoundtripPartialBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayText,
      @NonNull LinearLayout hour) {
    this.rootView = rootView;
    this.dayText = dayText;
    this.hour = hour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayAdRoundtripPartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayAdRoundtripPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only when asked, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_day_ad_roundtrip_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayAdRoundtripPartialBinding bind(@NonNull View rootView) {
    // The first absent child is named by the exception below.
    int id;
    // break leaves this block as soon as a lookup fails, with id still holding the id that was
    // missing. The constructor call is reached only when both children are found.
    missingId: {
      id = R.id.dayText;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.hour;
      LinearLayout hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here.
      return new CalendarDayAdRoundtripPartialBinding((LinearLayout) rootView, dayText, hour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
