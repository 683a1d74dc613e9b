/*
 * Binds the replytoad_choosedates_fragment layout: a RelativeLayout root holding a CalendarView, a
 * ProgressBar and an include bound by ReplytoadCalendarRoundtripViewBinding. Both inflate
 * overloads inflate the layout and pass its root to bind. bind resolves three ids in order and
 * delegates the include to that class's bind, which itself binds two day layouts. A successful
 * call therefore builds three nested binding objects beneath this one. A missing id here throws a
 * NullPointerException naming it.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.calberio.ridesharing.legacy.ads.request.CalendarView;

 public final class ReplytoadChoosedatesFragmentBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * This is the CalendarView imported from the app's ads.request package, not
    * android.widget.CalendarView.
    */
   @NonNull
   public final CalendarView calendarSelectionRegular;

   /**
    * A nested binding, not a view: its root and its two day bindings are reached through this
    * field.
    */
   @NonNull
   public final ReplytoadCalendarRoundtripViewBinding calendarSelectionRoundTrip;

   @NonNull
   public final ProgressBar progressBar;

   private ReplytoadChoosedatesFragmentBinding(@NonNull RelativeLayout rootView,
       @NonNull CalendarView calendarSelectionRegular,
       @NonNull ReplytoadCalendarRoundtripViewBinding calendarSelectionRoundTrip,
       @NonNull ProgressBar progressBar) {
     this.rootView = rootView;
     this.calendarSelectionRegular = calendarSelectionRegular;
     this.calendarSelectionRoundTrip = calendarSelectionRoundTrip;
     this.progressBar = progressBar;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static ReplytoadChoosedatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is inflated without container layout params and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static ReplytoadChoosedatesFragmentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching afterwards keeps root as the RelativeLayout rather than the parent, which bind
     // requires.
     View root = inflater.inflate(R.layout.replytoad_choosedates_fragment, parent, false);
     if (attachToParent) {
       // If attachToParent is true, parent must be non-null.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static ReplytoadChoosedatesFragmentBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.calendarSelectionRegular;
       CalendarView calendarSelectionRegular = ViewBindings.findChildViewById(rootView, id);
       if (calendarSelectionRegular == null) {
         // The order is calendarSelectionRegular, calendarSelectionRoundTrip, progressBar. With
         // both the first and the last missing, only calendarSelectionRegular is reported.
         break missingId;
       }

       id = R.id.calendarSelectionRoundTrip;
       View calendarSelectionRoundTrip = ViewBindings.findChildViewById(rootView, id);
       if (calendarSelectionRoundTrip == null) {
         break missingId;
       }
       // The round-trip bind looks up outwardDay and returnDay under this include's root, so those
       // ids must sit inside the include. Its failures leave this method uncaught.
       ReplytoadCalendarRoundtripViewBinding binding_calendarSelectionRoundTrip = ReplytoadCalendarRoundtripViewBinding.bind(calendarSelectionRoundTrip);

       id = R.id.progressBar;
       ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
       if (progressBar == null) {
         break missingId;
       }

       // The cast needs a RelativeLayout root. The nested binding, not the raw include view, fills
       // calendarSelectionRoundTrip.
       return new ReplytoadChoosedatesFragmentBinding((RelativeLayout) rootView,
           calendarSelectionRegular, binding_calendarSelectionRoundTrip, progressBar);
     }
     // Only a break reaches this line, so id names the first of this layout's own three lookups
     // that returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
