/*
 * Binds the event_info_view layout. Its ScrollView root holds text views for community, date,
 * description, place and title, an image, a LinearLayout named cont and two buttons. Both inflate
 * overloads inflate that layout and pass its root to bind. bind resolves the nine children by id
 * and either returns a binding holding all of them or throws a NullPointerException naming the
 * first id it could not find. Nothing is cached between calls: each inflate or bind call produces
 * a new binding over the views it was given.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

 public final class EventInfoViewBinding implements ViewBinding {
   /**
    * The root is private and exposed through getRoot, typed as ScrollView so callers need no cast.
    */
   @NonNull
   private final ScrollView rootView;

   @NonNull
   public final TextView communityEvent;

   /**
    * Only the type LinearLayout is fixed here; what cont contains comes from the layout, and
    * nothing here adds to it.
    */
   @NonNull
   public final LinearLayout cont;

   @NonNull
   public final Button createAdButton;

   @NonNull
   public final TextView dateEvent;

   @NonNull
   public final TextView descriptionEvent;

   @NonNull
   public final ImageView imageEvent;

   @NonNull
   public final TextView placeEvent;

   @NonNull
   public final Button seeAdFromButton;

   @NonNull
   public final TextView titleEvent;

   private EventInfoViewBinding(@NonNull ScrollView rootView, @NonNull TextView communityEvent,
       @NonNull LinearLayout cont, @NonNull Button createAdButton, @NonNull TextView dateEvent,
       @NonNull TextView descriptionEvent, @NonNull ImageView imageEvent,
       @NonNull TextView placeEvent, @NonNull Button seeAdFromButton,
       @NonNull TextView titleEvent) {
     this.rootView = rootView;
     this.communityEvent = communityEvent;
     this.cont = cont;
     this.createAdButton = createAdButton;
     this.dateEvent = dateEvent;
     this.descriptionEvent = descriptionEvent;
     this.imageEvent = imageEvent;
     this.placeEvent = placeEvent;
     this.seeAdFromButton = seeAdFromButton;
     this.titleEvent = titleEvent;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
     return rootView;
   }

   @NonNull
   public static EventInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
     // For callers without a container: the root is inflated with no parent layout params and is
     // not attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EventInfoViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching is done separately below, so the returned root is the ScrollView itself rather
     // than parent. bind depends on that.
     View root = inflater.inflate(R.layout.event_info_view, parent, false);
     if (attachToParent) {
       // A true attachToParent with a null parent fails here with a NullPointerException.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EventInfoViewBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.community_event;
       TextView communityEvent = ViewBindings.findChildViewById(rootView, id);
       // The nine lookups follow the alphabetical order of the field names, from community_event
       // to title_event. A layout missing both date_event and place_event is therefore reported as
       // missing date_event.
       if (communityEvent == null) {
         break missingId;
       }

       id = R.id.cont;
       LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
       if (cont == null) {
         break missingId;
       }

       id = R.id.create_ad_button;
       Button createAdButton = ViewBindings.findChildViewById(rootView, id);
       if (createAdButton == null) {
         break missingId;
       }

       id = R.id.date_event;
       TextView dateEvent = ViewBindings.findChildViewById(rootView, id);
       if (dateEvent == null) {
         break missingId;
       }

       id = R.id.description_event;
       TextView descriptionEvent = ViewBindings.findChildViewById(rootView, id);
       if (descriptionEvent == null) {
         break missingId;
       }

       id = R.id.image_event;
       ImageView imageEvent = ViewBindings.findChildViewById(rootView, id);
       if (imageEvent == null) {
         break missingId;
       }

       id = R.id.place_event;
       TextView placeEvent = ViewBindings.findChildViewById(rootView, id);
       if (placeEvent == null) {
         break missingId;
       }

       id = R.id.see_ad_from_button;
       Button seeAdFromButton = ViewBindings.findChildViewById(rootView, id);
       if (seeAdFromButton == null) {
         break missingId;
       }

       id = R.id.title_event;
       TextView titleEvent = ViewBindings.findChildViewById(rootView, id);
       if (titleEvent == null) {
         break missingId;
       }

       // This cast needs the layout's root to be a ScrollView; any other root type throws
       // ClassCastException after every lookup has succeeded.
       return new EventInfoViewBinding((ScrollView) rootView, communityEvent, cont, createAdButton,
           dateEvent, descriptionEvent, imageEvent, placeEvent, seeAdFromButton, titleEvent);
     }
     // getResourceName maps the int id to its package:type/name form, so the exception text names
     // the view instead of a bare number.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
