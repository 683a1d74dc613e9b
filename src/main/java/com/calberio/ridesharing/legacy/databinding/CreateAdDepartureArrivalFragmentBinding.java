/*
 * Inflates or binds the create_ad_departure_arrival_fragment layout and holds typed references to
 * its radio buttons, check boxes, TabLayout, containers and texts under a RelativeLayout root.
 * Both inflate overloads create the tree and route it through bind. bind looks up twenty-two IDs
 * in a fixed order and throws a NullPointerException naming the first absent one. The view found
 * under R.id.odText is not stored as a view: it is passed to
 * CreateAdOriginDestinationFieldTypeViewBinding.bind, and that nested binding becomes the odText
 * field, through which callers reach its contents.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.calberio.ridesharing.legacy.R;

public final class CreateAdDepartureArrivalFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton arrival;

  @NonNull
  public final AppCompatCheckBox avoidtolls;

  @NonNull
  public final ImageView bigMarker;

  @NonNull
  public final LinearLayout containerTextFromTo;

  @NonNull
  public final RadioButton departure;

  @NonNull
  public final View divider3;

  /**
   * Declared as AppCompatRadioButton, unlike arrival and departure, so the view under R.id.driver
   * must be that class or a subclass. A plain RadioButton there fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final AppCompatRadioButton driver;

  @NonNull
  public final TextView fromToText;

  @NonNull
  public final View lineHr;

  @NonNull
  public final RelativeLayout mapContainer;

  /**
   * A nested binding rather than a view; it is built in bind from the view found under
   * R.id.odText.
   */
  @NonNull
  public final CreateAdOriginDestinationFieldTypeViewBinding odText;

  @NonNull
  public final AppCompatCheckBox option;

  @NonNull
  public final AppCompatRadioButton passenger;

  @NonNull
  public final RadioGroup radioOD;

  @NonNull
  public final LinearLayout search;

  @NonNull
  public final LinearLayout selectVehicle;

  /**
   * The Material components TabLayout; the view under R.id.sliding_tabs must be that class or a
   * subclass.
   */
  @NonNull
  public final TabLayout slidingTabs;

  @NonNull
  public final TextView textVehicle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titletypeAd;

  @NonNull
  public final RadioGroup typeAd;

  @NonNull
  public final LinearLayout typeAdContainer;

  /**
   * Private, so only bind creates instances, after confirming every view and building the nested
   * odText binding.
   */
  private CreateAdDepartureArrivalFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton arrival, @NonNull AppCompatCheckBox avoidtolls,
      @NonNull ImageView bigMarker, @NonNull LinearLayout containerTextFromTo,
      @NonNull RadioButton departure, @NonNull View divider3, @NonNull AppCompatRadioButton driver,
      @NonNull TextView fromToText, @NonNull View lineHr, @NonNull RelativeLayout mapContainer,
      @NonNull CreateAdOriginDestinationFieldTypeViewBinding odText,
      @NonNull AppCompatCheckBox option, @NonNull AppCompatRadioButton passenger,
      @NonNull RadioGroup radioOD, @NonNull LinearLayout search,
      @NonNull LinearLayout selectVehicle, @NonNull TabLayout slidingTabs,
      @NonNull TextView textVehicle, @NonNull TextView title, @NonNull TextView titletypeAd,
      @NonNull RadioGroup typeAd, @NonNull LinearLayout typeAdContainer) {
    this.rootView = rootView;
    this.arrival = arrival;
    this.avoidtolls = avoidtolls;
    this.bigMarker = bigMarker;
    this.containerTextFromTo = containerTextFromTo;
    this.departure = departure;
    this.divider3 = divider3;
    this.driver = driver;
    this.fromToText = fromToText;
    this.lineHr = lineHr;
    this.mapContainer = mapContainer;
    this.odText = odText;
    this.option = option;
    this.passenger = passenger;
    this.radioOD = radioOD;
    this.search = search;
    this.selectVehicle = selectVehicle;
    this.slidingTabs = slidingTabs;
    this.textVehicle = textVehicle;
    this.title = title;
    this.titletypeAd = titletypeAd;
    this.typeAd = typeAd;
    this.typeAdContainer = typeAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root instance cast in bind on every call; nothing is inflated or looked up here.
    return rootView;
  }

  @NonNull
  public static CreateAdDepartureArrivalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root view gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdDepartureArrivalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while leaving the attach step to the check below.
    View root = inflater.inflate(R.layout.create_ad_departure_arrival_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAdDepartureArrivalFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null, so only the earliest absent ID is
      // reported. For example, with both arrival and title missing, the exception names arrival.
      id = R.id.arrival;
      RadioButton arrival = ViewBindings.findChildViewById(rootView, id);
      if (arrival == null) {
        break missingId;
      }

      id = R.id.avoidtolls;
      AppCompatCheckBox avoidtolls = ViewBindings.findChildViewById(rootView, id);
      if (avoidtolls == null) {
        break missingId;
      }

      id = R.id.bigMarker;
      ImageView bigMarker = ViewBindings.findChildViewById(rootView, id);
      if (bigMarker == null) {
        break missingId;
      }

      id = R.id.container_text_fromTo;
      LinearLayout containerTextFromTo = ViewBindings.findChildViewById(rootView, id);
      if (containerTextFromTo == null) {
        break missingId;
      }

      id = R.id.departure;
      RadioButton departure = ViewBindings.findChildViewById(rootView, id);
      if (departure == null) {
        break missingId;
      }

      id = R.id.divider3;
      // Typed as plain View, like lineHr, so any view under this ID passes and only absence fails.
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.driver;
      AppCompatRadioButton driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.fromToText;
      TextView fromToText = ViewBindings.findChildViewById(rootView, id);
      if (fromToText == null) {
        break missingId;
      }

      id = R.id.line_hr;
      View lineHr = ViewBindings.findChildViewById(rootView, id);
      if (lineHr == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      RelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.odText;
      // Only presence is checked here, so the lookup is typed as View; typed access to its
      // contents comes from the nested binding built next.
      View odText = ViewBindings.findChildViewById(rootView, id);
      if (odText == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if a later ID is missing this nested binding is
      // discarded with everything else. Any exception thrown by the nested bind propagates out of
      // this method in place of the missing-view exception below.
      CreateAdOriginDestinationFieldTypeViewBinding binding_odText = CreateAdOriginDestinationFieldTypeViewBinding.bind(odText);

      id = R.id.option;
      AppCompatCheckBox option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.passenger;
      AppCompatRadioButton passenger = ViewBindings.findChildViewById(rootView, id);
      if (passenger == null) {
        break missingId;
      }

      id = R.id.radioOD;
      RadioGroup radioOD = ViewBindings.findChildViewById(rootView, id);
      if (radioOD == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selectVehicle;
      LinearLayout selectVehicle = ViewBindings.findChildViewById(rootView, id);
      if (selectVehicle == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      // findChildViewById casts without checking the type, so a view of another class under this
      // ID fails here with ClassCastException, not with the missing-view exception.
      TabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.textVehicle;
      TextView textVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textVehicle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titletypeAd;
      TextView titletypeAd = ViewBindings.findChildViewById(rootView, id);
      if (titletypeAd == null) {
        break missingId;
      }

      id = R.id.typeAd;
      RadioGroup typeAd = ViewBindings.findChildViewById(rootView, id);
      if (typeAd == null) {
        break missingId;
      }

      id = R.id.typeAdContainer;
      LinearLayout typeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeAdContainer == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views and the nested bind
      // returned. The root must be a RelativeLayout or the cast throws ClassCastException.
      return new CreateAdDepartureArrivalFragmentBinding((RelativeLayout) rootView, arrival,
          avoidtolls, bigMarker, containerTextFromTo, departure, divider3, driver, fromToText,
          lineHr, mapContainer, binding_odText, option, passenger, radioOD, search, selectVehicle,
          slidingTabs, textVehicle, title, titletypeAd, typeAd, typeAdContainer);
    }
    // Example: if every view through odText is found but option is not, id equals R.id.option
    // here. The message is then the fixed prefix followed by a name of the form package:id/option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
