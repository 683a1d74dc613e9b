/*
 * Wraps a settings_item_seek_bar layout, giving typed access to its title, its value text and its
 * SeekBar. inflate builds the view and passes it to bind, which looks up title, value and seek bar
 * by id in that order. The first one missing stops the lookups and is named in a
 * NullPointerException.
 */
package com.calberio.core.utilities.uicomponents.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calberio.core.utilities.uicomponents.R;

/**
 * Holds typed references to the views of settings_item_seek_bar. Once bind returns, every field is
 * non-null.
 */
public final class SettingsItemSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  @NonNull
  public final SeekBar seekBar;

  private SettingsItemSeekBarBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView value, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. A true attachToParent adds the view afterwards,
    // and then the parent must not be null.
    View root = inflater.inflate(R.layout.settings_item_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsItemSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written just before its lookup, so after a break the code below reports the child
    // that was not found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new SettingsItemSeekBarBinding((LinearLayout) rootView, title, value, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
