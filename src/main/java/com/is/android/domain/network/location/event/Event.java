/*
 * An event place whose extra fields are filled only when JSON is parsed into it, as ParcelableJson
 * does.
 */
package com.is.android.domain.network.location.event;

import com.is.android.domain.ParcelableJson;
import com.is.android.domain.network.location.Place;

import java.util.List;

/**
 * An event at a place, with its dates (ISO 8601) and the communities it is shown to.
 */
public class Event extends Place {

    /**
     * Without this, the CREATOR inherited from Place would be found, and events would unparcel as
     * plain Places, with Gson skipping the extra fields.
     */
    public static final Creator<Event> CREATOR = ParcelableJson.creator(Event.class);

    private String description;
    private String imageUrl;
    private String startDate;
    private String endDate;
    private List<String> communityIds;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<String> getCommunityIds() {
        return communityIds;
    }
}
