package com.is.android.domain.alerting;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.is.android.ISApp;

/**
 * The traffic-alerting subscription of this device.
 */
public final class AlertingCompat {
  public static final String PREF_SUBSCRIBER_ID = "alerting_subscriber_id";

  private AlertingCompat() {
  }

  /** The id the alerting service gave this device, null before it subscribed. */
  @Nullable
  public static String getSubscriberId() {
    return PreferenceManager.getDefaultSharedPreferences(ISApp.getAppContext())
        .getString(PREF_SUBSCRIBER_ID, null);
  }
}
