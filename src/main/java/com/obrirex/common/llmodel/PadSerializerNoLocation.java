/*
 * Holds a launch pad record for Gson binding, with @SerializedName mapping the JSON keys onto
 * camelCase fields. It carries the same pad details as a full pad record but has no location
 * field, and its agencies, image and country use the AgencyMini, AllOfPadSerializerNoLocationImage
 * and AllOfPadSerializerNoLocationCountry types. Data enters through Gson, void setters or
 * chainable methods returning this, and equals, hashCode and toString cover the same seventeen
 * fields in declaration order. Because it is a separate class, the getClass test in equals keeps
 * it from ever equalling a Pad with matching values.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * PadSerializerNoLocation
 */
public class PadSerializerNoLocation {
  /**
   * Nothing in this class assigns id, url or fastestTurnaround after construction; they hold the
   * values Gson put in the fields, or null.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("active")
  private Boolean active = null;

  /**
   * Initialised to an empty list so addAgenciesItem can append without a prior setter call; JSON
   * without an agencies key leaves it empty.
   */
  @SerializedName("agencies")
  private List<AgencyMini> agencies = new ArrayList<>();

  @SerializedName("name")
  private String name = null;

  @SerializedName("image")
  private AllOfPadSerializerNoLocationImage image = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("info_url")
  private String infoUrl = null;

  @SerializedName("wiki_url")
  private String wikiUrl = null;

  @SerializedName("map_url")
  private String mapUrl = null;

  /**
   * Latitude and longitude are boxed Doubles so an absent coordinate stays null instead of
   * defaulting to 0.0.
   */
  @SerializedName("latitude")
  private Double latitude = null;

  @SerializedName("longitude")
  private Double longitude = null;

  @SerializedName("country")
  private AllOfPadSerializerNoLocationCountry country = null;

  @SerializedName("map_image")
  private String mapImage = null;

  @SerializedName("total_launch_count")
  private Integer totalLaunchCount = null;

  @SerializedName("orbital_launch_attempt_count")
  private Integer orbitalLaunchAttemptCount = null;

  @SerializedName("fastest_turnaround")
  private String fastestTurnaround = null;

  /**
   * Keeps nested output readable: null becomes "null", and each line break in the value's text is
   * followed by four spaces, e.g. "x\ny" becomes "x\n    y".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public PadSerializerNoLocation active(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Adds to the current list in place; if agencies was replaced with null this throws
   * NullPointerException, and with an unmodifiable list the add fails.
   */
  public PadSerializerNoLocation addAgenciesItem(AgencyMini agenciesItem) {
    this.agencies.add(agenciesItem);
    return this;
  }

  /**
   * Keeps the given list itself, not a copy, so the caller and this object share it from then on.
   */
  public PadSerializerNoLocation agencies(List<AgencyMini> agencies) {
    this.agencies = agencies;
    return this;
  }

   /**
   * Get active
   * 
   * @return active
  **/
  @Schema(description = "")
  public Boolean isActive() {
    // May return null when active was never set; compare with Boolean.TRUE.equals(...) rather than
    // unboxing.
    return active;
  }

   /**
   * Get agencies
   * 
   * @return agencies
  **/
  @Schema(required = true, description = "")
  public List<AgencyMini> getAgencies() {
    // Hands out the internal list, so callers can change this object's agencies through the
    // result.
    return agencies;
  }

  public PadSerializerNoLocation country(AllOfPadSerializerNoLocationCountry country) {
    this.country = country;
    return this;
  }

   /**
   * Get country
   * 
   * @return country
  **/
  @Schema(required = true, description = "")
  public AllOfPadSerializerNoLocationCountry getCountry() {
    // The required flag on the schema annotation is documentation only; this getter returns null
    // if country was never set.
    return country;
  }

  public PadSerializerNoLocation description(String description) {
    this.description = description;
    return this;
  }

   /**
   * Get description
   * 
   * @return description
  **/
  @Schema(description = "")
  public String getDescription() {
    return description;
  }

   /**
   * Get fastestTurnaround
   * 
   * @return fastestTurnaround
  **/
  @Schema(required = true, description = "")
  public String getFastestTurnaround() {
    return fastestTurnaround;
  }

   /**
   * Get id
   * 
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

   /**
   * Get image
   * 
   * @return image
  **/
  @Schema(required = true, description = "")
  public AllOfPadSerializerNoLocationImage getImage() {
    return image;
  }

   /**
   * Get infoUrl
   * 
   * @return infoUrl
  **/
  @Schema(description = "")
  public String getInfoUrl() {
    return infoUrl;
  }

   /**
   * Get latitude
   * 
   * @return latitude
  **/
  @Schema(description = "")
  public Double getLatitude() {
    return latitude;
  }

   /**
   * Get longitude
   * 
   * @return longitude
  **/
  @Schema(description = "")
  public Double getLongitude() {
    return longitude;
  }

   /**
   * Get mapImage
   * 
   * @return mapImage
  **/
  @Schema(description = "")
  public String getMapImage() {
    return mapImage;
  }

   /**
   * Get mapUrl
   * 
   * @return mapUrl
  **/
  @Schema(description = "")
  public String getMapUrl() {
    return mapUrl;
  }

   /**
   * Get name
   * 
   * @return name
  **/
  @Schema(description = "")
  public String getName() {
    return name;
  }

   /**
   * Get orbitalLaunchAttemptCount
   * 
   * @return orbitalLaunchAttemptCount
  **/
  @Schema(description = "")
  public Integer getOrbitalLaunchAttemptCount() {
    return orbitalLaunchAttemptCount;
  }

