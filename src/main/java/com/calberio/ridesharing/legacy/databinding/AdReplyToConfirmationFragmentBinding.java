/*
 * Inflates or binds the ad_reply_to_confirmation_fragment layout and exposes twenty-two typed
 * child views under a RelativeLayout root. Both inflate overloads create the tree and route it
 * through bind, so every instance passes the same checks. bind looks up the children one by one in
 * a fixed order and returns only after every lookup succeeds. On the first absent ID it jumps out
 * of a labeled block and throws a NullPointerException whose message carries that ID's resource
 * name.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class AdReplyToConfirmationFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RelativeLayout confirm;

  @NonNull
  public final TextView confirmNom;

  @NonNull
  public final LinearLayout containerDates;

  @NonNull
  public final LinearLayout content;

  /**
   * Typed as plain View, like divider2 and divider3, so only View methods are available on the
   * dividers without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView infeedPointText;

  @NonNull
  public final TextView infosActions;

  @NonNull
  public final TextView meetingPointText;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout notPmeconfirm;

  @NonNull
  public final RelativeLayout originDestination;

  @NonNull
  public final RelativeLayout paymentMode;

  @NonNull
  public final Switch pmeCheck;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout selectedDates;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView stop;

  @NonNull
  public final TextView titleSelectedDates;

  /**
   * Private, so instances come only from bind, which passes each argument after checking it is
   * non-null. Because the fields are final, every public field stays non-null for the life of the
   * binding.
   */
  private AdReplyToConfirmationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView comment, @NonNull RelativeLayout confirm, @NonNull TextView confirmNom,
      @NonNull LinearLayout containerDates, @NonNull LinearLayout content, @NonNull View divider,
      @NonNull View divider2, @NonNull View divider3, @NonNull TextView infeedPointText,
      @NonNull TextView infosActions, @NonNull TextView meetingPointText, @NonNull TextView message,
      @NonNull LinearLayout notPmeconfirm, @NonNull RelativeLayout originDestination,
      @NonNull RelativeLayout paymentMode, @NonNull Switch pmeCheck, @NonNull TextView priceText,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout selectedDates,
      @NonNull TextView start, @NonNull TextView stop, @NonNull TextView titleSelectedDates) {
    this.rootView = rootView;
    this.comment = comment;
    this.confirm = confirm;
    this.confirmNom = confirmNom;
    this.containerDates = containerDates;
    this.content = content;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.infeedPointText = infeedPointText;
    this.infosActions = infosActions;
    this.meetingPointText = meetingPointText;
    this.message = message;
    this.notPmeconfirm = notPmeconfirm;
    this.originDestination = originDestination;
    this.paymentMode = paymentMode;
    this.pmeCheck = pmeCheck;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.selectedDates = selectedDates;
    this.start = start;
    this.stop = stop;
    this.titleSelectedDates = titleSelectedDates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root instance cast in bind on every call; no inflation or lookup happens here.
    return rootView;
  }

  @NonNull
  public static AdReplyToConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root view is created without layout params from a parent
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdReplyToConfirmationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root without
    // adding it. Attaching then happens by hand, and with attachToParent true a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.ad_reply_to_confirmation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdReplyToConfirmationFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest in this sequence is reported. For example, with both comment and
      // priceText absent, the exception names comment.
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.confirm;
      RelativeLayout confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_nom;
      TextView confirmNom = ViewBindings.findChildViewById(rootView, id);
      if (confirmNom == null) {
        break missingId;
      }

      id = R.id.containerDates;
      LinearLayout containerDates = ViewBindings.findChildViewById(rootView, id);
      if (containerDates == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // The target type is View, so any view under this ID passes; only its absence fails.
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

      id = R.id.infeedPointText;
      TextView infeedPointText = ViewBindings.findChildViewById(rootView, id);
      if (infeedPointText == null) {
        break missingId;
      }

      id = R.id.infos_actions;
      TextView infosActions = ViewBindings.findChildViewById(rootView, id);
      if (infosActions == null) {
        break missingId;
      }

      id = R.id.meetingPointText;
      TextView meetingPointText = ViewBindings.findChildViewById(rootView, id);
      if (meetingPointText == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notPmeconfirm;
      LinearLayout notPmeconfirm = ViewBindings.findChildViewById(rootView, id);
      if (notPmeconfirm == null) {
        break missingId;
      }

      id = R.id.origin_destination;
      RelativeLayout originDestination = ViewBindings.findChildViewById(rootView, id);
      if (originDestination == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      RelativeLayout paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }

      id = R.id.pmeCheck;
      // findChildViewById casts to the declared type without checking it. A view of another type
      // under R.id.pmeCheck therefore fails here with ClassCastException, not with the
      // missing-view exception.
      Switch pmeCheck = ViewBindings.findChildViewById(rootView, id);
      if (pmeCheck == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Type mismatches behave the same way for every typed lookup; this one expects a ProgressBar
      // or a subclass.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectedDates;
      RelativeLayout selectedDates = ViewBindings.findChildViewById(rootView, id);
      if (selectedDates == null) {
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

      id = R.id.titleSelectedDates;
      TextView titleSelectedDates = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectedDates == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null views. The root cast throws
      // ClassCastException if the inflated root is not a RelativeLayout.
      return new AdReplyToConfirmationFragmentBinding((RelativeLayout) rootView, comment, confirm,
          confirmNom, containerDates, content, divider, divider2, divider3, infeedPointText,
          infosActions, meetingPointText, message, notPmeconfirm, originDestination, paymentMode,
          pmeCheck, priceText, progressBar, selectedDates, start, stop, titleSelectedDates);
    }
    // Example: if comment and confirm are found but confirm_nom is not, id equals R.id.confirm_nom
    // here. The exception message is then the fixed prefix followed by a name of the form
    // package:id/confirm_nom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
