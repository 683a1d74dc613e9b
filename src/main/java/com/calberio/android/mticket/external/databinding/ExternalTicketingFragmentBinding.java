/*
 * Holds typed references to the views of one inflated ticketing layout: its root plus a button and
 * three text views. Both inflate overloads end in bind, which looks up each required child by id
 * and builds the binding only when all four are found, so a caller gets either a complete binding
 * or an exception naming a missing id.
 */
package com.calberio.android.mticket.external.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.android.mticket.external.R;

/**
 * Binding for external_ticketing_fragment: the three texts and the buy button.
 */
@SuppressWarnings("unused")
public final class ExternalTicketingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ExternalTicketingFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button button, @NonNull TextView header, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.header = header;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalTicketingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent; attaching is done by hand below, and attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.external_ticketing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTicketingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, and id always
    // holds the last id tried. Lookups run in this order, so a layout missing both header and
    // title reports header.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ExternalTicketingFragmentBinding((LinearLayout) rootView, button, header, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
