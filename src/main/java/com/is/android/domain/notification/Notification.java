package com.is.android.domain.notification;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ride-sharing notification of the user's inbox. {@code read} is a public field so that Kotlin
 * writes it as {@code read = true}, while Java and the row binding read it with {@link #isRead()}.
 */
public class Notification {

    private String id;
    private String from;
    private String to;
    private String imageUrl;
    private String message;
    /** ISO-8601 date and time, e.g. 2026-12-16T08:30:00. */
    private String date;
    public boolean read;

    public Notification() {
    }

    public Notification(String id, String from, String to, String imageUrl, String message, String date, boolean read) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.imageUrl = imageUrl;
        this.message = message;
        this.date = date;
        this.read = read;
    }

    /** Returns a new notification holding the values of {@code other}. */
    public Notification copy(Notification other) {
        return new Notification(other.id, other.from, other.to, other.imageUrl, other.message, other.date, other.read);
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMessage(Context context) {
        return message == null ? "" : message;
    }

    /** The date in the device's date and time formats, or the raw value if it can't be read. */
    public String getDate(Context context) {
        if (date == null) return "";
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date);
            return android.text.format.DateFormat.getDateFormat(context).format(parsed) + " "
                    + android.text.format.DateFormat.getTimeFormat(context).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notification)) return false;
        Notification that = (Notification) o;
        return read == that.read && java.util.Objects.equals(id, that.id) && java.util.Objects.equals(from, that.from)
                && java.util.Objects.equals(to, that.to) && java.util.Objects.equals(imageUrl, that.imageUrl)
                && java.util.Objects.equals(message, that.message) && java.util.Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, from, to, imageUrl, message, date, read);
    }
}
