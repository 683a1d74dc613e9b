/*
 * Gives typed access to the ad_adview_partial layout: a RelativeLayout root plus every named child
 * it needs, held as final fields so callers skip repeated lookups. Both inflate overloads end in
 * bind, the only path to the private constructor. bind looks up each child id in a fixed order and
 * wraps the four included layouts in their own bindings. It either returns a fully populated
 * binding or throws a NullPointerException naming the first id it could not find. Nested bind
 * calls run in the middle of that sequence, so an included binding that throws stops the whole
 * bind at that point.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.is.android.databinding.PaymentModesLayoutBinding;

public final class AdAdviewPartialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adDetailsBottomBar;

  @NonNull
  public final RelativeLayout cardInfoRideCompleted;

  @NonNull
  public final TextView comment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final TextView communityName;

  @NonNull
  public final TextView contactButton;

  @NonNull
  public final TextView detailsButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final LinearLayout freeRide;

  @NonNull
  public final TextView freeRideText;

  @NonNull
  public final TextView from;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final TextView imagePoiFrom;

  @NonNull
  public final TextView imagePoiStep;

  @NonNull
  public final TextView imagePoiTo;

  @NonNull
  public final TextView infoPrice;

  @NonNull
  public final TextView infosActions;

  @NonNull
  public final LinearLayout infosActionsPanel;

  @NonNull
  public final RelativeLayout infosAd;

  @NonNull
  public final RelativeLayout originDestination;

  @NonNull
  public final View overlayGrey;

  /**
   * Holds the binding object that PaymentModesLayoutBinding.bind built over the view found under
   * R.id.paymentMode, rather than that view itself.
   */
  @NonNull
  public final PaymentModesLayoutBinding paymentMode;

  @NonNull
  public final TextView placesAvailable;

  @NonNull
  public final LinearLayout placesAvailableC;

  @NonNull
  public final TextView placesText;

  @NonNull
  public final LinearLayout price;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final LinearLayout rsTypeContainer;

  @NonNull
  public final ImageView rstype;

  @NonNull
  public final LinearLayout schedules;

  /**
   * The three schedule bindings are all built in bind, so all three included views must exist for
   * bind to succeed.
   */
  @NonNull
  public final AdAdviewUniquePartialBinding schedulesOneway;

  @NonNull
  public final AdAdviewSchedulesPartialBinding schedulesRegular;

  /**
   * Built by AdAdviewRoundtripPartialBinding.bind, which itself requires its four child TextViews.
   */
  @NonNull
  public final AdAdviewRoundtripPartialBinding schedulesRoundtrip;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView step;

  @NonNull
  public final LinearLayout stepLayout;

  @NonNull
  public final TextView to;

  @NonNull
  public final RelativeLayout user;

  @NonNull
  public final TextView userNom;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final RelativeLayout userPhotoLayout;

  @NonNull
  public final LinearLayout userRating;

  private AdAdviewPartialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adDetailsBottomBar, @NonNull RelativeLayout cardInfoRideCompleted,
      @NonNull TextView comment, @NonNull LinearLayout commentLayout,
      @NonNull TextView communityName, @NonNull TextView contactButton,
      @NonNull TextView detailsButton, @NonNull View divider, @NonNull View divider2,
      @NonNull View divider3, @NonNull LinearLayout freeRide, @NonNull TextView freeRideText,
      @NonNull TextView from, @NonNull LinearLayout fromLayout, @NonNull TextView imagePoiFrom,
      @NonNull TextView imagePoiStep, @NonNull TextView imagePoiTo, @NonNull TextView infoPrice,
      @NonNull TextView infosActions, @NonNull LinearLayout infosActionsPanel,
      @NonNull RelativeLayout infosAd, @NonNull RelativeLayout originDestination,
      @NonNull View overlayGrey, @NonNull PaymentModesLayoutBinding paymentMode,
      @NonNull TextView placesAvailable, @NonNull LinearLayout placesAvailableC,
      @NonNull TextView placesText, @NonNull LinearLayout price, @NonNull TextView rateText,
      @NonNull LinearLayout rsTypeContainer, @NonNull ImageView rstype,
      @NonNull LinearLayout schedules, @NonNull AdAdviewUniquePartialBinding schedulesOneway,
      @NonNull AdAdviewSchedulesPartialBinding schedulesRegular,
      @NonNull AdAdviewRoundtripPartialBinding schedulesRoundtrip, @NonNull TextView status,
      @NonNull TextView step, @NonNull LinearLayout stepLayout, @NonNull TextView to,
      @NonNull RelativeLayout user, @NonNull TextView userNom, @NonNull ImageView userPhoto,
      @NonNull RelativeLayout userPhotoLayout, @NonNull LinearLayout userRating) {
    this.rootView = rootView;
    this.adDetailsBottomBar = adDetailsBottomBar;
    this.cardInfoRideCompleted = cardInfoRideCompleted;
    this.comment = comment;
    this.commentLayout = commentLayout;
    this.communityName = communityName;
    this.contactButton = contactButton;
    this.detailsButton = detailsButton;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.freeRide = freeRide;
    this.freeRideText = freeRideText;
    this.from = from;
    this.fromLayout = fromLayout;
    this.imagePoiFrom = imagePoiFrom;
    this.imagePoiStep = imagePoiStep;
    this.imagePoiTo = imagePoiTo;
    this.infoPrice = infoPrice;
    this.infosActions = infosActions;
    this.infosActionsPanel = infosActionsPanel;
    this.infosAd = infosAd;
    this.originDestination = originDestination;
    this.overlayGrey = overlayGrey;
    this.paymentMode = paymentMode;
    this.placesAvailable = placesAvailable;
    this.placesAvailableC = placesAvailableC;
    this.placesText = placesText;
    this.price = price;
    this.rateText = rateText;
    this.rsTypeContainer = rsTypeContainer;
    this.rstype = rstype;
    this.schedules = schedules;
    this.schedulesOneway = schedulesOneway;
    this.schedulesRegular = schedulesRegular;
    this.schedulesRoundtrip = schedulesRoundtrip;
    this.status = status;
    this.step = step;
    this.stepLayout = stepLayout;
    this.to = to;
    this.user = user;
    this.userNom = userNom;
    this.userPhoto = userPhoto;
    this.userPhotoLayout = userPhotoLayout;
    this.userRating = userRating;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static AdAdviewPartialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdAdviewPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters for the root
    // without adding it. The explicit addView below does the attaching, so passing true with a
    // null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.ad_adview_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the freshly inflated tree, so a layout missing a required id fails here rather
    // than at the first use of a field.
    return bind(root);
  }

  @NonNull
  public static AdAdviewPartialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block gives every failed lookup one shared error path. break missingId skips the
    // return and falls through to the code after the block, with id still holding the id of the
    // lookup that failed.
    missingId: {
      id = R.id.ad_details_bottom_bar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast by this assignment, so a view with this id but of
      // another class throws ClassCastException instead of taking the missing path.
      LinearLayout adDetailsBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (adDetailsBottomBar == null) {
        break missingId;
      }

      id = R.id.card_info_ride_completed;
      // Example: if card_info_ride_completed is absent, adDetailsBottomBar is found first and id
      // becomes R.id.card_info_ride_completed. The null check then breaks, and the thrown message
      // names that id; lookups after it are never attempted.
      RelativeLayout cardInfoRideCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoRideCompleted == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.communityName;
      TextView communityName = ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      id = R.id.contactButton;
      TextView contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      TextView detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Held as a plain View, so any widget class under this id passes; the same is true of
      // divider2, divider3 and overlayGrey.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.freeRide;
      LinearLayout freeRide = ViewBindings.findChildViewById(rootView, id);
      if (freeRide == null) {
        break missingId;
      }

      id = R.id.freeRideText;
      TextView freeRideText = ViewBindings.findChildViewById(rootView, id);
      if (freeRideText == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.image_poi_from;
      TextView imagePoiFrom = ViewBindings.findChildViewById(rootView, id);
      if (imagePoiFrom == null) {
        break missingId;
      }

      id = R.id.image_poi_step;
      TextView imagePoiStep = ViewBindings.findChildViewById(rootView, id);
      if (imagePoiStep == null) {
        break missingId;
      }

      id = R.id.image_poi_to;
      TextView imagePoiTo = ViewBindings.findChildViewById(rootView, id);
      if (imagePoiTo == null) {
        break missingId;
      }

      id = R.id.info_price;
      TextView infoPrice = ViewBindings.findChildViewById(rootView, id);
      if (infoPrice == null) {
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

      id = R.id.infos_ad;
      RelativeLayout infosAd = ViewBindings.findChildViewById(rootView, id);
      if (infosAd == null) {
        break missingId;
      }

      id = R.id.origin_destination;
      RelativeLayout originDestination = ViewBindings.findChildViewById(rootView, id);
      if (originDestination == null) {
        break missingId;
      }

      id = R.id.overlay_grey;
      View overlayGrey = ViewBindings.findChildViewById(rootView, id);
      if (overlayGrey == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      // The included layout's root is fetched as a plain View and only then wrapped. If it is
      // absent, the break fires before PaymentModesLayoutBinding.bind is called.
      View paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }
      // Runs before places_available is looked up, so any exception from this nested bind surfaces
      // ahead of a view missing later in the list.
      PaymentModesLayoutBinding binding_paymentMode = PaymentModesLayoutBinding.bind(paymentMode);

      id = R.id.places_available;
      TextView placesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (placesAvailable == null) {
        break missingId;
      }

      id = R.id.places_availableC;
      LinearLayout placesAvailableC = ViewBindings.findChildViewById(rootView, id);
      if (placesAvailableC == null) {
        break missingId;
      }

      id = R.id.places_text;
      TextView placesText = ViewBindings.findChildViewById(rootView, id);
      if (placesText == null) {
        break missingId;
      }

      id = R.id.price;
      LinearLayout price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rsTypeContainer;
      LinearLayout rsTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rsTypeContainer == null) {
        break missingId;
      }

      id = R.id.rstype;
      ImageView rstype = ViewBindings.findChildViewById(rootView, id);
      if (rstype == null) {
        break missingId;
      }

      id = R.id.schedules;
      LinearLayout schedules = ViewBindings.findChildViewById(rootView, id);
      if (schedules == null) {
        break missingId;
      }

      id = R.id.schedules_oneway;
      // Each schedule view is required and is wrapped as soon as it is found, in the order oneway,
      // regular, roundtrip.
      View schedulesOneway = ViewBindings.findChildViewById(rootView, id);
      if (schedulesOneway == null) {
        break missingId;
      }
      // Fully qualified although the class lives in this same package; it resolves to the same
      // type as the schedulesOneway field.
      com.calberio.ridesharing.legacy.databinding.AdAdviewUniquePartialBinding binding_schedulesOneway = AdAdviewUniquePartialBinding.bind(schedulesOneway);

      id = R.id.schedules_regular;
      View schedulesRegular = ViewBindings.findChildViewById(rootView, id);
      if (schedulesRegular == null) {
        break missingId;
      }
      com.calberio.ridesharing.legacy.databinding.AdAdviewSchedulesPartialBinding binding_schedulesRegular = AdAdviewSchedulesPartialBinding.bind(schedulesRegular);

      id = R.id.schedules_roundtrip;
      View schedulesRoundtrip = ViewBindings.findChildViewById(rootView, id);
      if (schedulesRoundtrip == null) {
        break missingId;
      }
      // AdAdviewRoundtripPartialBinding.bind throws its own NullPointerException naming its
      // missing child, such as date_outward. That exception propagates out of this method without
      // reaching the message built below.
      com.calberio.ridesharing.legacy.databinding.AdAdviewRoundtripPartialBinding binding_schedulesRoundtrip = AdAdviewRoundtripPartialBinding.bind(schedulesRoundtrip);

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.step;
      TextView step = ViewBindings.findChildViewById(rootView, id);
      if (step == null) {
        break missingId;
      }

      id = R.id.step_layout;
      LinearLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.user;
      RelativeLayout user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_nom;
      TextView userNom = ViewBindings.findChildViewById(rootView, id);
      if (userNom == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_photo_layout;
      RelativeLayout userPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoLayout == null) {
        break missingId;
      }

      id = R.id.user_rating;
      LinearLayout userRating = ViewBindings.findChildViewById(rootView, id);
      if (userRating == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Many neighbours share a type,
      // such as runs of TextView or LinearLayout, so a swapped pair would still compile and bind
      // the wrong view to a field. The nested bindings are passed here, not their raw views.
      return new AdAdviewPartialBinding((RelativeLayout) rootView, adDetailsBottomBar,
          cardInfoRideCompleted, comment, commentLayout, communityName, contactButton,
          detailsButton, divider, divider2, divider3, freeRide, freeRideText, from, fromLayout,
          imagePoiFrom, imagePoiStep, imagePoiTo, infoPrice, infosActions, infosActionsPanel,
          infosAd, originDestination, overlayGrey, binding_paymentMode, placesAvailable,
          placesAvailableC, placesText, price, rateText, rsTypeContainer, rstype, schedules,
          binding_schedulesOneway, binding_schedulesRegular, binding_schedulesRoundtrip, status,
          step, stepLayout, to, user, userNom, userPhoto, userPhotoLayout, userRating);
    }
    // Reached only through break. getResourceName turns the int id into a readable name of the
    // form package:id/entry, for example ending in id/user_rating when only the last lookup fails.
    // The local String reuses the label's name, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no throws clause. The message
    // names just one id even if several views are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
