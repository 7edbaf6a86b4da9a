/*
 * Describes one video link through twelve fields, each bound to a snake_case JSON key by Gson.
 * They cover source and publisher strings, title, description and image, the URL, a type and a
 * language, optional start and end times, a priority and a live flag. Every field starts null and
 * has both a fluent method that returns this and a void setter. equals, hashCode and toString all
 * walk the twelve fields in declaration order, so adding a field means updating all three to keep
 * them consistent.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

public class VidURL {
    
    /**
     * Integer, so an absent priority stays null. Code that sorts by it must handle null before
     * unboxing.
     */
    @SerializedName("priority")
    private Integer priority = null;

    @SerializedName("source")
    private String source = null;

    @SerializedName("publisher")
    private String publisher = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("feature_image")
    private String featureImage = null;

    @SerializedName("url")
    private String url = null;

    /**
     * type and language are held as their own model objects, so equals and hashCode here rely on
     * those classes' equals and hashCode.
     */
    @SerializedName("type")
    private AllOfVidURLType type = null;

    @SerializedName("language")
    private AllOfVidURLLanguage language = null;

    /**
     * startTime and endTime are independent. Nothing here checks that endTime follows startTime or
     * that either is set.
     */
    @SerializedName("start_time")
    private OffsetDateTime startTime = null;

    @SerializedName("end_time")
    private OffsetDateTime endTime = null;

    /**
     * A Boolean with three states: true, false, or null when unknown. isLive returns it as is.
     */
    @SerializedName("live")
    private Boolean live = null;

    /**
     * Null prints as "null". Other values have each newline followed by four spaces, so a type or
     * language whose toString spans lines stays nested under its label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Each fluent method like this sets one field and returns the same object, so calls chain, for
     * example new VidURL().url(u).priority(1).live(true).
     */
    public VidURL description(String description) {
        this.description = description;
        return this;
    }

    public VidURL endTime(OffsetDateTime endTime) {
        this.endTime = endTime;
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
        // Needs the exact same class and all twelve fields equal by Objects.equals. Two
        // OffsetDateTime values are equal only when both the local time and the offset match.
        VidURL vidURL = (VidURL) o;
        return Objects.equals(this.priority, vidURL.priority) && Objects.equals(this.source, vidURL.source)
                && Objects.equals(this.publisher, vidURL.publisher) && Objects.equals(this.title, vidURL.title)
                && Objects.equals(this.description, vidURL.description)
                && Objects.equals(this.featureImage, vidURL.featureImage) && Objects.equals(this.url, vidURL.url)
                && Objects.equals(this.type, vidURL.type) && Objects.equals(this.language, vidURL.language)
                && Objects.equals(this.startTime, vidURL.startTime) && Objects.equals(this.endTime, vidURL.endTime)
                && Objects.equals(this.live, vidURL.live);
    }

    public VidURL featureImage(String featureImage) {
        this.featureImage = featureImage;
        return this;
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
     * Get endTime
     *
     * @return endTime
     */
    @Schema(description = "")
    public OffsetDateTime getEndTime() {
        return endTime;
    }

    /**
     * Get featureImage
     *
     * @return featureImage
     */
    @Schema(description = "")
    public String getFeatureImage() {
        return featureImage;
    }

    /**
     * Get language
     *
     * @return language
     */
    @Schema(description = "", required = true)
    public AllOfVidURLLanguage getLanguage() {
        return language;
    }

    @Schema(description = "")
    public Integer getPriority() {
        return priority;
    }

    /**
     * Get publisher
     *
     * @return publisher
     */
    @Schema(description = "")
    public String getPublisher() {
        return publisher;
    }

    /**
     * Get source
     *
     * @return source
     */
    @Schema(description = "")
    public String getSource() {
        return source;
    }

    /**
     * Get startTime
     *
     * @return startTime
     */
    @Schema(description = "")
    public OffsetDateTime getStartTime() {
        return startTime;
    }

    /**
     * Get title
     *
     * @return title
     */
    @Schema(description = "")
    public String getTitle() {
        return title;
    }

    /**
     * Get type
     *
     * @return type
     */
    @Schema(description = "", required = true)
    public AllOfVidURLType getType() {
        return type;
    }

    /**
     * Get url
     *
     * @return url
     */
    @Schema(description = "", required = true)
    public String getUrl() {
        return url;
    }

    /**
     * Mixes the same twelve fields as equals in the same order, so equal VidURLs hash the same.
     * Changing a field after the object is in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(priority, source, publisher, title, description, featureImage, url, type, language,
                startTime, endTime, live);
    }

    /**
     * Get live
     *
     * @return live
     */
    @Schema(description = "")
    public Boolean isLive() {
        // Returns a Boolean object, which is null when live is unset. In that case if (v.isLive())
        // throws NullPointerException.
        return live;
    }

    public VidURL language(AllOfVidURLLanguage language) {
        this.language = language;
        return this;
    }

    public VidURL live(Boolean live) {
        this.live = live;
        return this;
    }

    public VidURL priority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public VidURL publisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(OffsetDateTime endTime) {
        this.endTime = endTime;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public void setLanguage(AllOfVidURLLanguage language) {
        this.language = language;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStartTime(OffsetDateTime startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The void setters assign the same fields as the fluent methods, and neither form copies or
     * checks its argument.
     */
    public void setType(AllOfVidURLType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VidURL source(String source) {
        this.source = source;
        return this;
    }

    public VidURL startTime(OffsetDateTime startTime) {
        this.startTime = startTime;
        return this;
    }

    public VidURL title(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Lists the twelve fields one per line in declaration order. An unset field shows as null.
        return "class VidURL {\n" +
                "    priority: " + toIndentedString(priority) + "\n" +
                "    source: " + toIndentedString(source) + "\n" +
                "    publisher: " + toIndentedString(publisher) + "\n" +
                "    title: " + toIndentedString(title) + "\n" +
                "    description: " + toIndentedString(description) + "\n" +
                "    featureImage: " + toIndentedString(featureImage) + "\n" +
                "    url: " + toIndentedString(url) + "\n" +
                "    type: " + toIndentedString(type) + "\n" +
                "    language: " + toIndentedString(language) + "\n" +
                "    startTime: " + toIndentedString(startTime) + "\n" +
                "    endTime: " + toIndentedString(endTime) + "\n" +
                "    live: " + toIndentedString(live) + "\n" +
                "}";
    }

    public VidURL type(AllOfVidURLType type) {
        this.type = type;
        return this;
    }

    public VidURL url(String url) {
        this.url = url;
        return this;
    }
}
