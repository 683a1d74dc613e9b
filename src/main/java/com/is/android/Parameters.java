package com.is.android;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * User settings kept in the default shared preferences.
 */
public class Parameters {

    private static final String QUICK_CREATE_AD_VIEW = "quick_create_ad_view";
    private static final String SHOW_ETA = "show_eta";
    // The developer mode that the settings screen switches on (SettingsViewModel.PREF_DEMO_MODE).
    private static final String DEMO_MODE = "is_in_demo_mode";

    /**
     * Remembers that the quick ad-creation screen has been used.
     */
    public static void setQuickCreateAdView(Context context, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(QUICK_CREATE_AD_VIEW, value).apply();
    }

    public static boolean isQuickCreateAdView(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(QUICK_CREATE_AD_VIEW, false);
    }

    public static boolean isShowingETA(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_ETA, true);
    }

    /**
     * Whether the app is built with log-in.
     */
    public static boolean hasLoginFeature(Context context) {
        return context.getResources().getBoolean(R.bool.has_login_feature);
    }

    public static boolean isDemoMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEMO_MODE, false);
    }
}
