/*
 * Binds the create_ad_fragment layout to typed references for its root and forty-nine child views,
 * so callers reach each view through a field instead of repeated lookups. The two inflate
 * overloads build the view tree and pass its root to bind. bind finds every child by id and calls
 * the private constructor only after all of them are found, so an instance never holds a partial
 * set of views. The first failed lookup ends bind with a NullPointerException that carries that
 * view's resource name. The root must be a RelativeLayout, because bind casts it without checking.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calberio.ridesharing.legacy.R;
import com.is.android.components.layouts.PricePickerLayout;
import com.is.android.views.user.profile.UserVehicleView;

/**
 * Every field is final and assigned once by the constructor. A binding therefore keeps the views
 * that existed when bind ran; views swapped into the tree later are not reflected here.
 */
public final class CreateAdFragmentBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout, matching the cast in bind, so getRoot can return it
   * without a further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText adCommentEditText;

  @NonNull
  public final Button adCreationJourneyRecur;

  @NonNull
  public final LinearLayout adCreationJourneyType;

  @NonNull
  public final Button adCreationJourneyUnique;

  /**
   * Typed as PricePickerLayout, so bind accepts this id only if the view found at runtime is that
   * class or a subclass.
   */
  @NonNull
  public final PricePickerLayout adCreationPricePicker;

  @NonNull
  public final TextView bypassButton;

  @NonNull
  public final CheckBox cashPayment;

  @NonNull
  public final CheckBox cb;

  /**
   * This and the next two fields are typed as AppCompatCheckBox, while the other checkbox fields
   * use plain CheckBox, so the layout must supply the AppCompat class for these three ids.
   */
  @NonNull
  public final AppCompatCheckBox checkboxAvoidTolls;

  @NonNull
  public final AppCompatCheckBox checkboxMatchingNotifications;

  @NonNull
  public final AppCompatCheckBox checkboxVisibleToCommunityOnly;

  @NonNull
  public final LinearLayout choosePaymentModeLayout;

  @NonNull
  public final Button createAdButton;

  @NonNull
  public final TextView destination;

  /**
   * Typed as plain View, so a view of any class under this id satisfies bind; the same holds for
   * divider1.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final RadioButton fixedHours;

  @NonNull
  public final CheckBox freeRide;

  @NonNull
  public final TextView hourOutward;

  @NonNull
  public final TextView hourReturn;

  @NonNull
  public final TextView infosActions;

  @NonNull
  public final LinearLayout infosActionsPanel;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView origin;

  @NonNull
  public final LinearLayout originDestination;

  @NonNull
  public final LinearLayout paymentModes;

  @NonNull
  public final LinearLayout price;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final RelativeLayout regularJourneyContainer;

  @NonNull
  public final RelativeLayout schedulesOutward;

  @NonNull
  public final RelativeLayout schedulesReturn;

  /**
   * The androidx NestedScrollView type is required here, not the framework ScrollView.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TableLayout selectDays;

  @NonNull
  public final TableLayout selectHourOutward;

  @NonNull
  public final TableLayout selectHourReturn;

  @NonNull
  public final RadioGroup selectTypeHours;

  /**
   * Material components TabLayout; a view of another class under tab_layout makes bind fail with a
   * cast error instead of the missing-view message.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleR;

  @NonNull
  public final RelativeLayout uniqueJourneyContainer;

  @NonNull
  public final TextView uniqueJourneyDate;

  @NonNull
  public final RelativeLayout uniqueJourneyDateContainer;

  @NonNull
  public final TextView uniqueJourneyHourOutward;

  @NonNull
  public final TextView uniqueJourneyOutwardTitle;

  @NonNull
  public final RelativeLayout uniqueJourneySchedulesOutward;

  /**
   * Declared as UserVehicleView, so this id must resolve to that class in the layout.
   */
  @NonNull
  public final UserVehicleView userVehicleView;

  @NonNull
  public final RadioButton variableHours;

  @NonNull
  public final LinearLayout vehiclesContainer;

  /**
   * Private, so bind is the only way in and the only place that checks for nulls; the constructor
   * just stores what it is given. Arguments are positional, so if the order changes here, the call
   * in bind must change the same way. Neighbouring parameters of the same type, such as the many
   * TextViews, would be swapped without any compile error.
   */
  private CreateAdFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText adCommentEditText, @NonNull Button adCreationJourneyRecur,
      @NonNull LinearLayout adCreationJourneyType, @NonNull Button adCreationJourneyUnique,
      @NonNull PricePickerLayout adCreationPricePicker, @NonNull TextView bypassButton,
      @NonNull CheckBox cashPayment, @NonNull CheckBox cb,
      @NonNull AppCompatCheckBox checkboxAvoidTolls,
      @NonNull AppCompatCheckBox checkboxMatchingNotifications,
      @NonNull AppCompatCheckBox checkboxVisibleToCommunityOnly,
      @NonNull LinearLayout choosePaymentModeLayout, @NonNull Button createAdButton,
      @NonNull TextView destination, @NonNull View divider0, @NonNull View divider1,
      @NonNull RadioButton fixedHours, @NonNull CheckBox freeRide, @NonNull TextView hourOutward,
      @NonNull TextView hourReturn, @NonNull TextView infosActions,
      @NonNull LinearLayout infosActionsPanel, @NonNull LinearLayout optionsContainer,
      @NonNull TextView origin, @NonNull LinearLayout originDestination,
      @NonNull LinearLayout paymentModes, @NonNull LinearLayout price,
      @NonNull LinearLayout priceContainer, @NonNull RelativeLayout regularJourneyContainer,
      @NonNull RelativeLayout schedulesOutward, @NonNull RelativeLayout schedulesReturn,
      @NonNull NestedScrollView scroll, @NonNull TableLayout selectDays,
      @NonNull TableLayout selectHourOutward, @NonNull TableLayout selectHourReturn,
      @NonNull RadioGroup selectTypeHours, @NonNull TabLayout tabLayout, @NonNull TextView textView4,
      @NonNull TextView title, @NonNull TextView titleR,
      @NonNull RelativeLayout uniqueJourneyContainer, @NonNull TextView uniqueJourneyDate,
      @NonNull RelativeLayout uniqueJourneyDateContainer,
      @NonNull TextView uniqueJourneyHourOutward, @NonNull TextView uniqueJourneyOutwardTitle,
      @NonNull RelativeLayout uniqueJourneySchedulesOutward, @NonNull UserVehicleView userVehicleView,
      @NonNull RadioButton variableHours, @NonNull LinearLayout vehiclesContainer) {
    // Plain reference assignments; no listener, text or visibility is set, so a new binding leaves
    // every view as the layout inflated it.
    this.rootView = rootView;
    this.adCommentEditText = adCommentEditText;
    this.adCreationJourneyRecur = adCreationJourneyRecur;
    this.adCreationJourneyType = adCreationJourneyType;
    this.adCreationJourneyUnique = adCreationJourneyUnique;
    this.adCreationPricePicker = adCreationPricePicker;
    this.bypassButton = bypassButton;
    this.cashPayment = cashPayment;
    this.cb = cb;
    this.checkboxAvoidTolls = checkboxAvoidTolls;
    this.checkboxMatchingNotifications = checkboxMatchingNotifications;
    this.checkboxVisibleToCommunityOnly = checkboxVisibleToCommunityOnly;
    this.choosePaymentModeLayout = choosePaymentModeLayout;
    this.createAdButton = createAdButton;
    this.destination = destination;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.fixedHours = fixedHours;
    this.freeRide = freeRide;
    this.hourOutward = hourOutward;
    this.hourReturn = hourReturn;
    this.infosActions = infosActions;
    this.infosActionsPanel = infosActionsPanel;
    this.optionsContainer = optionsContainer;
    this.origin = origin;
    this.originDestination = originDestination;
    this.paymentModes = paymentModes;
    this.price = price;
    this.priceContainer = priceContainer;
    this.regularJourneyContainer = regularJourneyContainer;
    this.schedulesOutward = schedulesOutward;
    this.schedulesReturn = schedulesReturn;
    this.scroll = scroll;
    this.selectDays = selectDays;
    this.selectHourOutward = selectHourOutward;
    this.selectHourReturn = selectHourReturn;
    this.selectTypeHours = selectTypeHours;
    this.tabLayout = tabLayout;
    this.textView4 = textView4;
    this.title = title;
    this.titleR = titleR;
    this.uniqueJourneyContainer = uniqueJourneyContainer;
    this.uniqueJourneyDate = uniqueJourneyDate;
    this.uniqueJourneyDateContainer = uniqueJourneyDateContainer;
    this.uniqueJourneyHourOutward = uniqueJourneyHourOutward;
    this.uniqueJourneyOutwardTitle = uniqueJourneyOutwardTitle;
    this.uniqueJourneySchedulesOutward = uniqueJourneySchedulesOutward;
    this.userVehicleView = userVehicleView;
    this.variableHours = variableHours;
    this.vehiclesContainer = vehiclesContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout-specific methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_ attributes are then not resolved against any
   * container, so use the three-argument form when the future parent is known.
   */
  @NonNull
  public static CreateAdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching. inflate would otherwise return the parent
    // instead of the layout root, and bind needs the layout root; parent is used only to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.create_ad_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so null is
    // only usable when not attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a lookup fails the view stays added to parent even though
    // the exception reaches the caller.
    return bind(root);
  }

  /**
   * Accepts any already-built view tree. ViewBindings.findChildViewById searches the root's
   * descendants, not the root itself, so a non-ViewGroup root fails on the very first id. Example:
   * a layout variant without the destination id passes the first thirteen lookups, breaks at
   * destination, and the exception names that id.
   */
  @NonNull
  public static CreateAdFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block ends in a return, so control reaches the code after it only through a
    // break from a failed lookup, with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order, the same as field order. When several views are absent,
      // only the earliest one in this sequence is reported.
      id = R.id.adCommentEditText;
      EditText adCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (adCommentEditText == null) {
        break missingId;
      }

      id = R.id.ad_creation_journey_recur;
      Button adCreationJourneyRecur = ViewBindings.findChildViewById(rootView, id);
      if (adCreationJourneyRecur == null) {
        break missingId;
      }

      id = R.id.ad_creation_journey_type;
      LinearLayout adCreationJourneyType = ViewBindings.findChildViewById(rootView, id);
      if (adCreationJourneyType == null) {
        break missingId;
      }

      id = R.id.ad_creation_journey_unique;
      Button adCreationJourneyUnique = ViewBindings.findChildViewById(rootView, id);
      if (adCreationJourneyUnique == null) {
        break missingId;
      }

      id = R.id.ad_creation_price_picker;
      // findChildViewById casts to the variable's type without checking, so a view of the wrong
      // class here throws ClassCastException at this assignment rather than reaching the
      // missing-view path.
      PricePickerLayout adCreationPricePicker = ViewBindings.findChildViewById(rootView, id);
      if (adCreationPricePicker == null) {
        break missingId;
      }

      id = R.id.bypassButton;
      TextView bypassButton = ViewBindings.findChildViewById(rootView, id);
      if (bypassButton == null) {
        break missingId;
      }

      id = R.id.cashPayment;
      CheckBox cashPayment = ViewBindings.findChildViewById(rootView, id);
      if (cashPayment == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.checkbox_avoid_tolls;
      AppCompatCheckBox checkboxAvoidTolls = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAvoidTolls == null) {
        break missingId;
      }

      id = R.id.checkbox_matching_notifications;
      AppCompatCheckBox checkboxMatchingNotifications = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMatchingNotifications == null) {
        break missingId;
      }

      id = R.id.checkbox_visible_to_community_only;
      AppCompatCheckBox checkboxVisibleToCommunityOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkboxVisibleToCommunityOnly == null) {
        break missingId;
      }

      id = R.id.choose_payment_mode_layout;
      LinearLayout choosePaymentModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentModeLayout == null) {
        break missingId;
      }

      id = R.id.createAdButton;
      Button createAdButton = ViewBindings.findChildViewById(rootView, id);
      if (createAdButton == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.divider0;
      // The View type means only absence, never the view's class, can make this lookup fail.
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

      id = R.id.freeRide;
      CheckBox freeRide = ViewBindings.findChildViewById(rootView, id);
      if (freeRide == null) {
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

      id = R.id.infos_actions;
      TextView infosActions = ViewBindings.findChildViewById(rootView, id);
      if (infosActions == null) {
        break missingId;
      }

      id = R.id.infos_actions_panel;
      LinearLayout infosActionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (infosActionsPanel == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.origin_destination;
      LinearLayout originDestination = ViewBindings.findChildViewById(rootView, id);
      if (originDestination == null) {
        break missingId;
      }

      id = R.id.paymentModes;
      LinearLayout paymentModes = ViewBindings.findChildViewById(rootView, id);
      if (paymentModes == null) {
        break missingId;
      }

      id = R.id.price;
      LinearLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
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

      id = R.id.scroll;
      // A NestedScrollView may hold only one direct child, so views found after this one can still
      // sit inside it; the search reaches every depth.
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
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

      // Any TabLayout subclass in the layout passes this lookup as well.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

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

      id = R.id.unique_journey_container;
      RelativeLayout uniqueJourneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneyContainer == null) {
        break missingId;
      }

      id = R.id.unique_journey_date;
      TextView uniqueJourneyDate = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneyDate == null) {
        break missingId;
      }

      id = R.id.unique_journey_date_container;
      RelativeLayout uniqueJourneyDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneyDateContainer == null) {
        break missingId;
      }

      id = R.id.unique_journey_hourOutward;
      TextView uniqueJourneyHourOutward = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneyHourOutward == null) {
        break missingId;
      }

      id = R.id.unique_journey_outward_title;
      TextView uniqueJourneyOutwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneyOutwardTitle == null) {
        break missingId;
      }

      id = R.id.unique_journey_schedulesOutward;
      RelativeLayout uniqueJourneySchedulesOutward = ViewBindings.findChildViewById(rootView, id);
      if (uniqueJourneySchedulesOutward == null) {
        break missingId;
      }

      id = R.id.user_vehicle_view;
      // Like the other custom-class fields, a mismatch here surfaces as a cast error, not as the
      // "Missing required view" message.
      UserVehicleView userVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (userVehicleView == null) {
        break missingId;
      }

      id = R.id.variableHours;
      RadioButton variableHours = ViewBindings.findChildViewById(rootView, id);
      if (variableHours == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all forty-nine ids resolved to non-null
      // views.
      id = R.id.vehicles_container;
      LinearLayout vehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesContainer == null) {
        break missingId;
      }

      // The root cast is unchecked. A root of another class throws ClassCastException here, after
      // every child lookup has already succeeded.
      return new CreateAdFragmentBinding((RelativeLayout) rootView, adCommentEditText,
          adCreationJourneyRecur, adCreationJourneyType, adCreationJourneyUnique,
          adCreationPricePicker, bypassButton, cashPayment, cb, checkboxAvoidTolls,
          checkboxMatchingNotifications, checkboxVisibleToCommunityOnly, choosePaymentModeLayout,
          createAdButton, destination, divider0, divider1, fixedHours, freeRide, hourOutward,
          hourReturn, infosActions, infosActionsPanel, optionsContainer, origin, originDestination,
          paymentModes, price, priceContainer, regularJourneyContainer, schedulesOutward,
          schedulesReturn, scroll, selectDays, selectHourOutward, selectHourReturn, selectTypeHours,
          tabLayout, textView4, title, titleR, uniqueJourneyContainer, uniqueJourneyDate,
          uniqueJourneyDateContainer, uniqueJourneyHourOutward, uniqueJourneyOutwardTitle,
          uniqueJourneySchedulesOutward, userVehicleView, variableHours, vehiclesContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full form, for
    // example pkg:id/destination, and itself throws Resources.NotFoundException if the id has no
    // name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers cannot tell this failure from other null errors by type alone; only the message
    // prefix and the resource name identify it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
