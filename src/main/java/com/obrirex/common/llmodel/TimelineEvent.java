/*
 * Models one timeline entry as a type plus a relative time, read from the JSON keys type and
 * relative_time through Gson. The type can be set with type(...) or setType(...). No method here
 * assigns relativeTime, so it holds whatever deserialization puts there, or null.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class TimelineEvent {
    
    @SerializedName("type")
    private AllOfTimelineEventType type = null;

    @SerializedName("relative_time")
    private String relativeTime = null;

    /**
     * Returns "null" for a missing value and indents any nested multi-line text by four spaces for
     * toString.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // True only for the exact same class with type and relativeTime both matching. Two nulls
        // count as equal.
        TimelineEvent timelineEvent = (TimelineEvent) o;
        return Objects.equals(this.type, timelineEvent.type)
                && Objects.equals(this.relativeTime, timelineEvent.relativeTime);
    }

    @Schema(description = "", required = true)
    public String getRelativeTime() {
        return relativeTime;
    }

    /**
     * Get type
     *
     * @return type
     */
    @Schema(description = "", required = true)
    public AllOfTimelineEventType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, relativeTime);
    }

    public void setType(AllOfTimelineEventType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "class TimelineEvent {\n" +
                "    type: " + toIndentedString(type) + "\n" +
                "    relativeTime: " + toIndentedString(relativeTime) + "\n" +
                "}";
    }

    public TimelineEvent type(AllOfTimelineEventType type) {
        this.type = type;
        return this;
    }
}
