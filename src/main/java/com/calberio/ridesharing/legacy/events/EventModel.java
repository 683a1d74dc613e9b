/*
 * Row model pairing an optional Event with a row type and an optional community name, plus display
 * helpers for name matching, date range and address.
 */
package com.calberio.ridesharing.legacy.events;

import com.is.android.domain.network.location.event.Event;
import com.is.android.tools.date.DateTools;

import java.util.Date;
import java.util.Locale;

public class EventModel {
    public static final int TYPE_LOADING = 0;
    public static final int TYPE_EVENT = 1;

    private Event event;
    private int type;
    private String communityName;

    /**
     * Leaves type at 0, which is TYPE_LOADING, with no event.
     */
    public EventModel() {
    }

    public EventModel(Event event, int type, String communityName) {
        this.event = event;
        this.type = type;
        this.communityName = communityName;
    }

    public EventModel(Event event, int type) {
        this(event, type, null);
    }

    public EventModel(int type) {
        this(null, type);
    }

    public Event getEvent() {
        return event;
    }

    public int getType() {
        return type;
    }

    public String getCommunityName() {
        return communityName;
    }

    public boolean matchEventName(String text) {
        // The caller must pass lowercased text; loading rows never match.
        if (event == null) return false;
        return event.getName().toLowerCase(Locale.getDefault()).contains(text);
    }

    /**
     * Loading rows give an empty string.
     */
    String getDateFormatToDisplay() {
        if (event == null) return "";

        Date startDate = DateTools.parseISO8601Date(event.getStartDate());
        String timeStart = DateTools.getHours(startDate);
        String dateStart = DateTools.readableDate(startDate);

        Date endDate = DateTools.parseISO8601Date(event.getEndDate());
        String timeEnd = DateTools.getHours(endDate);
        String dateEnd = DateTools.readableDate(endDate);

        // Compares day of month, month and year in the default time zone; all three are needed,
        // since the same day and month in different years are different days. Same day gives "Le
        // <date> de <start time> à <end time>"; otherwise "Du <start date> au <end date>".
        if ((startDate.getDate() == endDate.getDate()) &&
                (startDate.getMonth() == endDate.getMonth())
                && (startDate.getYear() == endDate.getYear())) {
            //Same day
            return "Le " + dateStart + " de " + timeStart + " à " + timeEnd;
        } else {
            //Different day
            return "Du " + dateStart + " au " + dateEnd;
        }

    }

    /**
     * Returns "" when address and city are both null, the city when only it is set.
     */
    public String getAddressToDisplay() {
        if (event != null) {
            if (event.getAddress() == null && event.getCity() == null) {
                return "";
            } else {
                // The address wins over the city when both are set.
                return event.getAddress() != null ? event.getAddress() : event.getCity();
            }
        }
        return "";
    }
}
