package com.obrirex.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Fetches the upcoming space events from the Launch Library 2 API, kept for an hour under the
 * preference event_data like the launches.
 */
public class EventCollector {

    private static final String URL_EVENTS = "https://ll.thespacedevs.com/2.2.0/event/upcoming/";

    /**
     * The events, or null when there are none to be had.
     */
    public EventSpaceDevs getEvents(Context context) {
        String json = LaunchCollector.collect(context, URL_EVENTS, "event_data");
        try {
            return json == null ? null : new Gson().fromJson(json, EventSpaceDevs.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
