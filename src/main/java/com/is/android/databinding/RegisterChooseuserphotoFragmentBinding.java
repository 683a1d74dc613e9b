/*
 * Gives typed references to the views of the register_chooseuserphoto_fragment layout, whose root
 * is a ScrollView. inflate builds the view tree and passes the root to bind. bind finds each
 * required child in order and wraps the included title section in its own
 * TitleRegistrationStepsBinding. It then returns the combined binding or throws, naming the first
 * missing id.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class RegisterChooseuserphotoFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView ignorePhotoStepText;

  @NonNull
  public final RelativeLayout photoRoot;

  /**
   * Unlike the banking and loyalty layouts, this progressBar is a real ProgressBar widget.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding object rather than a View, so views of the included title section are
   * reached through it.
   */
  @NonNull
  public final TitleRegistrationStepsBinding titleLayout;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView userPhotoText;

  private RegisterChooseuserphotoFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView ignorePhotoStepText, @NonNull RelativeLayout photoRoot,
      @NonNull ProgressBar progressBar, @NonNull TitleRegistrationStepsBinding titleLayout,
      @NonNull ImageView userPhoto, @NonNull TextView userPhotoText) {
    this.rootView = rootView;
    this.ignorePhotoStepText = ignorePhotoStepText;
    this.photoRoot = photoRoot;
    this.progressBar = progressBar;
    this.titleLayout = titleLayout;
    this.userPhoto = userPhoto;
    this.userPhotoText = userPhotoText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterChooseuserphotoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterChooseuserphotoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point; when attachToParent is true the root is added by hand
    // below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.register_chooseuserphoto_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterChooseuserphotoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.ignore_photo_step_text;
      TextView ignorePhotoStepText = ViewBindings.findChildViewById(rootView, id);
      if (ignorePhotoStepText == null) {
        break missingId;
      }

      id = R.id.photo_root;
      RelativeLayout photoRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoRoot == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Found as a plain View because it is the root of an included layout that the nested bind
      // below wraps.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before user_photo and user_photo_text are checked, so whatever
      // TitleRegistrationStepsBinding.bind does with an incomplete include happens first, and the
      // nested binding built here is discarded if a later lookup fails.
      TitleRegistrationStepsBinding binding_titleLayout = TitleRegistrationStepsBinding.bind(titleLayout);

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_photo_text;
      TextView userPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the unchecked cast throws ClassCastException
      // if the root is not a ScrollView.
      return new RegisterChooseuserphotoFragmentBinding((ScrollView) rootView, ignorePhotoStepText,
          photoRoot, progressBar, binding_titleLayout, userPhoto, userPhotoText);
    }
    // id names the first view that was not found; for example, a missing user_photo after the
    // title layout bound fine yields the resource name of R.id.user_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
