/*
 * Binds the multimodal_journey_detail_fragment layout. Its CoordinatorLayout root holds an
 * AppBarLayout, a CollapsingToolbarLayout, a Toolbar, a map FrameLayout, a MultimodalFlowLayout, a
 * navigation image, a LinearLayout reply container, a text label and an included layout under
 * infoAd. Both inflate overloads inflate the layout and pass its root to bind. bind looks up nine
 * ids in a fixed order. For infoAd it finds a plain View and immediately wraps it with
 * AdAdviewPartialBinding.bind, storing that nested binding instead of the view. A binding is
 * returned only when every lookup and the nested bind succeed.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calberio.ridesharing.legacy.R;
import com.is.android.components.layouts.modeline.MultimodalFlowLayout;

 public final class MultimodalJourneyDetailFragmentBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;

   @NonNull
   public final AppBarLayout appBarLayout;

   @NonNull
   public final CollapsingToolbarLayout collapsingToolbarLayout;

   @NonNull
   public final TextView fabLabel;

   /**
    * Holds a nested binding rather than a view, so the included layout's children are reached
    * through infoAd's own fields.
    */
   @NonNull
   public final AdAdviewPartialBinding infoAd;

   @NonNull
   public final FrameLayout mapContainer;

   @NonNull
   public final MultimodalFlowLayout multimodalFlowLayout;

   @NonNull
   public final ImageView navButton;

   /**
    * Although named as a button, replyButton is typed as a LinearLayout, so only LinearLayout and
    * View methods are available on it.
    */
   @NonNull
   public final LinearLayout replyButton;

   @NonNull
   public final Toolbar toolbar;

   private MultimodalJourneyDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
       @NonNull AppBarLayout appBarLayout,
       @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull TextView fabLabel,
       @NonNull AdAdviewPartialBinding infoAd, @NonNull FrameLayout mapContainer,
       @NonNull MultimodalFlowLayout multimodalFlowLayout, @NonNull ImageView navButton,
       @NonNull LinearLayout replyButton, @NonNull Toolbar toolbar) {
     this.rootView = rootView;
     this.appBarLayout = appBarLayout;
     this.collapsingToolbarLayout = collapsingToolbarLayout;
     this.fabLabel = fabLabel;
     this.infoAd = infoAd;
     this.mapContainer = mapContainer;
     this.multimodalFlowLayout = multimodalFlowLayout;
     this.navButton = navButton;
     this.replyButton = replyButton;
     this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
     return rootView;
   }

   @NonNull
   public static MultimodalJourneyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
     // With no parent, the root is inflated without container layout params and stays detached.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static MultimodalJourneyDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // Attaching afterwards keeps root as the CoordinatorLayout rather than the parent, which bind
     // and getRoot depend on.
     View root = inflater.inflate(R.layout.multimodal_journey_detail_fragment, parent, false);
     // parent must be non-null when attachToParent is true, or addView throws.
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   @NonNull
   public static MultimodalJourneyDetailFragmentBinding bind(@NonNull View rootView) {
     // Each lookup keeps its id so the first missing view can be reported by name.
     int id;
     missingId: {
       id = R.id.app_bar_layout;
       AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
       if (appBarLayout == null) {
         // The lookups start at app_bar_layout and end at toolbar. The first null among them
         // decides the reported id.
         break missingId;
       }

       id = R.id.collapsing_toolbar_layout;
       CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
       if (collapsingToolbarLayout == null) {
         break missingId;
       }

       id = R.id.fab_label;
       TextView fabLabel = ViewBindings.findChildViewById(rootView, id);
       if (fabLabel == null) {
         break missingId;
       }

       id = R.id.infoAd;
       // Fetched as a plain View because it is only passed on to the nested bind below, never
       // stored as a view.
       View infoAd = ViewBindings.findChildViewById(rootView, id);
       if (infoAd == null) {
         break missingId;
       }
       // The nested bind runs before map_container and the later ids are checked. Anything it
       // throws is not caught here, so it leaves this method directly and skips the message built
       // below, even if outer views such as toolbar are also missing.
       AdAdviewPartialBinding binding_infoAd = AdAdviewPartialBinding.bind(infoAd);

       id = R.id.map_container;
       FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
       if (mapContainer == null) {
         break missingId;
       }

       id = R.id.multimodal_flow_layout;
       MultimodalFlowLayout multimodalFlowLayout = ViewBindings.findChildViewById(rootView, id);
       if (multimodalFlowLayout == null) {
         break missingId;
       }

       id = R.id.nav_button;
       ImageView navButton = ViewBindings.findChildViewById(rootView, id);
       if (navButton == null) {
         break missingId;
       }

       id = R.id.reply_button;
       LinearLayout replyButton = ViewBindings.findChildViewById(rootView, id);
       if (replyButton == null) {
         break missingId;
       }

       id = R.id.toolbar;
       Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
       if (toolbar == null) {
         break missingId;
       }

       // The cast requires a CoordinatorLayout root. binding_infoAd, not the raw infoAd view,
       // fills the infoAd field.
       return new MultimodalJourneyDetailFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
           collapsingToolbarLayout, fabLabel, binding_infoAd, mapContainer, multimodalFlowLayout,
           navButton, replyButton, toolbar);
     }
     // Reached only through a break, so id names the first outer view that was missing.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
 }