   /**
   * Get totalLaunchCount
   * 
   * @return totalLaunchCount
  **/
  @Schema(description = "")
  public Integer getTotalLaunchCount() {
    return totalLaunchCount;
  }

   /**
   * Get url
   * 
   * @return url
  **/
  @Schema(required = true, description = "")
  public String getUrl() {
    return url;
  }

   /**
   * Get wikiUrl
   * 
   * @return wikiUrl
  **/
  @Schema(description = "")
  public String getWikiUrl() {
    return wikiUrl;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class comparison, so neither a subclass nor any other class holding the same values is
    // ever counted equal.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    PadSerializerNoLocation padSerializerNoLocation = (PadSerializerNoLocation) o;
    // Every field must match under Objects.equals, where null equals null; agencies must hold
    // equal AgencyMini items in the same order, and doubles use Double.equals, so NaN matches NaN
    // while 0.0 and -0.0 differ.
    return Objects.equals(this.id, padSerializerNoLocation.id) &&
        Objects.equals(this.url, padSerializerNoLocation.url) &&
        Objects.equals(this.active, padSerializerNoLocation.active) &&
        Objects.equals(this.agencies, padSerializerNoLocation.agencies) &&
        Objects.equals(this.name, padSerializerNoLocation.name) &&
        Objects.equals(this.image, padSerializerNoLocation.image) &&
        Objects.equals(this.description, padSerializerNoLocation.description) &&
        Objects.equals(this.infoUrl, padSerializerNoLocation.infoUrl) &&
        Objects.equals(this.wikiUrl, padSerializerNoLocation.wikiUrl) &&
        Objects.equals(this.mapUrl, padSerializerNoLocation.mapUrl) &&
        Objects.equals(this.latitude, padSerializerNoLocation.latitude) &&
        Objects.equals(this.longitude, padSerializerNoLocation.longitude) &&
        Objects.equals(this.country, padSerializerNoLocation.country) &&
        Objects.equals(this.mapImage, padSerializerNoLocation.mapImage) &&
        Objects.equals(this.totalLaunchCount, padSerializerNoLocation.totalLaunchCount) &&
        Objects.equals(this.orbitalLaunchAttemptCount, padSerializerNoLocation.orbitalLaunchAttemptCount) &&
        Objects.equals(this.fastestTurnaround, padSerializerNoLocation.fastestTurnaround);
  }

  @Override
  public int hashCode() {
    // Uses the same seventeen fields as equals, keeping equal objects on equal hash codes;
    // changing agencies in place alters the hash of an object already stored in a hash-based
    // collection.
    return Objects.hash(id, url, active, agencies, name, image, description, infoUrl, wikiUrl, mapUrl, latitude, longitude, country, mapImage, totalLaunchCount, orbitalLaunchAttemptCount, fastestTurnaround);
  }

  public PadSerializerNoLocation image(AllOfPadSerializerNoLocationImage image) {
    this.image = image;
    return this;
  }

  public PadSerializerNoLocation infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

  public PadSerializerNoLocation latitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  public PadSerializerNoLocation longitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  public PadSerializerNoLocation mapImage(String mapImage) {
    this.mapImage = mapImage;
    return this;
  }

  public PadSerializerNoLocation mapUrl(String mapUrl) {
    this.mapUrl = mapUrl;
    return this;
  }

  public PadSerializerNoLocation name(String name) {
    this.name = name;
    return this;
  }

  public PadSerializerNoLocation orbitalLaunchAttemptCount(Integer orbitalLaunchAttemptCount) {
    this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
    return this;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  /**
   * Replaces the list reference outright, with no copy and no null check.
   */
  public void setAgencies(List<AgencyMini> agencies) {
    this.agencies = agencies;
  }

  public void setCountry(AllOfPadSerializerNoLocationCountry country) {
    this.country = country;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImage(AllOfPadSerializerNoLocationImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public void setMapImage(String mapImage) {
    this.mapImage = mapImage;
  }

  public void setMapUrl(String mapUrl) {
    this.mapUrl = mapUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrbitalLaunchAttemptCount(Integer orbitalLaunchAttemptCount) {
    this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
  }

  public void setTotalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
  }

  public void setWikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
  }

  @Override
  public String toString() {
    // Emits one indented "name: value" line per field, wrapped in "class PadSerializerNoLocation {
    // ... }"; nested objects and the agencies list are indented through toIndentedString.
    String sb = "class PadSerializerNoLocation {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    url: " + toIndentedString(url) + "\n" +
        "    active: " + toIndentedString(active) + "\n" +
        "    agencies: " + toIndentedString(agencies) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    description: " + toIndentedString(description) + "\n" +
        "    infoUrl: " + toIndentedString(infoUrl) + "\n" +
        "    wikiUrl: " + toIndentedString(wikiUrl) + "\n" +
        "    mapUrl: " + toIndentedString(mapUrl) + "\n" +
        "    latitude: " + toIndentedString(latitude) + "\n" +
        "    longitude: " + toIndentedString(longitude) + "\n" +
        "    country: " + toIndentedString(country) + "\n" +
        "    mapImage: " + toIndentedString(mapImage) + "\n" +
        "    totalLaunchCount: " + toIndentedString(totalLaunchCount) + "\n" +
        "    orbitalLaunchAttemptCount: " + toIndentedString(orbitalLaunchAttemptCount) + "\n" +
        "    fastestTurnaround: " + toIndentedString(fastestTurnaround) + "\n" +
        "}";
    return sb;
  }

  /**
   * Chainable setter; stores the value, null included, and returns this.
   */
  public PadSerializerNoLocation totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  public PadSerializerNoLocation wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }
}
