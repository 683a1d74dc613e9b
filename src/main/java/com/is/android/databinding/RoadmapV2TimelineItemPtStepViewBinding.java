/*
 * Gives typed, final fields for every view in the roadmap_v2_timeline_item_pt_step_view layout, so
 * callers reach them without their own lookups. Instances come only from the static factories.
 * inflate builds the view tree detached, optionally adds it to a parent, and passes the root to
 * bind; bind can also be called on a tree inflated elsewhere. bind searches each required child by
 * ID in a fixed order and returns a binding only when all are found; the first missing one is
 * turned into its resource name and thrown as a NullPointerException. The child with ID notes is
 * stored as a RoadmapNoteListBinding made from that child, not as a plain view.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.is.android.R;
import com.is.android.views.roadmapv2.timeline.view.steps.base.stops.TimelineIntermediateStepsLayoutStops;
import com.is.android.views.roadmapv2.timeline.view.steps.publictransport.TimelineDisruptionsLayout;

public final class RoadmapV2TimelineItemPtStepViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it from the same object as layoutTimelineStepRoot, so both
   * fields refer to one RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout endStepHeaderLayout;

  @NonNull
  public final TextView endStepHeaderTitle;

  @NonNull
  public final FrameLayout layoutTimelineStepItem;

  /**
   * Never searched by ID: bind casts the root view itself into this field, so it is the root and
   * not one of its children.
   */
  @NonNull
  public final RelativeLayout layoutTimelineStepRoot;

  @NonNull
  public final ImageView lineIcon;

  @NonNull
  public final ImageView modeIcon;

  /**
   * Holds a binding made from the child with ID notes, so the views inside that child are reached
   * through it.
   */
  @NonNull
  public final RoadmapNoteListBinding notes;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ProgressBar primaryProgress;

  @NonNull
  public final TimelineDisruptionsLayout stepAlertTrafficLayout;

  @NonNull
  public final TextView stepDuration;

  @NonNull
  public final TextView stepHeaderTitle;

  @NonNull
  public final TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout;

  @NonNull
  public final TextView stepMobilityFacilities;

  @NonNull
  public final TextView stepMode;

  @NonNull
  public final ImageView stepOverflow;

  @NonNull
  public final TextView stepSubtitle;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final LinearLayout timelineStepMissionCodeLayout;

  @NonNull
  public final LinearLayout timelineStepNextDepartureLayout;

  @NonNull
  public final LinearLayout timelineStepStopsAndDurationLayout;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * was found.
   */
  private RoadmapV2TimelineItemPtStepViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout endStepHeaderLayout, @NonNull TextView endStepHeaderTitle,
      @NonNull FrameLayout layoutTimelineStepItem, @NonNull RelativeLayout layoutTimelineStepRoot,
      @NonNull ImageView lineIcon, @NonNull ImageView modeIcon, @NonNull RoadmapNoteListBinding notes,
      @NonNull MaterialButton primaryButton, @NonNull ProgressBar primaryProgress,
      @NonNull TimelineDisruptionsLayout stepAlertTrafficLayout, @NonNull TextView stepDuration,
      @NonNull TextView stepHeaderTitle,
      @NonNull TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout,
      @NonNull TextView stepMobilityFacilities, @NonNull TextView stepMode,
      @NonNull ImageView stepOverflow, @NonNull TextView stepSubtitle, @NonNull TextView stepTitle,
      @NonNull LinearLayout timelineStepMissionCodeLayout,
      @NonNull LinearLayout timelineStepNextDepartureLayout,
      @NonNull LinearLayout timelineStepStopsAndDurationLayout) {
    this.rootView = rootView;
    this.endStepHeaderLayout = endStepHeaderLayout;
    this.endStepHeaderTitle = endStepHeaderTitle;
    this.layoutTimelineStepItem = layoutTimelineStepItem;
    this.layoutTimelineStepRoot = layoutTimelineStepRoot;
    this.lineIcon = lineIcon;
    this.modeIcon = modeIcon;
    this.notes = notes;
    this.primaryButton = primaryButton;
    this.primaryProgress = primaryProgress;
    this.stepAlertTrafficLayout = stepAlertTrafficLayout;
    this.stepDuration = stepDuration;
    this.stepHeaderTitle = stepHeaderTitle;
    this.stepIntermediateStepsLayout = stepIntermediateStepsLayout;
    this.stepMobilityFacilities = stepMobilityFacilities;
    this.stepMode = stepMode;
    this.stepOverflow = stepOverflow;
    this.stepSubtitle = stepSubtitle;
    this.stepTitle = stepTitle;
    this.timelineStepMissionCodeLayout = timelineStepMissionCodeLayout;
    this.timelineStepNextDepartureLayout = timelineStepNextDepartureLayout;
    this.timelineStepStopsAndDurationLayout = timelineStepStopsAndDurationLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root keeps no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the view is added afterwards,
    // so bind always receives the inflated root itself, and parent must then be non-null for
    // addView. The parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.roadmap_v2_timeline_item_pt_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout: once the first three lookups succeed, a root of another
   * class makes the cast below throw ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static RoadmapV2TimelineItemPtStepViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID of that view when the block is left.
    int id;
    // Lookups run in this fixed order and stop at the first failure, so only one ID is reported;
    // for example, if both step_mode and step_title are absent, the message names step_mode
    // because it is checked first.
    missingId: {
      id = R.id.end_step_header_layout;
      LinearLayout endStepHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (endStepHeaderLayout == null) {
        break missingId;
      }

      id = R.id.end_step_header_title;
      TextView endStepHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (endStepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.layout_timeline_step_item;
      FrameLayout layoutTimelineStepItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimelineStepItem == null) {
        break missingId;
      }

      // This step does no search and cannot report a missing view; it only casts the root.
      RelativeLayout layoutTimelineStepRoot = (RelativeLayout) rootView;

      id = R.id.lineIcon;
      ImageView lineIcon = ViewBindings.findChildViewById(rootView, id);
      if (lineIcon == null) {
        break missingId;
      }

      id = R.id.modeIcon;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = R.id.notes;
      // Found as a plain View and handed to RoadmapNoteListBinding.bind; only the resulting
      // binding is stored, not this view.
      View notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }
      RoadmapNoteListBinding binding_notes = RoadmapNoteListBinding.bind(notes);

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.primary_progress;
      ProgressBar primaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (primaryProgress == null) {
        break missingId;
      }

      id = R.id.step_alert_traffic_layout;
      // findChildViewById is generic, so assigning to this custom class inserts a cast; a view of
      // another class under this ID throws ClassCastException rather than counting as missing.
      TimelineDisruptionsLayout stepAlertTrafficLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepAlertTrafficLayout == null) {
        break missingId;
      }

      id = R.id.step_duration;
      TextView stepDuration = ViewBindings.findChildViewById(rootView, id);
      if (stepDuration == null) {
        break missingId;
      }

      id = R.id.step_header_title;
      TextView stepHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepHeaderTitle == null) {
        break missingId;
      }

      id = R.id.step_intermediate_steps_layout;
      TimelineIntermediateStepsLayoutStops stepIntermediateStepsLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepIntermediateStepsLayout == null) {
        break missingId;
      }

      id = R.id.step_mobility_facilities;
      TextView stepMobilityFacilities = ViewBindings.findChildViewById(rootView, id);
      if (stepMobilityFacilities == null) {
        break missingId;
      }

      id = R.id.step_mode;
      TextView stepMode = ViewBindings.findChildViewById(rootView, id);
      if (stepMode == null) {
        break missingId;
      }

      id = R.id.step_overflow;
      ImageView stepOverflow = ViewBindings.findChildViewById(rootView, id);
      if (stepOverflow == null) {
        break missingId;
      }

      id = R.id.step_subtitle;
      TextView stepSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stepSubtitle == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.timelineStepMissionCodeLayout;
      LinearLayout timelineStepMissionCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineStepMissionCodeLayout == null) {
        break missingId;
      }

      id = R.id.timelineStepNextDepartureLayout;
      LinearLayout timelineStepNextDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineStepNextDepartureLayout == null) {
        break missingId;
      }

      id = R.id.timelineStepStopsAndDurationLayout;
      LinearLayout timelineStepStopsAndDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineStepStopsAndDurationLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several neighbours share a
      // type (TextView, LinearLayout), so a swap would still compile and bind the wrong views.
      return new RoadmapV2TimelineItemPtStepViewBinding((RelativeLayout) rootView,
          endStepHeaderLayout, endStepHeaderTitle, layoutTimelineStepItem, layoutTimelineStepRoot,
          lineIcon, modeIcon, binding_notes, primaryButton, primaryProgress,
          stepAlertTrafficLayout, stepDuration, stepHeaderTitle, stepIntermediateStepsLayout,
          stepMobilityFacilities, stepMode, stepOverflow, stepSubtitle, stepTitle,
          timelineStepMissionCodeLayout, timelineStepNextDepartureLayout,
          timelineStepStopsAndDurationLayout);
    }
    // Reached only through a break, with id still holding the ID that failed; getResourceName
    // turns it into a readable name and throws Resources.NotFoundException if no resource has that
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a caller that catches only other exception types will
    // not stop a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
