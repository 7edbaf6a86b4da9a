package com.obrirex.common;

import java.io.Serializable;

/**
 * An upcoming launch as a list row and the launch screen hold it. The API record is kept as
 * JSON so that the object stays serializable.
 */
public class Launch implements Serializable {
    public String name;
    public String info;
    public String image;
    public String status;
    public String detailsJson;
    public long time;

    public void setDetails(LaunchSpaceDevs.Result details) {
        detailsJson = details == null ? null : LaunchSpaceDevs.gson().toJson(details);
    }

    /**
     * The API record, or null when none was set.
     */
    public LaunchSpaceDevs.Result getDetails() {
        return detailsJson == null ? null : LaunchSpaceDevs.gson().fromJson(detailsJson, LaunchSpaceDevs.Result.class);
    }
}
