/*
 * Holds an event type as an id, an abbrev and a description, mapped from the JSON keys of those
 * names. abbrev and description can be changed by fluent methods or setters. id has only a getter,
 * so it comes from deserialization or stays null. equals, hashCode and toString all use the three
 * fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class TimelineEventType {
    
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("abbrev")
    private String abbrev = null;

    @SerializedName("description")
    private String description = null;

    /**
     * Turns null into "null" and adds four spaces after each newline, so nested output lines up in
     * toString.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public TimelineEventType abbrev(String abbrev) {
        this.abbrev = abbrev;
        return this;
    }

    public TimelineEventType description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Objects.equals treats two null ids as equal. So two built instances with the same abbrev
        // and description are equal even though neither has an id.
        TimelineEventType timelineEventType = (TimelineEventType) o;
        return Objects.equals(this.id, timelineEventType.id) && Objects.equals(this.abbrev, timelineEventType.abbrev)
                && Objects.equals(this.description, timelineEventType.description);
    }

    /**
     * Get abbrev
     *
     * @return abbrev
     */
    @Schema(description = "", required = true)
    public String getAbbrev() {
        return abbrev;
    }

    /**
     * Get description
     *
     * @return description
     */
    @Schema(description = "")
    public String getDescription() {
        return description;
    }

    /**
     * Integer rather than int, so this can be null, and unboxing it unchecked throws
     * NullPointerException.
     */
    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, abbrev, description);
    }

    public void setAbbrev(String abbrev) {
        this.abbrev = abbrev;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "class TimelineEventType {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    abbrev: " + toIndentedString(abbrev) + "\n" +
                "    description: " + toIndentedString(description) + "\n" +
                "}";
    }
}
