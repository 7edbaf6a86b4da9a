/*
 * Holds the detailed form of a single launcher as Gson maps it to and from JSON, with
 * @SerializedName tying keys such as serial_number and last_launch_date to camelCase fields.
 * Besides identity, status and image, it carries landing and flight counts, first and last launch
 * timestamps and a nested launcher configuration. Fields change through fluent methods that return
 * this or through void setters, and both write the same state. responseMode, id, url, image and
 * fastestTurnaround have neither kind, so Gson fills them by writing the fields directly. equals,
 * hashCode and toString all cover the same sixteen fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

public class LauncherDetailed implements PolymorphicLauncherEndpoint  {
  /**
   * Preset to "detailed", and this class has no setter or fluent method for it, so it keeps that
   * value unless Gson overwrites it from response_mode.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("flight_proven")
  private Boolean flightProven = null;

  @SerializedName("serial_number")
  private String serialNumber = null;

  @SerializedName("is_placeholder")
  private Boolean isPlaceholder = null;

  @SerializedName("status")
  private AllOfLauncherDetailedStatus status = null;

  @SerializedName("image")
  private AllOfLauncherDetailedImage image = null;

  @SerializedName("details")
  private String details = null;

  /**
   * The landing and flight counts are boxed Integers that stay null when unset or absent. Code
   * that computes with them, such as successfulLandings divided by attemptedLandings, must handle
   * null and a zero attemptedLandings first. Nothing in this class checks that successes do not
   * exceed attempts.
   */
  @SerializedName("successful_landings")
  private Integer successfulLandings = null;

  @SerializedName("attempted_landings")
  private Integer attemptedLandings = null;

  @SerializedName("flights")
  private Integer flights = null;

  /**
   * OffsetDateTime equality compares the local date-time and the offset together. So 10:00Z and
   * 11:00+01:00, though the same instant, make two otherwise identical objects unequal in equals.
   */
  @SerializedName("last_launch_date")
  private OffsetDateTime lastLaunchDate = null;

  @SerializedName("first_launch_date")
  private OffsetDateTime firstLaunchDate = null;

  /**
   * A plain String with no getter, setter or fluent method in this class. It is read only by
   * equals, hashCode and toString, and it gets its value from Gson via fastest_turnaround.
   */
  @SerializedName("fastest_turnaround")
  private String fastestTurnaround = null;

  @SerializedName("launcher_config")
  private AllOfLauncherDetailedLauncherConfig launcherConfig = null;

  /**
   * Works like the helper in the other launcher models: null prints as null, and every newline in
   * a nested value's text gains four spaces. This keeps the nested launcherConfig block one level
   * deeper in the output.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * A fluent setter: it assigns the field and returns this, so calls like new
   * LauncherDetailed().flights(5).attemptedLandings(3) act on one object.
   */
  public LauncherDetailed attemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
    return this;
  }

   /**
   * Get attemptedLandings
   * @return attemptedLandings
  **/
  @Schema(description = "")
  public Integer getAttemptedLandings() {
    return attemptedLandings;
  }

  public LauncherDetailed details(String details) {
    this.details = details;
    return this;
  }

   /**
   * Get details
   * @return details
  **/
  @Schema(description = "")
  public String getDetails() {
    return details;
  }


  /**
   * The getClass check means a LauncherDetailed never equals a LauncherMini or any subclass, even
   * when the shared fields match. Each of the sixteen fields is compared with Objects.equals,
   * which treats two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LauncherDetailed launcherDetailed = (LauncherDetailed) o;
    return Objects.equals(this.responseMode, launcherDetailed.responseMode) &&
        Objects.equals(this.id, launcherDetailed.id) &&
        Objects.equals(this.url, launcherDetailed.url) &&
        Objects.equals(this.flightProven, launcherDetailed.flightProven) &&
        Objects.equals(this.serialNumber, launcherDetailed.serialNumber) &&
        Objects.equals(this.isPlaceholder, launcherDetailed.isPlaceholder) &&
        Objects.equals(this.status, launcherDetailed.status) &&
        Objects.equals(this.image, launcherDetailed.image) &&
        Objects.equals(this.details, launcherDetailed.details) &&
        Objects.equals(this.successfulLandings, launcherDetailed.successfulLandings) &&
        Objects.equals(this.attemptedLandings, launcherDetailed.attemptedLandings) &&
        Objects.equals(this.flights, launcherDetailed.flights) &&
        Objects.equals(this.lastLaunchDate, launcherDetailed.lastLaunchDate) &&
        Objects.equals(this.firstLaunchDate, launcherDetailed.firstLaunchDate) &&
        Objects.equals(this.fastestTurnaround, launcherDetailed.fastestTurnaround) &&
        Objects.equals(this.launcherConfig, launcherDetailed.launcherConfig);
  }

  public LauncherDetailed firstLaunchDate(OffsetDateTime firstLaunchDate) {
    this.firstLaunchDate = firstLaunchDate;
    return this;
  }

   /**
   * Get firstLaunchDate
   * @return firstLaunchDate
  **/
  @Schema(description = "")
  public OffsetDateTime getFirstLaunchDate() {
    return firstLaunchDate;
  }

  public LauncherDetailed flightProven(Boolean flightProven) {
    this.flightProven = flightProven;
    return this;
  }

   /**
   * Get flightProven
   * @return flightProven
  **/
  @Schema(description = "")
  public Boolean isFlightProven() {
    // Returns a boxed Boolean that is null when unset, so using it directly as a condition throws
    // NullPointerException in that case.
    return flightProven;
  }

  public LauncherDetailed flights(Integer flights) {
    this.flights = flights;
    return this;
  }

   /**
   * Get flights
   * @return flights
  **/
  @Schema(description = "")
  public Integer getFlights() {
    return flights;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

   /**
   * Get image
   * @return image
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherDetailedImage getImage() {
    return image;
  }

   /**
   * Get isPlaceholder
   * @return isPlaceholder
  **/
  @Schema(description = "")
  public Boolean isIsPlaceholder() {
    return isPlaceholder;
  }

  /**
   * Fluent form of setIsPlaceholder. The getter is isIsPlaceholder because the field name already
   * starts with is.
   */
  public LauncherDetailed isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }

   /**
   * Get lastLaunchDate
   * @return lastLaunchDate
  **/
  @Schema(description = "")
  public OffsetDateTime getLastLaunchDate() {
    return lastLaunchDate;
  }

  public LauncherDetailed lastLaunchDate(OffsetDateTime lastLaunchDate) {
    this.lastLaunchDate = lastLaunchDate;
    return this;
  }

   /**
   * Get launcherConfig
   * @return launcherConfig
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherDetailedLauncherConfig getLauncherConfig() {
    return launcherConfig;
  }

  /**
   * Stores the given reference as is, so later changes to that nested object also change this
   * one's equals, hashCode and toString results.
   */
  public LauncherDetailed launcherConfig(AllOfLauncherDetailedLauncherConfig launcherConfig) {
    this.launcherConfig = launcherConfig;
    return this;
  }

   /**
   * Get responseMode
   * @return responseMode
  **/
  @Schema(required = true, description = "")
  public String getResponseMode() {
    return responseMode;
  }

  public LauncherDetailed serialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }

   /**
   * Get serialNumber
   * @return serialNumber
  **/
  @Schema(description = "")
  public String getSerialNumber() {
    return serialNumber;
  }

  public LauncherDetailed status(AllOfLauncherDetailedStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherDetailedStatus getStatus() {
    return status;
  }

  public LauncherDetailed successfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
    return this;
  }

   /**
   * Get successfulLandings
   * @return successfulLandings
  **/
  @Schema(description = "")
  public Integer getSuccessfulLandings() {
    return successfulLandings;
  }

   /**
   * Get url
   * @return url
  **/
  @Schema(required = true, description = "")
  public String getUrl() {
    return url;
  }

  /**
   * Hashes the same sixteen fields that equals compares, so equal objects get equal hash codes.
   * Changing any field after putting the object in a hash-based collection leaves it under its old
   * hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(responseMode, id, url, flightProven, serialNumber, isPlaceholder, status, image, details, successfulLandings, attemptedLandings, flights, lastLaunchDate, firstLaunchDate, fastestTurnaround, launcherConfig);
  }

  /**
   * The void setters mirror the fluent methods field for field but do not return the object, so
   * they cannot be chained.
   */
  public void setAttemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  public void setFirstLaunchDate(OffsetDateTime firstLaunchDate) {
    this.firstLaunchDate = firstLaunchDate;
  }

  public void setFlightProven(Boolean flightProven) {
    this.flightProven = flightProven;
  }

  public void setFlights(Integer flights) {
    this.flights = flights;
  }

  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }

  public void setLastLaunchDate(OffsetDateTime lastLaunchDate) {
    this.lastLaunchDate = lastLaunchDate;
  }

  public void setLauncherConfig(AllOfLauncherDetailedLauncherConfig launcherConfig) {
    this.launcherConfig = launcherConfig;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setStatus(AllOfLauncherDetailedStatus status) {
    this.status = status;
  }

  public void setSuccessfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
  }


  /**
   * Prints all sixteen fields, fastestTurnaround included, in declaration order with one labelled
   * line each. Null values appear as the word null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LauncherDetailed {\n");
    
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    flightProven: ").append(toIndentedString(flightProven)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    isPlaceholder: ").append(toIndentedString(isPlaceholder)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    details: ").append(toIndentedString(details)).append("\n");
    sb.append("    successfulLandings: ").append(toIndentedString(successfulLandings)).append("\n");
    sb.append("    attemptedLandings: ").append(toIndentedString(attemptedLandings)).append("\n");
    sb.append("    flights: ").append(toIndentedString(flights)).append("\n");
    sb.append("    lastLaunchDate: ").append(toIndentedString(lastLaunchDate)).append("\n");
    sb.append("    firstLaunchDate: ").append(toIndentedString(firstLaunchDate)).append("\n");
    sb.append("    fastestTurnaround: ").append(toIndentedString(fastestTurnaround)).append("\n");
    sb.append("    launcherConfig: ").append(toIndentedString(launcherConfig)).append("\n");
    sb.append("}");
    return sb.toString();
  }


}
