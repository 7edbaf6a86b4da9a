/*
 * Carries the short form of an astronaut record (id, url, name, status, agency and image) as a
 * Gson-mapped bean whose JSON keys come from @SerializedName. name, status, agency and image can
 * be set through void setters or through fluent methods that return this. id and url are written
 * only by their null initializers or by Gson during parsing. equals, hashCode and toString cover
 * the same six fields in the same order.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class AstronautNormal {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("status")
    private AstronautStatus status = null;

    @SerializedName("agency")
    private AllOfAstronautNormalAgency agency = null;

    @SerializedName("image")
    private AllOfAstronautNormalImage image = null;

    /**
     * Indents a nested value's multi-line text: each line break gets four spaces after it. An
     * agency whose toString spans three lines therefore prints with its second and third lines one
     * level deeper. null prints as null.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    
    public AstronautNormal agency(AllOfAstronautNormalAgency agency) {
        this.agency = agency;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so an object of any other class, including a
        // subclass, never equals an AstronautNormal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AstronautNormal astronautNormal = (AstronautNormal) o;
        // Objects.equals treats two null fields as matching, so two freshly constructed instances
        // are equal.
        return Objects.equals(this.id, astronautNormal.id) &&
                Objects.equals(this.url, astronautNormal.url) &&
                Objects.equals(this.name, astronautNormal.name) &&
                Objects.equals(this.status, astronautNormal.status) &&
                Objects.equals(this.agency, astronautNormal.agency) &&
                Objects.equals(this.image, astronautNormal.image);
    }

    /**
     * Get agency
     *
     * @return agency
     */

    @Schema(description = "", required = true)
    public AllOfAstronautNormalAgency getAgency() {
        return agency;
    }

    /**
     * The internally used ID of this resource.
     *
     * @return id
     */

    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    /**
     * Get image
     *
     * @return image
     */

    @Schema(description = "", required = true)
    public AllOfAstronautNormalImage getImage() {
        return image;
    }

    /**
     * Full name of the astronaut.
     *
     * @return name
     */

    @Schema(description = "", required = true)
    public String getName() {
        return name;
    }

    /**
     * Get status
     *
     * @return status
     */

    @Schema(description = "", required = true)
    public AstronautStatus getStatus() {
        return status;
    }

    /**
     * The URL of this resource.
     *
     * @return url
     */

    @Schema(description = "", required = true)
    public String getUrl() {
        return url;
    }

    @Override
    public int hashCode() {
        // Covers the same six fields as equals so equal objects hash alike. Changing one after the
        // object is a HashMap key or HashSet member changes its hash.
        return Objects.hash(id, url, name, status, agency, image);
    }

    
    public AstronautNormal image(AllOfAstronautNormalImage image) {
        this.image = image;
        return this;
    }

    
    /**
     * Assigns the value as given, null included, and returns this so calls chain, for example new
     * AstronautNormal().name(n).status(s).
     */
    public AstronautNormal name(String name) {
        this.name = name;
        return this;
    }

    public void setAgency(AllOfAstronautNormalAgency agency) {
        this.agency = agency;
    }

    public void setImage(AllOfAstronautNormalImage image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(AstronautStatus status) {
        this.status = status;
    }

    
    public AstronautNormal status(AstronautStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        return "class AstronautNormal {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    url: " + toIndentedString(url) + "\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "    status: " + toIndentedString(status) + "\n" +
                "    agency: " + toIndentedString(agency) + "\n" +
                "    image: " + toIndentedString(image) + "\n" +
                "}";
    }
}
