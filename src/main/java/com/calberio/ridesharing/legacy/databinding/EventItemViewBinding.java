/*
 * Binds the event_item_view layout: a ConstraintLayout root with a divider view, text views for
 * community name, date, description and event name, and a picture. Both inflate overloads inflate
 * that layout and pass its root to bind. bind checks six ids in a fixed order and returns a
 * binding only when every view is found. Otherwise it throws a NullPointerException naming the
 * first missing id. The binding sets no text, image or listener; it only holds the references the
 * caller fills in.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

 public final class EventItemViewBinding implements ViewBinding {
   /**
    * Private and returned by getRoot as a ConstraintLayout.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final View communityDivider;

   @NonNull
   public final TextView communityName;

   @NonNull
   public final TextView eventDate;

   @NonNull
   public final TextView eventDescription;

   @NonNull
   public final TextView eventName;

   @NonNull
   public final ImageView eventPicture;

   private EventItemViewBinding(@NonNull ConstraintLayout rootView,
       @NonNull View communityDivider, @NonNull TextView communityName,
       @NonNull TextView eventDate, @NonNull TextView eventDescription,
       @NonNull TextView eventName, @NonNull ImageView eventPicture) {
     this.rootView = rootView;
     this.communityDivider = communityDivider;
     this.communityName = communityName;
     this.eventDate = eventDate;
     this.eventDescription = eventDescription;
     this.eventName = eventName;
     this.eventPicture = eventPicture;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static EventItemViewBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the row root gets no container layout params and is left detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EventItemViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching by hand afterwards keeps root equal to the ConstraintLayout rather than the
     // parent, which is what bind and getRoot expect.
     View root = inflater.inflate(R.layout.event_item_view, parent, false);
     if (attachToParent) {
       // parent must be non-null whenever attachToParent is true, or this call throws.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EventItemViewBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.community_divider;
       View communityDivider = ViewBindings.findChildViewById(rootView, id);
       // If community_divider is absent, id is R.id.community_divider at the break and none of the
       // other five lookups run.
       if (communityDivider == null) {
         break missingId;
       }

       id = R.id.community_name;
       TextView communityName = ViewBindings.findChildViewById(rootView, id);
       if (communityName == null) {
         break missingId;
       }

       id = R.id.event_date;
       TextView eventDate = ViewBindings.findChildViewById(rootView, id);
       if (eventDate == null) {
         break missingId;
       }

       id = R.id.event_description;
       TextView eventDescription = ViewBindings.findChildViewById(rootView, id);
       if (eventDescription == null) {
         break missingId;
       }

       id = R.id.event_name;
       TextView eventName = ViewBindings.findChildViewById(rootView, id);
       if (eventName == null) {
         break missingId;
       }

       id = R.id.event_picture;
       ImageView eventPicture = ViewBindings.findChildViewById(rootView, id);
       if (eventPicture == null) {
         break missingId;
       }

       // The cast requires the layout root to be a ConstraintLayout; any other type throws
       // ClassCastException here.
       return new EventItemViewBinding((ConstraintLayout) rootView, communityDivider, communityName,
           eventDate, eventDescription, eventName, eventPicture);
     }
     // Reached only through a break, so id names the one view whose lookup returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
