/*
 * Models an ad as the server sends it, also passed between Android components as a Parcelable.
 * Writing and the CREATOR both go through ParcelableJson, so the parcel carries the whole object
 * as JSON. The display getters run the raw date strings through one shared formatter. The payment
 * helpers only read the paymentmodes list and never change it.
 */
package com.is.android.domain.ridesharing.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.is.android.domain.ParcelableJson;
import com.is.android.domain.network.location.Place;
import com.is.android.domain.payment.PaymentMode;
import com.is.android.domain.user.User;
import com.is.android.domain.user.Vehicle;
import com.is.android.tools.StringTools;
import com.is.android.views.communities.Community;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A ride-sharing ad: a driver offering seats or a passenger looking for a ride, once
 * (ONEWAY/ROUNDTRIP) or every week (REGULAR). Dates are "yyyy-MM-dd'T'HH:mm:ss", prices in cents.
 */
public class RideSharingAd implements Parcelable {

    /**
     * Android uses CREATOR to rebuild an ad from a parcel; it is built for this exact class so the
     * JSON comes back as a RideSharingAd.
     */
    public static final Creator<RideSharingAd> CREATOR = ParcelableJson.creator(RideSharingAd.class);

    /**
     * Pattern the raw departure and arrival strings are parsed with; format returns the string
     * unchanged when it does not match.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Where an ad is shown, which decides the parts of its card.
     */
    public enum Context {
        /**
         * Every context but CONDENSED shows the comment, so only the condensed card hides it.
         */
        CONDENSED,
        FULL_DETAILS,
        RESULTS_READ_ONLY,
        RESULTS_READ_ONLY_DETAILS;

        public boolean showComment() {
            return this != CONDENSED;
        }
    }

    private String id;
    private String type;
    private String triptype;
    private Place from;
    private Place to;
    private Place step;
    private String departure;
    private String arrival;
    private List<CalendarRideSharingAd> calendars;
    private Vehicle vehicle;
    private int price;
    private String currency;
    private List<PaymentMode> paymentmodes;
    private User user;
    private String comment;
    private String options;
    private boolean matchingnotifications;
    private boolean returnmatching;
    /**
     * enabled starts true, so an ad whose data leaves this field out reads as enabled.
     */
    private boolean enabled = true;
    private Community community;
    private String communityid;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTriptype() {
        return triptype;
    }

    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    public Place getStep() {
        return step;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getDepartureFormatted() {
        return format(departure, "EEE dd/MM HH:mm");
    }

    public String getArrivalFormatted() {
        return format(arrival, "EEE dd/MM HH:mm");
    }

    public String getDepartureDateFormatted() {
        return format(departure, "dd/MM/yyyy");
    }

    public List<CalendarRideSharingAd> getCalendars() {
        return calendars;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public List<PaymentMode> getPaymentmodes() {
        return paymentmodes;
    }

    public boolean hasPaymentModes() {
        return paymentmodes != null && !paymentmodes.isEmpty();
    }

    public User getUser() {
        return user;
    }

    public String getTextNameUser() {
        return user == null ? "" : user.getAlias();
    }

    public String getComment() {
        return comment;
    }

    public boolean hasComment() {
        return StringTools.isNotEmpty(comment);
    }

    public boolean isFree() {
        // The price is in cents and compared to zero, so a price of 1 already counts as paid.
        return price == 0;
    }

    public boolean isAvoidingTolls() {
        // options is matched by substring, so "AVOIDTOLLS" anywhere in it, e.g.
        // "SMOKING,AVOIDTOLLS", turns this on; a null options string gives false.
        return options != null && options.contains("AVOIDTOLLS");
    }

    public boolean getMatchingNotifications() {
        return matchingnotifications;
    }

    public boolean isReturnMatching() {
        return returnmatching;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean notDriverAd() {
        // Any type but exactly "DRIVER", null included, counts as not a driver ad.
        return !"DRIVER".equals(type);
    }

    /**
     * Paid in cash only.
     */
    public boolean cashOnly() {
        return onlyMode("CASH");
    }

    /**
     * Paid online (through the wallet) only.
     */
    public boolean pmeOnly() {
        return onlyMode("ONLINE_MANGOPAY");
    }

    public boolean hasCommunity() {
        return community != null;
    }

    public Community getCommunity() {
        return community;
    }

    public String getCommunityid() {
        return communityid;
    }

    private boolean onlyMode(String mode) {
        // True only when the list holds exactly one mode whose id equals the given one. With two
        // modes, e.g. CASH and an online one, both cashOnly and pmeOnly are false. A null or empty
        // list also gives false.
        return paymentmodes != null && paymentmodes.size() == 1 && mode.equals(paymentmodes.get(0).getId());
    }

    private static String format(String date, String pattern) {
        // A missing date shows as an empty string rather than failing.
        if (date == null) return "";
        try {
            // New formatters are built on each call rather than shared, as SimpleDateFormat
            // instances are not thread-safe. Parsing and output both use the default locale and
            // time zone, so "EEE" gives the day name in the device language.
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            // An unparseable string is returned as it came, so the card shows the raw text instead
            // of throwing.
            return date;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing goes through the same ParcelableJson helper the CREATOR is built from, so the
        // two sides agree on the format.
        ParcelableJson.write(dest, this);
    }
}
