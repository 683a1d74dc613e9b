/*
 * Binds the card_ridesharing_ad_trip layout, whose root is a CardView, to typed child fields. The
 * inflate overloads create the tree and delegate to bind. bind checks seven required children in
 * the same order as the fields and throws a NullPointerException naming the first absent id. On
 * success every field is non-null.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class CardRidesharingAdTripBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind stores the cast root in both fields.
   */
  @NonNull
  public final CardView cardRidesharingTrip;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ListView results;

  @NonNull
  public final RelativeLayout title;

  private CardRidesharingAdTripBinding(@NonNull CardView rootView,
                                       @NonNull CardView cardRidesharingTrip,
                                       @NonNull LinearLayout container, @NonNull TextView errorMessage,
                                       @NonNull ImageView img, @NonNull TextView name,
                                       @NonNull ProgressBar progressBar, @NonNull ListView results,
                                       @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.cardRidesharingTrip = cardRidesharingTrip;
    this.container = container;
    this.errorMessage = errorMessage;
    this.img = img;
    this.name = name;
    this.progressBar = progressBar;
    this.results = results;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRidesharingAdTripBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardRidesharingAdTripBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent separately below, so this call never attaches it; attachToParent
    // true with a null parent throws at addView.
    View v = inflater.inflate(R.layout.card_ridesharing_ad_trip, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return bind(v);
  }

  @NonNull
  public static CardRidesharingAdTripBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      CardView cardRidesharingTrip = (CardView) rootView;

      id = R.id.container;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // its generic return type means a view of another class under this id fails with
      // ClassCastException here instead of reaching the null check.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.results;
      ListView results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here, but the same object was already cast successfully at the top,
      // so this cast cannot fail.
      return new CardRidesharingAdTripBinding((CardView) rootView, cardRidesharingTrip, container,
          errorMessage, img, name, progressBar, results, title);
    }
    // getResourceName turns the int id into its package:type/name form, so the message reads like
    // "Missing required view with ID: <package>:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
