/*
 * Binds the events_empty_view layout: a LinearLayout root holding a star image and an error text
 * view. Both inflate overloads inflate that layout and pass its root to bind. bind requires both
 * children; if one is missing, it throws a NullPointerException naming that id.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

 public final class EventsEmptyViewBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView imgStar;

   @NonNull
   public final TextView textError;

   private EventsEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStar,
       @NonNull TextView textError) {
     this.rootView = rootView;
     this.imgStar = imgStar;
     this.textError = textError;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static EventsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is inflated without container layout params and is not attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EventsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching afterwards, instead of letting inflate do it, keeps root as the LinearLayout
     // itself.
     View root = inflater.inflate(R.layout.events_empty_view, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EventsEmptyViewBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.img_star;
       ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
       if (imgStar == null) {
         // img_star is checked before text_error, so when both are missing the message names only
         // img_star.
         break missingId;
       }

       id = R.id.text_error;
       TextView textError = ViewBindings.findChildViewById(rootView, id);
       if (textError == null) {
         break missingId;
       }

       // A root that is not a LinearLayout fails this cast with ClassCastException.
       return new EventsEmptyViewBinding((LinearLayout) rootView, imgStar, textError);
     }
     // This line runs only after a break, with id set to the missing child.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
