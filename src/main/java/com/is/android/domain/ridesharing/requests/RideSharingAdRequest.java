/*
 * Builds the body of an ad creation call and sends it. The Calendar constructor delegates to the
 * schedules constructor with null schedules, then sets departure and arrival. A one-way or
 * round-trip request therefore carries dates and no schedules, and a regular one carries schedules
 * and no dates. processRequest hands the whole object to the instant service and enqueues it, so
 * the answer reaches the callback later.
 */
package com.is.android.domain.ridesharing.requests;

import com.is.android.Contents;
import com.is.android.domain.CreateAdResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Callback;

/**
 * An ad to create or change (action "C"), one-way with a departure date or regular with
 * schedules "day;outStart;outEnd;returnStart;returnEnd|...", sent by processRequest.
 */
public class RideSharingAdRequest {

    /**
     * Dates are written with Locale.US, so digits stay ASCII whatever the device language; the
     * time zone is the device default.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private String action;
    private String role;
    private long userid;
    private String vehicleid;
    private String type;
    private String departure;
    private String arrival;
    private String schedules;
    private String from;
    private String to;
    private String via;
    private int price;
    private String paymentmodes;
    private String communityid;
    private String comment;
    private String options;
    private boolean matchingnotifications;

    /**
     * A one-way or round trip: departure and (for a round trip) arrival dates.
     */
    public RideSharingAdRequest(String action, String role, long userId, String vehicleId, String type,
                                Calendar departure, Calendar arrival, String from, String to, String via,
                                int price, String paymentModes, String communityId, String comment,
                                String options, boolean matchingNotifications) {
        // Delegating first sets every shared field and leaves schedules null; the two dates are
        // filled in just after.
        this(action, role, userId, vehicleId, type, (String) null, from, to, via, price, paymentModes,
                communityId, comment, options, matchingNotifications);
        // A null Calendar becomes a null string, so a one-way trip with no arrival sends arrival
        // as null.
        this.departure = format(departure);
        this.arrival = format(arrival);
    }

    /**
     * A regular trip, by its weekly schedules.
     */
    public RideSharingAdRequest(String action, String role, long userId, String vehicleId, String type,
                                String schedules, String from, String to, String via, int price,
                                String paymentModes, String communityId, String comment, String options,
                                boolean matchingNotifications) {
        this.action = action;
        this.role = role;
        this.userid = userId;
        this.vehicleid = vehicleId;
        this.type = type;
        this.schedules = schedules;
        this.from = from;
        this.to = to;
        this.via = via;
        this.price = price;
        this.paymentmodes = paymentModes;
        this.communityid = communityId;
        this.comment = comment;
        this.options = options;
        this.matchingnotifications = matchingNotifications;
    }

    /**
     * Sends the request; the callback gets the server's answer.
     */
    public void processRequest(Callback<CreateAdResponse> callback) {
        // This object itself is the body given to createAd; enqueue returns at once and the
        // callback later gets either the response or the failure.
        Contents.get().getInstantService().createAd(this).enqueue(callback);
    }

    public String getType() {
        return type;
    }

    public String getDeparture() {
        return departure;
    }

    public String getSchedules() {
        return schedules;
    }

    public int getPrice() {
        return price;
    }

    public String getPaymentmodes() {
        return paymentmodes;
    }

    private static String format(Calendar calendar) {
        // A null Calendar gives null; otherwise a departure at 8:30 comes out with the time part
        // "T08:30:00".
        return calendar == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }
}
