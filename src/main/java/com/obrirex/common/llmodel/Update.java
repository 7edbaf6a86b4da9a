/*
 * Represents one posted update with an id, a profile image, a comment, an info link, an author and
 * a creation time, each bound to a snake_case JSON key through Gson. id, comment, infoUrl and
 * createdOn each have a fluent method and a setter. profileImage and createdBy have only getters,
 * so they are filled by deserialization or stay null. equals, hashCode and toString read all six
 * fields in the same order.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

public class Update {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("profile_image")
    private String profileImage = null;

    @SerializedName("comment")
    private String comment = null;

    @SerializedName("info_url")
    private String infoUrl = null;

    @SerializedName("created_by")
    private String createdBy = null;

    /**
     * An OffsetDateTime keeps the offset it was parsed with. Two values for the same moment but
     * with different offsets are therefore not equal under equals here.
     */
    @SerializedName("created_on")
    private OffsetDateTime createdOn = null;

    /**
     * Gives "null" for null and indents nested lines by four spaces. For createdOn the text is
     * OffsetDateTime's ISO form, which has no newline.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    public Update comment(String comment) {
        this.comment = comment;
        return this;
    }

    public Update createdOn(OffsetDateTime createdOn) {
        this.createdOn = createdOn;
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
        // Compares all six fields with Objects.equals, so any difference, including a null against
        // a value, makes the two unequal.
        Update update = (Update) o;
        return Objects.equals(this.id, update.id)
                && Objects.equals(this.profileImage, update.profileImage)
                && Objects.equals(this.comment, update.comment) && Objects.equals(this.infoUrl, update.infoUrl)
                && Objects.equals(this.createdBy, update.createdBy)
                && Objects.equals(this.createdOn, update.createdOn);
    }

    @Schema(description = "")
    public String getComment() {
        return comment;
    }

    /**
     * Get createdBy
     *
     * @return createdBy
     */
    @Schema(description = "", required = true)
    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Get createdOn
     *
     * @return createdOn
     */
    @Schema(description = "")
    public OffsetDateTime getCreatedOn() {
        return createdOn;
    }

    /**
     * May return null, since id starts null and is set only by id(...), setId(...) or
     * deserialization.
     */
    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    @Schema(description = "")
    public String getInfoUrl() {
        return infoUrl;
    }

    @Schema(description = "", required = true)
    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Built from the same six fields as equals, so equal updates share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, profileImage, comment, infoUrl, createdBy, createdOn);
    }

    public Update id(Integer id) {
        this.id = id;
        return this;
    }

    public Update infoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
        return this;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreatedOn(OffsetDateTime createdOn) {
        this.createdOn = createdOn;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    @Override
    public String toString() {
        return "class Update {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    profileImage: " + toIndentedString(profileImage) + "\n" +
                "    comment: " + toIndentedString(comment) + "\n" +
                "    infoUrl: " + toIndentedString(infoUrl) + "\n" +
                "    createdBy: " + toIndentedString(createdBy) + "\n" +
                "    createdOn: " + toIndentedString(createdOn) + "\n" +
                "}";
    }
}
