package com.is.android;

import android.content.Context;
import android.content.SharedPreferences;

import android.app.Activity;

import com.google.gson.Gson;
import com.is.android.domain.user.User;
import com.is.android.views.user.register.Social;

/**
 * The signed-in ride-sharing user, kept across launches in the shared preferences.
 */
public class UserManager {

    private static final String PREFS = "legacy_user";
    private static final String KEY_USER = "user";
    private static final String KEY_POINTS = "loyalty_points";

    private final SharedPreferences prefs;
    private User user;
    /** How the account being created or opened signs in. */
    private static Social currentSocial;

    UserManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(KEY_USER, null);
        user = json == null ? null : new Gson().fromJson(json, User.class);
    }

    public boolean userLogged() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    /**
     * Signs the user in (null signs out).
     */
    public void setUser(User user) {
        this.user = user;
        if (user == null) {
            prefs.edit().remove(KEY_USER).apply();
        } else {
            prefs.edit().putString(KEY_USER, new Gson().toJson(user)).apply();
        }
    }

    public boolean isCurrentUser(User other) {
        return user != null && other != null && user.getId() == other.getId();
    }

    public int getLoyaltyPoints() {
        return prefs.getInt(KEY_POINTS, 0);
    }

    public static void setCurrentSocial(Social social) {
        currentSocial = social;
    }

    /**
     * A new way of signing in of the given kind, for the activity that runs the account flow.
     */
    public static <T extends Social> T getSocialInstance(Class<T> type, Activity activity) {
        try {
            return type.getConstructor(Activity.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No way of signing in " + type.getName(), e);
        }
    }
}
