/*
 * Holds typed references to a TableLayout-based schedule table: seven day text cells, a titles
 * row, and outward and return rows. Callers get an instance by inflating the layout through one of
 * the inflate overloads, or by passing an already inflated root to bind. Both paths end in bind,
 * which resolves each child by id and hands the views to the private constructor. The fields are
 * final and set once, so a binding reflects the view tree as it was at bind time; views swapped
 * into the tree later are not picked up.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdAdviewSchedulesPartialBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day2;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  @NonNull
  public final TableRow outwardRow;

  @NonNull
  public final TableRow returnRow;

  /**
   * Not looked up by id: bind assigns the root itself here, because findChildViewById only
   * searches below the root and would never match it.
   */
  @NonNull
  public final TableLayout tableLayout1;

  @NonNull
  public final TableRow titles;

  private AdAdviewSchedulesPartialBinding(@NonNull TableLayout rootView, @NonNull TextView day1,
      @NonNull TextView day2, @NonNull TextView day3, @NonNull TextView day4, @NonNull TextView day5,
      @NonNull TextView day6, @NonNull TextView day7, @NonNull TableRow outwardRow,
      @NonNull TableRow returnRow, @NonNull TableLayout tableLayout1, @NonNull TableRow titles) {
    this.rootView = rootView;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.outwardRow = outwardRow;
    this.returnRow = returnRow;
    this.tableLayout1 = tableLayout1;
    this.titles = titles;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdAdviewSchedulesPartialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdviewSchedulesPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because the inflater would otherwise return the parent
    // instead of the layout root. The view is added by hand below, so bind always receives the
    // layout's own root. The parent is still passed so the root gets layout params suited to it.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.ad_adview_schedules_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdAdviewSchedulesPartialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.day1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day2;
      TextView day2 = ViewBindings.findChildViewById(rootView, id);
      if (day2 == null) {
        break missingId;
      }

      id = R.id.day3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      TextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.outwardRow;
      TableRow outwardRow = ViewBindings.findChildViewById(rootView, id);
      if (outwardRow == null) {
        break missingId;
      }

      id = R.id.returnRow;
      TableRow returnRow = ViewBindings.findChildViewById(rootView, id);
      if (returnRow == null) {
        break missingId;
      }

      // A root that is not a TableLayout fails here with ClassCastException rather than with the
      // missing-id message.
      TableLayout tableLayout1 = (TableLayout) rootView;

      id = R.id.titles;
      TableRow titles = ViewBindings.findChildViewById(rootView, id);
      if (titles == null) {
        break missingId;
      }

      return new AdAdviewSchedulesPartialBinding((TableLayout) rootView, day1, day2, day3, day4,
          day5, day6, day7, outwardRow, returnRow, tableLayout1, titles);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a readable name of the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
