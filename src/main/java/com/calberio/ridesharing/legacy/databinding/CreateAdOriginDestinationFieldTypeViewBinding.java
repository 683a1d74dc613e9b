/*
 * Binds the create_ad_origin_destination_field_type_view layout, whose root must be a FrameLayout,
 * to its img ImageView and text TextView. inflate builds the tree and hands the root to bind. bind
 * looks up img first, then text, and builds the binding only when both are found; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.calberio.ridesharing.legacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calberio.ridesharing.legacy.R;

public final class CreateAdOriginDestinationFieldTypeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView text;

  /**
   * Private, so bind's lookups are the only guarantee that img and text are non-null.
   */
  private CreateAdOriginDestinationFieldTypeViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView img, @NonNull TextView text) {
    this.rootView = rootView;
    this.img = img;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateAdOriginDestinationFieldTypeViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateAdOriginDestinationFieldTypeViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the layout root, not parent, is returned; the explicit addView does the
    // attaching.
    View root = inflater.inflate(R.layout.create_ad_origin_destination_field_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateAdOriginDestinationFieldTypeViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id set to the missing view's id. If both are absent, only
    // img is reported.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // An unchecked cast; a non-FrameLayout root throws ClassCastException after both lookups
      // succeed.
      return new CreateAdOriginDestinationFieldTypeViewBinding((FrameLayout) rootView, img, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
