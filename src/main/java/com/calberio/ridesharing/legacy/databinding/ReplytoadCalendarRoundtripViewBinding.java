/*
 * Binds the replytoad_calendar_roundtrip_view layout: a LinearLayout root holding two includes,
 * one under the outwardDay id and one under returnDay. bind finds each include's root by id and
 * wraps it in its own CalendarDayAdRoundtripPartialBinding. The two fields are therefore separate
 * bindings of the same type over different views. If either include is missing, bind throws a
 * NullPointerException naming that id.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.is.android.databinding.CalendarDayAdRoundtripPartialBinding;

 public final class ReplytoadCalendarRoundtripViewBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Same binding type as returnDay; the two are told apart only by the id each was found under.
    */
   @NonNull
   public final CalendarDayAdRoundtripPartialBinding outwardDay;

   @NonNull
   public final CalendarDayAdRoundtripPartialBinding returnDay;

   private ReplytoadCalendarRoundtripViewBinding(@NonNull LinearLayout rootView,
       @NonNull CalendarDayAdRoundtripPartialBinding outwardDay,
       @NonNull CalendarDayAdRoundtripPartialBinding returnDay) {
     this.rootView = rootView;
     this.outwardDay = outwardDay;
     this.returnDay = returnDay;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ReplytoadCalendarRoundtripViewBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is inflated without container layout params and is not attached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReplytoadCalendarRoundtripViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching afterwards keeps root as the LinearLayout itself, which bind casts below.
     View root = inflater.inflate(R.layout.replytoad_calendar_roundtrip_view, parent, false);
     if (attachToParent) {
       // parent must be non-null when attachToParent is true.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReplytoadCalendarRoundtripViewBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.outwardDay;
       View outwardDay = ViewBindings.findChildViewById(rootView, id);
       // outwardDay is found and bound before returnDay is looked up. A missing returnDay is
       // reported only after the outward include has bound.
       if (outwardDay == null) {
         break missingId;
       }
       // Any exception from this nested bind is not caught and leaves this method directly,
       // skipping the missingId message.
       CalendarDayAdRoundtripPartialBinding binding_outwardDay = CalendarDayAdRoundtripPartialBinding.bind(outwardDay);

       id = R.id.returnDay;
       View returnDay = ViewBindings.findChildViewById(rootView, id);
       if (returnDay == null) {
         break missingId;
       }
       // returnDay gets a second, independent binding instance, built the same way as
       // binding_outwardDay.
       CalendarDayAdRoundtripPartialBinding binding_returnDay = CalendarDayAdRoundtripPartialBinding.bind(returnDay);

       // The root must be a LinearLayout for this cast to succeed.
       return new ReplytoadCalendarRoundtripViewBinding((LinearLayout) rootView,
           binding_outwardDay, binding_returnDay);
     }
     // Reached only through a break, with id set to whichever of the two includes was missing.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
