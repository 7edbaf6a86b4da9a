/*
 * Holds one launch pad record for JSON binding through Gson, whose @SerializedName annotations map
 * snake_case keys such as info_url and total_launch_count onto camelCase fields. Callers fill it
 * either with void setters or with chainable methods that assign and return this. equals, hashCode
 * and toString each walk the same eighteen fields in the same order, so two pads are
 * interchangeable in hash-based collections exactly when every field matches. The agencies list is
 * the only field with a non-null starting value and the only one that can be changed in place.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Pad
 */
public class Pad {
  /**
   * id, url and fastestTurnaround have no setter or chainable method in this class, so after
   * construction they change only when Gson writes the fields during deserialization.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("active")
  private Boolean active = null;

  /**
   * Starts as an empty list rather than null, so addAgenciesItem works on a fresh object and a
   * payload without an agencies key leaves an empty list.
   */
  @SerializedName("agencies")
  private List<AgencyNormal> agencies = new ArrayList<>();

  @SerializedName("name")
  private String name = null;

  @SerializedName("image")
  private AllOfPadImage image = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("info_url")
  private String infoUrl = null;

  @SerializedName("wiki_url")
  private String wikiUrl = null;

  @SerializedName("map_url")
  private String mapUrl = null;

  /**
   * Boxed Double allows null for a missing coordinate; callers that unbox latitude or longitude
   * must check for null first.
   */
  @SerializedName("latitude")
  private Double latitude = null;

  @SerializedName("longitude")
  private Double longitude = null;

  @SerializedName("country")
  private AllOfPadCountry country = null;

  @SerializedName("map_image")
  private String mapImage = null;

  @SerializedName("total_launch_count")
  private Integer totalLaunchCount = null;

  @SerializedName("orbital_launch_attempt_count")
  private Integer orbitalLaunchAttemptCount = null;

  @SerializedName("fastest_turnaround")
  private String fastestTurnaround = null;

  @SerializedName("location")
  private AllOfPadLocation location = null;

  /**
   * Null prints as "null"; otherwise each newline in the value's own text is followed by four
   * spaces, so a nested object printed as "class X {\n    a: 1\n}" ends up indented one level
   * deeper under its field label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public Pad active(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Appends to whatever list agencies currently holds, so it works on the starting empty list but
   * throws if agencies(null) or setAgencies(null) was called earlier, and an unmodifiable list
   * passed in earlier makes this add fail.
   */
  public Pad addAgenciesItem(AgencyNormal agenciesItem) {
    this.agencies.add(agenciesItem);
    return this;
  }

  /**
   * Stores the caller's list reference without copying, so later changes the caller makes to that
   * list show up in this pad, in equals and in hashCode.
   */
  public Pad agencies(List<AgencyNormal> agencies) {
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
    // Returns the boxed Boolean, which is null when the flag was never set; unboxing it in a plain
    // if throws NullPointerException.
    return active;
  }

  /**
   * Get agencies
   * 
   * @return agencies
  **/
  @Schema(required = true, description = "")
  public List<AgencyNormal> getAgencies() {
    // Returns the live list, not a copy; adding to it changes this pad directly.
    return agencies;
  }

  public Pad country(AllOfPadCountry country) {
    this.country = country;
    return this;
  }

   /**
   * Get country
   * 
   * @return country
  **/
  @Schema(required = true, description = "")
  public AllOfPadCountry getCountry() {
    // required = true only documents the schema; nothing in this class rejects a null country.
    return country;
  }

  public Pad description(String description) {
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
  public AllOfPadImage getImage() {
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
   * Get location
   * 
   * @return location
  **/
  @Schema(required = true, description = "")
  public AllOfPadLocation getLocation() {
    return location;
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
    // The exact-class test means a Pad never equals an instance of any other class, even one with
    // the same field values.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    Pad pad = (Pad) o;
    // Objects.equals treats two nulls as equal; Double.equals counts NaN equal to NaN but 0.0
    // unequal to -0.0, and List.equals compares agencies element by element in order, so the same
    // agencies in a different order make the pads unequal.
    return Objects.equals(this.id, pad.id) &&
        Objects.equals(this.url, pad.url) &&
        Objects.equals(this.active, pad.active) &&
        Objects.equals(this.agencies, pad.agencies) &&
        Objects.equals(this.name, pad.name) &&
        Objects.equals(this.image, pad.image) &&
        Objects.equals(this.description, pad.description) &&
        Objects.equals(this.infoUrl, pad.infoUrl) &&
        Objects.equals(this.wikiUrl, pad.wikiUrl) &&
        Objects.equals(this.mapUrl, pad.mapUrl) &&
        Objects.equals(this.latitude, pad.latitude) &&
        Objects.equals(this.longitude, pad.longitude) &&
        Objects.equals(this.country, pad.country) &&
        Objects.equals(this.mapImage, pad.mapImage) &&
        Objects.equals(this.totalLaunchCount, pad.totalLaunchCount) &&
        Objects.equals(this.orbitalLaunchAttemptCount, pad.orbitalLaunchAttemptCount) &&
        Objects.equals(this.fastestTurnaround, pad.fastestTurnaround) &&
        Objects.equals(this.location, pad.location);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares; because agencies is mutable, adding an agency after
    // the pad is placed in a HashSet changes its hash and the set can no longer find it.
    return Objects.hash(id, url, active, agencies, name, image, description, infoUrl, wikiUrl, mapUrl, latitude, longitude, country, mapImage, totalLaunchCount, orbitalLaunchAttemptCount, fastestTurnaround, location);
  }

  public Pad image(AllOfPadImage image) {
    this.image = image;
    return this;
  }

  public Pad infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

  public Pad latitude(Double latitude) {
    this.latitude = latitude;
    return this;
  }

  public Pad location(AllOfPadLocation location) {
    this.location = location;
    return this;
  }

  public Pad longitude(Double longitude) {
    this.longitude = longitude;
    return this;
  }

  public Pad mapImage(String mapImage) {
    this.mapImage = mapImage;
    return this;
  }

  public Pad mapUrl(String mapUrl) {
    this.mapUrl = mapUrl;
    return this;
  }

  public Pad name(String name) {
    this.name = name;
    return this;
  }

  public Pad orbitalLaunchAttemptCount(Integer orbitalLaunchAttemptCount) {
    this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
    return this;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  /**
   * Same effect as agencies(...) without chaining; the list is kept by reference.
   */
  public void setAgencies(List<AgencyNormal> agencies) {
    this.agencies = agencies;
  }

  public void setCountry(AllOfPadCountry country) {
    this.country = country;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImage(AllOfPadImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLocation(AllOfPadLocation location) {
    this.location = location;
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
    // Builds a block with one "    field: value" line per field in declaration order; nested
    // values go through toIndentedString so their extra lines stay indented.
    String sb = "class Pad {\n" +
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
        "    location: " + toIndentedString(location) + "\n" +
        "}";
    return sb;
  }

  /**
   * Chainable form of setTotalLaunchCount; null is accepted and stored as is.
   */
  public Pad totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  public Pad wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }
}
