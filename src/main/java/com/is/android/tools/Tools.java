package com.is.android.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.is.android.Contents;
import com.is.android.ISApp;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.poi.POI;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Small helpers shared by the legacy screens.
 */
public class Tools {

    /**
     * The drawable of the app named {@code name}, or 0 when there is none.
     */
    public static int getResourcesFromName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int color(@ColorRes int id) {
        return ContextCompat.getColor(ISApp.getAppContext(), id);
    }

    public static int dimen(@DimenRes int id) {
        return ISApp.getAppContext().getResources().getDimensionPixelSize(id);
    }

    public static void colorImage(ImageView imageView, int color) {
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Makes the activity's toolbar its action bar, with an up arrow.
     */
    public static void configureToolbar(Activity activity, int toolbarId) {
        AppCompatActivity a = (AppCompatActivity) activity;
        Toolbar toolbar = a.findViewById(toolbarId);
        a.setSupportActionBar(toolbar);
        if (a.getSupportActionBar() != null) {
            a.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void configureToolbar(Activity activity, int toolbarId, @StringRes int title) {
        configureToolbar(activity, toolbarId);
        AppCompatActivity a = (AppCompatActivity) activity;
        if (a.getSupportActionBar() != null) {
            a.getSupportActionBar().setTitle(title);
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A price in cents, written in the currency of its code: 350 EUR gives "€3.50".
     */
    public static String getPrice(String currency, int price) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            format.setCurrency(Currency.getInstance(currency == null ? "EUR" : currency));
        } catch (IllegalArgumentException e) {
            // an unknown code keeps the locale's currency
        }
        return format.format(price / 100.0);
    }

    /**
     * The current position as the server takes it, "lat,lon", or "" when unknown.
     */
    public static String positionForWs() {
        Place place = Contents.get().getCurrentPlace();
        return place == null ? "" : coordinates(place);
    }

    /**
     * How the server names a place: its id when it has one, else its coordinates "lat,lon".
     */
    public static String getIdPlaceForWS(POI poi) {
        if (poi == null || poi.getData() == null) return "";
        Place place = poi.getData();
        return StringTools.isNotEmpty(place.getId()) ? place.getId() : coordinates(place);
    }

    private static String coordinates(Place place) {
        return String.format(Locale.US, "%.6f,%.6f", place.getLat(), place.getLon());
    }
}
