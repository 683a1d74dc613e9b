/*
 * Wraps the root of the roadmap note layout, which has no child views bound by id. inflate builds
 * the layout and passes it to bind. bind only rejects a null root and then casts the root to
 * LinearLayout.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.is.android.R;

/**
 * Binding for roadmap_note_list, the list of notes included in a roadmap step.
 */
@SuppressWarnings("unused")
public final class RoadmapNoteListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RoadmapNoteListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoadmapNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoadmapNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.roadmap_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoadmapNoteListBinding bind(@NonNull View rootView) {
    // A null root throws here, with the parameter name as the message, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any type other than LinearLayout fails this cast with a ClassCastException.
    return new RoadmapNoteListBinding((LinearLayout) rootView);
  }
}
