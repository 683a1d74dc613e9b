package com.is.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.is.android.domain.user.User;

/**
 * The signed-in ride-sharing user, kept across launches in the shared preferences.
 */
public class UserManager {

    private static final String PREFS = "legacy_user";
    private static final String KEY_USER = "user";
    private static final String KEY_POINTS = "loyalty_points";

    private final SharedPreferences prefs;
    private User user;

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
}
