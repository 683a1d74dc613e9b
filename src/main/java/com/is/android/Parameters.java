package com.is.android;

import android.content.Context;
import android.preference.PreferenceManager;

import com.calberio.model.core.data.network.AppNetworkManager;

import org.koin.java.KoinJavaComponent;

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

    /**
     * Whether the app offers both ride-sharing and public transport (the build's configuration).
     */
    public static boolean hasRidesharingAndTransport(Context context) {
        return context.getResources().getBoolean(R.bool.has_ridesharing_and_transport);
    }

    /**
     * Whether the app runs the ride-sharing features.
     */
    public static boolean isRidesharingMode(Context context) {
        return context.getResources().getBoolean(R.bool.has_ridesharing_features);
    }

    /**
     * Whether the registration asks the user to confirm their age.
     */
    public static boolean hasAgeVerificationOnRegister(Context context) {
        return context.getResources().getBoolean(R.bool.has_age_verification_on_register);
    }

    /**
     * The id of the network the app serves.
     */
    public static int getNetwork(Context context) {
        return KoinJavaComponent.<AppNetworkManager>get(AppNetworkManager.class).getId();
    }

    public static boolean isDemoMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(DEMO_MODE, false);
    }
}
