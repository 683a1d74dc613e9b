/*
 * Receives the user as Gson JSON in an intent extra and rebuilds it in onCreate. It then lays out
 * a padded vertical list in code: the alias, followed by the rate when there is one. The up arrow
 * closes the screen.
 */
package com.is.android.views.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.is.android.domain.user.User;

import java.text.DecimalFormat;

/**
 * Another ride-sharing user's public profile: alias, rating and community.
 */
public class UserPublicProfileActivity extends AppCompatActivity {

    private static final String INTENT_USER = "intent_user";

    /**
     * The whole user is written as JSON; onCreate reads it back as the same class.
     */
    public static Intent createIntent(Context context, User user) {
        return new Intent(context, UserPublicProfileActivity.class).putExtra(INTENT_USER, new Gson().toJson(user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        User user = new Gson().fromJson(getIntent().getStringExtra(INTENT_USER), User.class);
        // Gson gives null for a missing extra, and the screen then closes at once.
        if (user == null) {
            finish();
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(user.getAlias());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView alias = new TextView(this);
        alias.setText(user.getAlias());
        root.addView(alias);
        // No rate row when the rating is absent or noRate() is true. Otherwise the rate shows with
        // one decimal, so 4.67 shows as 4.7 and 5 as 5.0.
        if (user.getRatingUser() != null && !user.getRatingUser().noRate()) {
            TextView rate = new TextView(this);
            rate.setText(new DecimalFormat("0.0").format(user.getRatingUser().getRate()));
            root.addView(rate);
        }
        setContentView(root);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
