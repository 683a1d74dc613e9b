/*
 * Gives typed references to the views of the profile_loyalty_points_fragment layout, whose root is
 * a RelativeLayout holding login fields, a points display and a few containers. inflate turns the
 * layout resource into a view tree and hands its root to bind. bind checks twelve ids in a fixed
 * order and builds the binding only when all twelve are present; otherwise it throws, naming the
 * first missing id. Once built, the binding keeps the same view references for its whole life.
 */
package com.is.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.is.android.R;

public final class ProfileLoyaltyPointsFragmentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as RelativeLayout, matching the cast bind applies to the
   * root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final Button openLoyaltyProvider;

  @NonNull
  public final TextView points;

  @NonNull
  public final Button profileLoyaltyPointsConnectBtn;

  /**
   * Found by id among the root's descendants rather than taken from the root, so it is a separate
   * view from rootView even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout profileLoyaltyPointsLayoutContainer;

  /**
   * Login and password inputs are plain EditTexts; bind only finds them and sets nothing on them.
   */
  @NonNull
  public final EditText profileLoyaltyPointsLogin;

  @NonNull
  public final LinearLayout profileLoyaltyPointsLoginContainer;

  @NonNull
  public final EditText profileLoyaltyPointsPassword;

  @NonNull
  public final LinearLayout profileLoyaltyPointsTextContainer;

  /**
   * Typed as LinearLayout, not ProgressBar, so only container and View methods are available
   * through this field.
   */
  @NonNull
  public final LinearLayout progressBar;

  /**
   * Required like every other field: a layout without textWhenZeroPoints makes bind throw, even if
   * the view would rarely be shown.
   */
  @NonNull
  public final TextView textWhenZeroPoints;

  @NonNull
  public final TextView titlePoints;

  private ProfileLoyaltyPointsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout mainContent, @NonNull Button openLoyaltyProvider,
      @NonNull TextView points, @NonNull Button profileLoyaltyPointsConnectBtn,
      @NonNull RelativeLayout profileLoyaltyPointsLayoutContainer,
      @NonNull EditText profileLoyaltyPointsLogin,
      @NonNull LinearLayout profileLoyaltyPointsLoginContainer,
      @NonNull EditText profileLoyaltyPointsPassword,
      @NonNull LinearLayout profileLoyaltyPointsTextContainer, @NonNull LinearLayout progressBar,
      @NonNull TextView textWhenZeroPoints, @NonNull TextView titlePoints) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.openLoyaltyProvider = openLoyaltyProvider;
    this.points = points;
    this.profileLoyaltyPointsConnectBtn = profileLoyaltyPointsConnectBtn;
    this.profileLoyaltyPointsLayoutContainer = profileLoyaltyPointsLayoutContainer;
    this.profileLoyaltyPointsLogin = profileLoyaltyPointsLogin;
    this.profileLoyaltyPointsLoginContainer = profileLoyaltyPointsLoginContainer;
    this.profileLoyaltyPointsPassword = profileLoyaltyPointsPassword;
    this.profileLoyaltyPointsTextContainer = profileLoyaltyPointsTextContainer;
    this.progressBar = progressBar;
    this.textWhenZeroPoints = textWhenZeroPoints;
    this.titlePoints = titlePoints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileLoyaltyPointsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's layout attributes are not applied until the
    // caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileLoyaltyPointsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the right layout params; attach is false so that the
    // inflater returns the inflated root, which is what bind needs.
    View root = inflater.inflate(R.layout.profile_loyalty_points_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here or NullPointerException is
      // thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileLoyaltyPointsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view so its id can be reported.
    int id;
    missingId: {
      // Ids in snake_case such as main_content map to camelCase locals; id is assigned before each
      // lookup so a failure can report it.
      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.openLoyaltyProvider;
      Button openLoyaltyProvider = ViewBindings.findChildViewById(rootView, id);
      if (openLoyaltyProvider == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_connect_btn;
      Button profileLoyaltyPointsConnectBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsConnectBtn == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_layout_container;
      // If this lookup fails after the first five succeed, id holds
      // R.id.profile_loyalty_points_layout_container and the remaining seven ids are never
      // checked.
      RelativeLayout profileLoyaltyPointsLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsLayoutContainer == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_login;
      EditText profileLoyaltyPointsLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsLogin == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_login_container;
      LinearLayout profileLoyaltyPointsLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsLoginContainer == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_password;
      EditText profileLoyaltyPointsPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsPassword == null) {
        break missingId;
      }

      id = R.id.profile_loyalty_points_text_container;
      LinearLayout profileLoyaltyPointsTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLoyaltyPointsTextContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textWhenZeroPoints;
      TextView textWhenZeroPoints = ViewBindings.findChildViewById(rootView, id);
      if (textWhenZeroPoints == null) {
        break missingId;
      }

      id = R.id.titlePoints;
      TextView titlePoints = ViewBindings.findChildViewById(rootView, id);
      if (titlePoints == null) {
        break missingId;
      }

      // Cast without a check: a top element other than RelativeLayout throws ClassCastException
      // here, after all twelve lookups passed.
      return new ProfileLoyaltyPointsFragmentBinding((RelativeLayout) rootView, mainContent,
          openLoyaltyProvider, points, profileLoyaltyPointsConnectBtn,
          profileLoyaltyPointsLayoutContainer, profileLoyaltyPointsLogin,
          profileLoyaltyPointsLoginContainer, profileLoyaltyPointsPassword,
          profileLoyaltyPointsTextContainer, progressBar, textWhenZeroPoints, titlePoints);
    }
    // Turns the int id of the first missing view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers catching a narrower type will
    // not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
