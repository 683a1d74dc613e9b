/*
 * Binds the regular-ad schedule step's LinearLayout tree: two divider views, a radio group with
 * fixed and variable hour buttons, outward and return hour texts and containers, three
 * TableLayouts for choosing days and hours, and two titles. The inflate overloads and bind all
 * yield the same immutable set of references. bind checks fifteen child ids in a fixed order and
 * stops with a NullPointerException naming the first one missing. Nothing here reacts to the radio
 * choice or fills the tables; the fields only give callers direct access to those views.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdEditRegularAdSchedulesStepFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, like divider1, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  /**
   * Bound on its own as well as through selectTypeHours, so callers can check this button or
   * listen to it directly.
   */
  @NonNull
  public final RadioButton fixedHours;

  @NonNull
  public final TextView hourOutward;

  @NonNull
  public final TextView hourReturn;

  @NonNull
  public final RelativeLayout regularJourneyContainer;

  @NonNull
  public final RelativeLayout schedulesOutward;

  @NonNull
  public final RelativeLayout schedulesReturn;

  /**
   * selectDays, selectHourOutward and selectHourReturn are bound as whole tables. Their rows and
   * cells have no fields here and must be found from these views.
   */
  @NonNull
  public final TableLayout selectDays;

  @NonNull
  public final TableLayout selectHourOutward;

  @NonNull
  public final TableLayout selectHourReturn;

  @NonNull
  public final RadioGroup selectTypeHours;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleR;

  @NonNull
  public final RadioButton variableHours;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private AdEditRegularAdSchedulesStepFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull View divider0, @NonNull View divider1, @NonNull RadioButton fixedHours,
      @NonNull TextView hourOutward, @NonNull TextView hourReturn,
      @NonNull RelativeLayout regularJourneyContainer, @NonNull RelativeLayout schedulesOutward,
      @NonNull RelativeLayout schedulesReturn, @NonNull TableLayout selectDays,
      @NonNull TableLayout selectHourOutward, @NonNull TableLayout selectHourReturn,
      @NonNull RadioGroup selectTypeHours, @NonNull TextView title, @NonNull TextView titleR,
      @NonNull RadioButton variableHours) {
    this.rootView = rootView;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.fixedHours = fixedHours;
    this.hourOutward = hourOutward;
    this.hourReturn = hourReturn;
    this.regularJourneyContainer = regularJourneyContainer;
    this.schedulesOutward = schedulesOutward;
    this.schedulesReturn = schedulesReturn;
    this.selectDays = selectDays;
    this.selectHourOutward = selectHourOutward;
    this.selectHourReturn = selectHourReturn;
    this.selectTypeHours = selectTypeHours;
    this.title = title;
    this.titleR = titleR;
    this.variableHours = variableHours;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdEditRegularAdSchedulesStepFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdEditRegularAdSchedulesStepFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, if asked for, happens through addView so that bind sees the
    // layout root. parent must then be non-null.
    View root = inflater.inflate(R.layout.ad_edit_regular_ad_schedules_step_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With fifteen required ids, any layout edit that renames or removes one of them makes this
   * method throw. The lookup order matches the constructor's parameter order.
   */
  @NonNull
  public static AdEditRegularAdSchedulesStepFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.divider0;
      // Example: if divider0 is present but divider1 is not, id is left at R.id.divider1 when the
      // break fires. The message then names divider1, even if later ids are missing too.
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.fixedHours;
      RadioButton fixedHours = ViewBindings.findChildViewById(rootView, id);
      if (fixedHours == null) {
        break missingId;
      }

      id = R.id.hourOutward;
      TextView hourOutward = ViewBindings.findChildViewById(rootView, id);
      if (hourOutward == null) {
        break missingId;
      }

      id = R.id.hourReturn;
      TextView hourReturn = ViewBindings.findChildViewById(rootView, id);
      if (hourReturn == null) {
        break missingId;
      }

      id = R.id.regular_journey_container;
      RelativeLayout regularJourneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (regularJourneyContainer == null) {
        break missingId;
      }

      id = R.id.schedulesOutward;
      RelativeLayout schedulesOutward = ViewBindings.findChildViewById(rootView, id);
      if (schedulesOutward == null) {
        break missingId;
      }

      id = R.id.schedulesReturn;
      RelativeLayout schedulesReturn = ViewBindings.findChildViewById(rootView, id);
      if (schedulesReturn == null) {
        break missingId;
      }

      id = R.id.selectDays;
      TableLayout selectDays = ViewBindings.findChildViewById(rootView, id);
      if (selectDays == null) {
        break missingId;
      }

      id = R.id.selectHourOutward;
      TableLayout selectHourOutward = ViewBindings.findChildViewById(rootView, id);
      if (selectHourOutward == null) {
        break missingId;
      }

      id = R.id.selectHourReturn;
      TableLayout selectHourReturn = ViewBindings.findChildViewById(rootView, id);
      if (selectHourReturn == null) {
        break missingId;
      }

      id = R.id.selectTypeHours;
      RadioGroup selectTypeHours = ViewBindings.findChildViewById(rootView, id);
      if (selectTypeHours == null) {
        break missingId;
      }

      // title is a common id name, but the search covers only views under this root, so a title
      // elsewhere in the window is not matched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleR;
      TextView titleR = ViewBindings.findChildViewById(rootView, id);
      if (titleR == null) {
        break missingId;
      }

      id = R.id.variableHours;
      RadioButton variableHours = ViewBindings.findChildViewById(rootView, id);
      if (variableHours == null) {
        break missingId;
      }

      // The cast to LinearLayout can still throw ClassCastException for a root of another type,
      // even after all fifteen lookups have passed.
      return new AdEditRegularAdSchedulesStepFragmentBinding((LinearLayout) rootView, divider0,
          divider1, fixedHours, hourOutward, hourReturn, regularJourneyContainer, schedulesOutward,
          schedulesReturn, selectDays, selectHourOutward, selectHourReturn, selectTypeHours, title,
          titleR, variableHours);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
