/*
 * Holds typed references to a LinearLayout root with its close image, two buttons and a
 * TimePicker, all found by id in the create_ad_time_picker layout. Both inflate overloads inflate
 * that layout and pass its root to bind. bind looks up the four children in a fixed order and
 * builds the object only when every one is present. The fields are final and set once in the
 * private constructor, so each binding refers to views from a single root.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

 public final class CreateAdTimePickerBinding implements ViewBinding {
   /**
    * Kept private and handed out through getRoot, the one method the ViewBinding interface
    * requires.
    */
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView closeButton;

   @NonNull
   public final Button dontDoThisButton;

   @NonNull
   public final TimePicker timePicker;

   @NonNull
   public final Button validateButton;

   private CreateAdTimePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
       @NonNull Button dontDoThisButton, @NonNull TimePicker timePicker,
       @NonNull Button validateButton) {
     this.rootView = rootView;
     this.closeButton = closeButton;
     this.dontDoThisButton = dontDoThisButton;
     this.timePicker = timePicker;
     this.validateButton = validateButton;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static CreateAdTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root gets no layout params from a container and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static CreateAdTimePickerBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Passing false and adding the view by hand makes root the layout's own root view, not the
     // parent that LayoutInflater returns when it attaches. bind needs that root. parent is still
     // passed so the root's layout params are built for it.
     View root = inflater.inflate(R.layout.create_ad_time_picker, parent, false);
     // If attachToParent is true, parent must be non-null, or addView throws a
     // NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static CreateAdTimePickerBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.close_button;
       ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
       // The lookups run close_button, dont_do_this_button, time_picker, validate_button. If
       // time_picker and validate_button are both missing, id still holds R.id.time_picker at the
       // break, so the message names only time_picker.
       if (closeButton == null) {
         break missingId;
       }

       id = R.id.dont_do_this_button;
       Button dontDoThisButton = ViewBindings.findChildViewById(rootView, id);
       if (dontDoThisButton == null) {
         break missingId;
       }

       id = R.id.time_picker;
       TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
       if (timePicker == null) {
         break missingId;
       }

       id = R.id.validate_button;
       Button validateButton = ViewBindings.findChildViewById(rootView, id);
       if (validateButton == null) {
         break missingId;
       }

       // Even when all four children exist, this cast throws ClassCastException if rootView is not
       // a LinearLayout.
       return new CreateAdTimePickerBinding((LinearLayout) rootView, closeButton, dontDoThisButton,
           timePicker, validateButton);
     }
     // This line is reached only through a break. getResourceName turns the int id into its full
     // name, of the form package:id/time_picker.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
