package com.is.android.domain;

import com.is.android.domain.network.location.event.Event;

import java.util.List;

/**
 * Events as the server lists them.
 */
public class EventsResponse {

    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
