package com.obrirex.common;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An upcoming space event as a list row and the event screen hold it. The API record is kept as
 * JSON so that the object stays serializable.
 */
public class Event implements Serializable {
    public String name;
    public String info;
    public String image;
    public String thumbnail;
    public String type;
    public String detailsJson;
    public long time;

    public void setDetails(EventSpaceDevs.Result details) {
        detailsJson = details == null ? null : new Gson().toJson(details);
    }

    /**
     * The API record, or null when none was set.
     */
    public EventSpaceDevs.Result getDetails() {
        return detailsJson == null ? null : new Gson().fromJson(detailsJson, EventSpaceDevs.Result.class);
    }
}
