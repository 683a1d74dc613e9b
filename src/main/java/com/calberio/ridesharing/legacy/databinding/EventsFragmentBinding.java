/*
 * Binds the events_fragment layout: a LinearLayout root containing a MultiStateView, a
 * SwipeRefreshLayout and a RecyclerView. Both inflate overloads inflate that layout and pass its
 * root to bind. bind finds the three children by id in order and builds the binding only when all
 * exist. If one is missing, bind throws a NullPointerException carrying that id's resource name.
 * No adapter, refresh listener or view state is set here; the binding only holds the references.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;
import com.kennyc.view.MultiStateView;

 public final class EventsFragmentBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final MultiStateView multiStatesContainer;

   @NonNull
   public final SwipeRefreshLayout pullToRefreshLayout;

   /**
    * Its id is R.id.recycleEvents in camel case, unlike the two snake-case ids, so the layout must
    * declare it with exactly that spelling.
    */
   @NonNull
   public final RecyclerView recycleEvents;

   private EventsFragmentBinding(@NonNull LinearLayout rootView,
       @NonNull MultiStateView multiStatesContainer,
       @NonNull SwipeRefreshLayout pullToRefreshLayout, @NonNull RecyclerView recycleEvents) {
     this.rootView = rootView;
     this.multiStatesContainer = multiStatesContainer;
     this.pullToRefreshLayout = pullToRefreshLayout;
     this.recycleEvents = recycleEvents;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is inflated without container layout params and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching afterwards keeps root as the LinearLayout rather than the parent, which bind
     // needs.
     View root = inflater.inflate(R.layout.events_fragment, parent, false);
     if (attachToParent) {
       // When attachToParent is true, parent must be non-null, or this throws.
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static EventsFragmentBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.multi_states_container;
       MultiStateView multiStatesContainer = ViewBindings.findChildViewById(rootView, id);
       // The order is multi_states_container, pull_to_refresh_layout, recycleEvents. If the first
       // two are both missing, only multi_states_container is reported.
       if (multiStatesContainer == null) {
         break missingId;
       }

       id = R.id.pull_to_refresh_layout;
       SwipeRefreshLayout pullToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
       if (pullToRefreshLayout == null) {
         break missingId;
       }

       id = R.id.recycleEvents;
       RecyclerView recycleEvents = ViewBindings.findChildViewById(rootView, id);
       if (recycleEvents == null) {
         break missingId;
       }

       // A root of any type other than LinearLayout throws ClassCastException at this cast.
       return new EventsFragmentBinding((LinearLayout) rootView, multiStatesContainer,
           pullToRefreshLayout, recycleEvents);
     }
     // Reached only through a break, so id holds the one lookup that returned null.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
