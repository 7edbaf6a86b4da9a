/*
 * Holds one spacecraft configuration in the "detailed" response mode as a Gson-mapped data object.
 * Each field is bound to a snake_case JSON key through @SerializedName, and getters carry Swagger
 * @Schema metadata, with some marked as required. Values can be set in two ways: fluent methods
 * that assign and return this so calls can be chained, and void setters in JavaBean style. equals,
 * hashCode and toString all cover the same thirty fields, and toString hands nested values to a
 * helper that indents their multi-line output.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PolymorphicSpacecraftConfigurationEndpoint, and its responseMode value is fixed at
 * "detailed" unless deserialization replaces it. Every field except responseMode and family starts
 * as null, meaning the value was absent. Boxed types are used throughout so that absent stays
 * distinguishable from zero or false.
 */
public class SpacecraftConfigDetailed implements PolymorphicSpacecraftConfigurationEndpoint {
  /**
   * Has a getter but no setter or fluent method, so in code it can only change through Gson
   * writing the response_mode key during deserialization. It takes part in equals and hashCode, so
   * two objects with different modes are never equal.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Boxed Integer, so a missing id reads as null rather than 0; unboxing it into an int while null
   * throws NullPointerException.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("type")
  private SpacecraftConfigType type = null;

  @SerializedName("agency")
  private AgencyNormal agency = null;

  /**
   * Starts as an empty ArrayList so that addFamilyItem works on a new object without first calling
   * setFamily or family(...). Both of those replace the list reference, and once it is null,
   * addFamilyItem throws NullPointerException.
   */
  @SerializedName("family")
  private List<SpacecraftConfigFamilyDetailed> family = new ArrayList<SpacecraftConfigFamilyDetailed>();

  @SerializedName("in_use")
  private Boolean inUse = null;

  /**
   * Typed as AllOfSpacecraftConfigDetailedImage and is compared, hashed and printed like any other
   * field.
   */
  @SerializedName("image")
  private AllOfSpacecraftConfigDetailedImage image = null;

  @SerializedName("capability")
  private String capability = null;

  @SerializedName("history")
  private String history = null;

  @SerializedName("details")
  private String details = null;

  @SerializedName("maiden_flight")
  private LocalDate maidenFlight = null;

  @SerializedName("height")
  private Double height = null;

  @SerializedName("diameter")
  private Double diameter = null;

  @SerializedName("human_rated")
  private Boolean humanRated = null;

  @SerializedName("crew_capacity")
  private Integer crewCapacity = null;

  @SerializedName("payload_capacity")
  private Integer payloadCapacity = null;

  @SerializedName("payload_return_capacity")
  private Integer payloadReturnCapacity = null;

  @SerializedName("flight_life")
  private String flightLife = null;

  @SerializedName("wiki_link")
  private String wikiLink = null;

  @SerializedName("info_link")
  private String infoLink = null;

  /**
   * The counters from here to failedLandings are stored independently, and nothing in this class
   * checks that they agree with each other. For example, successfulLaunches plus failedLaunches is
   * never compared against totalLaunchCount.
   */
  @SerializedName("spacecraft_flown")
  private Integer spacecraftFlown = null;

  @SerializedName("total_launch_count")
  private Integer totalLaunchCount = null;

  @SerializedName("successful_launches")
  private Integer successfulLaunches = null;

  @SerializedName("failed_launches")
  private Integer failedLaunches = null;

  @SerializedName("attempted_landings")
  private Integer attemptedLandings = null;

  @SerializedName("successful_landings")
  private Integer successfulLandings = null;

  @SerializedName("failed_landings")
  private Integer failedLandings = null;

  @SerializedName("fastest_turnaround")
  private String fastestTurnaround = null;

  /**
   * Appends to whatever list family currently refers to, so a caller-supplied list passed to
   * family(...) or setFamily is changed in place. Duplicates are kept and order is preserved, and
   * both affect equals because List.equals is order-sensitive.
   */
  public SpacecraftConfigDetailed addFamilyItem(SpacecraftConfigFamilyDetailed familyItem) {
    this.family.add(familyItem);
    return this;
  }

   /**
   * Get agency
   * @return agency
  **/
  
  @Schema(required = true, description = "")
  public AgencyNormal getAgency() {
    // The @Schema required flag only documents the API for Swagger; nothing in this class enforces
    // it, so this can still return null.
    return agency;
  }

   /**
   * Get attemptedLandings
   * @return attemptedLandings
  **/
  
  @Schema(description = "")
  public Integer getAttemptedLandings() {
    return attemptedLandings;
  }

   /**
   * Get capability
   * @return capability
  **/
  
  @Schema(description = "")
  public String getCapability() {
    return capability;
  }

   /**
   * Get crewCapacity
   * @return crewCapacity
  **/
  
  @Schema(description = "")
  public Integer getCrewCapacity() {
    return crewCapacity;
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
   * Get diameter
   * @return diameter
  **/
  
  @Schema(description = "")
  public Double getDiameter() {
    return diameter;
  }

   /**
   * Get failedLandings
   * @return failedLandings
  **/
  
  @Schema(description = "")
  public Integer getFailedLandings() {
    return failedLandings;
  }

   /**
   * Get failedLaunches
   * @return failedLaunches
  **/
  
  @Schema(description = "")
  public Integer getFailedLaunches() {
    return failedLaunches;
  }

   /**
   * Get family
   * @return family
  **/
  
  @Schema(required = true, description = "")
  public List<SpacecraftConfigFamilyDetailed> getFamily() {
    // Returns the stored list itself rather than a copy, so changes made through it also change
    // this object's equals and hashCode results.
    return family;
  }

   /**
   * Get fastestTurnaround
   * @return fastestTurnaround
  **/
  
  @Schema(required = true, description = "")
  public String getFastestTurnaround() {
    // Marked required in the schema even though the value is a free-form String and may be null in
    // this object.
    return fastestTurnaround;
  }

   /**
   * Get flightLife
   * @return flightLife
  **/
  
  @Schema(description = "")
  public String getFlightLife() {
    return flightLife;
  }

   /**
   * Get height
   * @return height
  **/
  
  @Schema(description = "")
  public Double getHeight() {
    return height;
  }

   /**
   * Get history
   * @return history
  **/
  
  @Schema(description = "")
  public String getHistory() {
    return history;
  }

   /**
   * Get id
   * @return id
  **/
  
  @Schema(required = true, description = "")
  public Integer getId() {
    // Null until set or deserialized, despite the required flag in the schema.
    return id;
  }

   /**
   * Get image
   * @return image
  **/
  
  @Schema(required = true, description = "")
  public AllOfSpacecraftConfigDetailedImage getImage() {
    return image;
  }

   /**
   * Get infoLink
   * @return infoLink
  **/
  
  @Schema(description = "")
  public String getInfoLink() {
    return infoLink;
  }

   /**
   * Get maidenFlight
   * @return maidenFlight
  **/
  
  @Schema(description = "")
  public LocalDate getMaidenFlight() {
    return maidenFlight;
  }

   /**
   * Get name
   * @return name
  **/
  
  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }

   /**
   * Get payloadCapacity
   * @return payloadCapacity
  **/
  
  @Schema(description = "")
  public Integer getPayloadCapacity() {
    return payloadCapacity;
  }

   /**
   * Get payloadReturnCapacity
   * @return payloadReturnCapacity
  **/
  
  @Schema(description = "")
  public Integer getPayloadReturnCapacity() {
    return payloadReturnCapacity;
  }

   /**
   * Get responseMode
   * @return responseMode
  **/
  
  @Schema(required = true, description = "")
  public String getResponseMode() {
    // Unless Gson overwrote it, returns the initializer value "detailed"; no method here changes
    // it.
    return responseMode;
  }

   /**
   * Get spacecraftFlown
   * @return spacecraftFlown
  **/
  
  @Schema(description = "")
  public Integer getSpacecraftFlown() {
    return spacecraftFlown;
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
   * Get successfulLaunches
   * @return successfulLaunches
  **/
  
  @Schema(description = "")
  public Integer getSuccessfulLaunches() {
    return successfulLaunches;
  }

   /**
   * Get totalLaunchCount
   * @return totalLaunchCount
  **/
  
  @Schema(description = "")
  public Integer getTotalLaunchCount() {
    return totalLaunchCount;
  }

   /**
   * Get type
   * @return type
  **/
  
  @Schema(required = true, description = "")
  public SpacecraftConfigType getType() {
    return type;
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
   * Get wikiLink
   * @return wikiLink
  **/
  
  @Schema(description = "")
  public String getWikiLink() {
    return wikiLink;
  }

   /**
   * Get humanRated
   * @return humanRated
  **/
  @Schema(description = "")
  public Boolean isHumanRated() {
    // Uses the is-prefix but returns a boxed Boolean that may be null; assigning it to a primitive
    // boolean unboxes it and throws NullPointerException when null.
    return humanRated;
  }

   /**
   * Get inUse
   * @return inUse
  **/
  @Schema(description = "")
  public Boolean isInUse() {
    // Same null caveat as isHumanRated: null means the in_use key was absent, which is distinct
    // from false.
    return inUse;
  }

  /**
   * Fluent form of setAgency: it does the same assignment and returns this, so calls can be
   * chained as new SpacecraftConfigDetailed().agency(a).name(n).
   */
  public SpacecraftConfigDetailed agency(AgencyNormal agency) {
    this.agency = agency;
    return this;
  }

  public void setAgency(AgencyNormal agency) {
    this.agency = agency;
  }

  public SpacecraftConfigDetailed attemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
    return this;
  }

  public SpacecraftConfigDetailed capability(String capability) {
    this.capability = capability;
    return this;
  }

  public SpacecraftConfigDetailed crewCapacity(Integer crewCapacity) {
    this.crewCapacity = crewCapacity;
    return this;
  }

  public SpacecraftConfigDetailed details(String details) {
    this.details = details;
    return this;
  }

  public SpacecraftConfigDetailed diameter(Double diameter) {
    this.diameter = diameter;
    return this;
  }

  /**
   * Value equality across all thirty fields, kept in step with hashCode; a field added to one must
   * be added to the other or hash-based collections break.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
    // plain SpacecraftConfigDetailed even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SpacecraftConfigDetailed spacecraftConfigDetailed = (SpacecraftConfigDetailed) o;
    // Objects.equals treats two nulls as equal, so two fresh objects compare equal. Doubles
    // compare through Double.equals, so NaN equals NaN but 0.0 does not equal -0.0. The family
    // lists must hold equal elements in the same order.
    return Objects.equals(responseMode, spacecraftConfigDetailed.responseMode) &&
        Objects.equals(id, spacecraftConfigDetailed.id) &&
        Objects.equals(url, spacecraftConfigDetailed.url) &&
        Objects.equals(name, spacecraftConfigDetailed.name) &&
        Objects.equals(type, spacecraftConfigDetailed.type) &&
        Objects.equals(agency, spacecraftConfigDetailed.agency) &&
        Objects.equals(family, spacecraftConfigDetailed.family) &&
        Objects.equals(inUse, spacecraftConfigDetailed.inUse) &&
        Objects.equals(image, spacecraftConfigDetailed.image) &&
        Objects.equals(capability, spacecraftConfigDetailed.capability) &&
        Objects.equals(history, spacecraftConfigDetailed.history) &&
        Objects.equals(details, spacecraftConfigDetailed.details) &&
        Objects.equals(maidenFlight, spacecraftConfigDetailed.maidenFlight) &&
        Objects.equals(height, spacecraftConfigDetailed.height) &&
        Objects.equals(diameter, spacecraftConfigDetailed.diameter) &&
        Objects.equals(humanRated, spacecraftConfigDetailed.humanRated) &&
        Objects.equals(crewCapacity, spacecraftConfigDetailed.crewCapacity) &&
        Objects.equals(payloadCapacity, spacecraftConfigDetailed.payloadCapacity) &&
        Objects.equals(payloadReturnCapacity, spacecraftConfigDetailed.payloadReturnCapacity) &&
        Objects.equals(flightLife, spacecraftConfigDetailed.flightLife) &&
        Objects.equals(wikiLink, spacecraftConfigDetailed.wikiLink) &&
        Objects.equals(infoLink, spacecraftConfigDetailed.infoLink) &&
        Objects.equals(spacecraftFlown, spacecraftConfigDetailed.spacecraftFlown) &&
        Objects.equals(totalLaunchCount, spacecraftConfigDetailed.totalLaunchCount) &&
        Objects.equals(successfulLaunches, spacecraftConfigDetailed.successfulLaunches) &&
        Objects.equals(failedLaunches, spacecraftConfigDetailed.failedLaunches) &&
        Objects.equals(attemptedLandings, spacecraftConfigDetailed.attemptedLandings) &&
        Objects.equals(successfulLandings, spacecraftConfigDetailed.successfulLandings) &&
        Objects.equals(failedLandings, spacecraftConfigDetailed.failedLandings) &&
        Objects.equals(fastestTurnaround, spacecraftConfigDetailed.fastestTurnaround);
  }

  public SpacecraftConfigDetailed failedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
    return this;
  }

  public SpacecraftConfigDetailed failedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
    return this;
  }

  /**
   * Stores the given list reference without copying, so the caller and this object share it and
   * later edits on either side are visible to both; passing null disables addFamilyItem.
   */
  public SpacecraftConfigDetailed family(List<SpacecraftConfigFamilyDetailed> family) {
    this.family = family;
    return this;
  }

  public SpacecraftConfigDetailed flightLife(String flightLife) {
    this.flightLife = flightLife;
    return this;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields in the same order that equals compares, which keeps equal objects at
    // equal hashes; null fields contribute 0. Because family is a mutable shared list, changing it
    // after the object is placed in a HashSet or used as a HashMap key makes it unfindable there.
    return Objects.hash(responseMode, id, url, name, type, agency, family, inUse, image, capability, history,
        details, maidenFlight, height, diameter, humanRated, crewCapacity, payloadCapacity,
        payloadReturnCapacity, flightLife, wikiLink, infoLink, spacecraftFlown, totalLaunchCount,
        successfulLaunches, failedLaunches, attemptedLandings, successfulLandings, failedLandings,
        fastestTurnaround);
  }

  public SpacecraftConfigDetailed height(Double height) {
    this.height = height;
    return this;
  }

  public SpacecraftConfigDetailed history(String history) {
    this.history = history;
    return this;
  }

  /**
   * Accepts null, which clears the flag back to "absent" rather than setting it to false.
   */
  public SpacecraftConfigDetailed humanRated(Boolean humanRated) {
    this.humanRated = humanRated;
    return this;
  }

  public SpacecraftConfigDetailed image(AllOfSpacecraftConfigDetailedImage image) {
    this.image = image;
    return this;
  }

  public SpacecraftConfigDetailed inUse(Boolean inUse) {
    this.inUse = inUse;
    return this;
  }

  public SpacecraftConfigDetailed infoLink(String infoLink) {
    this.infoLink = infoLink;
    return this;
  }

  /**
   * Stores the LocalDate as given; LocalDate is immutable, so sharing the reference is harmless.
   */
  public SpacecraftConfigDetailed maidenFlight(LocalDate maidenFlight) {
    this.maidenFlight = maidenFlight;
    return this;
  }

  public SpacecraftConfigDetailed name(String name) {
    this.name = name;
    return this;
  }

  public SpacecraftConfigDetailed payloadCapacity(Integer payloadCapacity) {
    this.payloadCapacity = payloadCapacity;
    return this;
  }

  public SpacecraftConfigDetailed payloadReturnCapacity(Integer payloadReturnCapacity) {
    this.payloadReturnCapacity = payloadReturnCapacity;
    return this;
  }

  /**
   * Void JavaBean-style counterpart of attemptedLandings(...): it makes the same assignment but
   * returns nothing, so it cannot be chained.
   */
  public void setAttemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
  }

  public void setCapability(String capability) {
    this.capability = capability;
  }

  public void setCrewCapacity(Integer crewCapacity) {
    this.crewCapacity = crewCapacity;
  }

  public void setDetails(String details) {
    this.details = details;
  }

  public void setDiameter(Double diameter) {
    this.diameter = diameter;
  }

  public void setFailedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
  }

  public void setFailedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
  }

  /**
   * Replaces the list reference outright, dropping any items previously added through
   * addFamilyItem.
   */
  public void setFamily(List<SpacecraftConfigFamilyDetailed> family) {
    this.family = family;
  }

  public void setFlightLife(String flightLife) {
    this.flightLife = flightLife;
  }

  public void setHeight(Double height) {
    this.height = height;
  }

  public void setHistory(String history) {
    this.history = history;
  }

  public void setHumanRated(Boolean humanRated) {
    this.humanRated = humanRated;
  }

  public void setImage(AllOfSpacecraftConfigDetailedImage image) {
    this.image = image;
  }

  public void setInUse(Boolean inUse) {
    this.inUse = inUse;
  }

  public void setInfoLink(String infoLink) {
    this.infoLink = infoLink;
  }

  public void setMaidenFlight(LocalDate maidenFlight) {
    this.maidenFlight = maidenFlight;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPayloadCapacity(Integer payloadCapacity) {
    this.payloadCapacity = payloadCapacity;
  }

  public void setPayloadReturnCapacity(Integer payloadReturnCapacity) {
    this.payloadReturnCapacity = payloadReturnCapacity;
  }

  public void setSpacecraftFlown(Integer spacecraftFlown) {
    this.spacecraftFlown = spacecraftFlown;
  }

  public void setSuccessfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
  }

  public void setSuccessfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
  }

  public void setTotalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
  }

  /**
   * No setter exists for responseMode, unlike every other field, which leaves the mode fixed from
   * code.
   */
  public void setType(SpacecraftConfigType type) {
    this.type = type;
  }

  public void setWikiLink(String wikiLink) {
    this.wikiLink = wikiLink;
  }

  /**
   * Fluent counterpart of setSpacecraftFlown; no range check, so negative counts are stored as
   * given.
   */
  public SpacecraftConfigDetailed spacecraftFlown(Integer spacecraftFlown) {
    this.spacecraftFlown = spacecraftFlown;
    return this;
  }

  public SpacecraftConfigDetailed successfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
    return this;
  }

  public SpacecraftConfigDetailed successfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
    return this;
  }

  /**
   * Builds a multi-line dump that lists every field, one per line and in declaration order, inside
   * a "class SpacecraftConfigDetailed { ... }" wrapper.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpacecraftConfigDetailed {\n");
    
    // Every value goes through toIndentedString, so null prints as "null" instead of failing. A
    // nested object whose own toString spans several lines stays visually inside this block.
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    agency: ").append(toIndentedString(agency)).append("\n");
    // The list's own toString produces "[...]", and any newlines inside element output are
    // indented by toIndentedString as well.
    sb.append("    family: ").append(toIndentedString(family)).append("\n");
    sb.append("    inUse: ").append(toIndentedString(inUse)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    capability: ").append(toIndentedString(capability)).append("\n");
    sb.append("    history: ").append(toIndentedString(history)).append("\n");
    sb.append("    details: ").append(toIndentedString(details)).append("\n");
    sb.append("    maidenFlight: ").append(toIndentedString(maidenFlight)).append("\n");
    sb.append("    height: ").append(toIndentedString(height)).append("\n");
    sb.append("    diameter: ").append(toIndentedString(diameter)).append("\n");
    sb.append("    humanRated: ").append(toIndentedString(humanRated)).append("\n");
    sb.append("    crewCapacity: ").append(toIndentedString(crewCapacity)).append("\n");
    sb.append("    payloadCapacity: ").append(toIndentedString(payloadCapacity)).append("\n");
    sb.append("    payloadReturnCapacity: ").append(toIndentedString(payloadReturnCapacity)).append("\n");
    sb.append("    flightLife: ").append(toIndentedString(flightLife)).append("\n");
    sb.append("    wikiLink: ").append(toIndentedString(wikiLink)).append("\n");
    sb.append("    infoLink: ").append(toIndentedString(infoLink)).append("\n");
    sb.append("    spacecraftFlown: ").append(toIndentedString(spacecraftFlown)).append("\n");
    sb.append("    totalLaunchCount: ").append(toIndentedString(totalLaunchCount)).append("\n");
    sb.append("    successfulLaunches: ").append(toIndentedString(successfulLaunches)).append("\n");
    sb.append("    failedLaunches: ").append(toIndentedString(failedLaunches)).append("\n");
    sb.append("    attemptedLandings: ").append(toIndentedString(attemptedLandings)).append("\n");
    sb.append("    successfulLandings: ").append(toIndentedString(successfulLandings)).append("\n");
    sb.append("    failedLandings: ").append(toIndentedString(failedLandings)).append("\n");
    sb.append("    fastestTurnaround: ").append(toIndentedString(fastestTurnaround)).append("\n");
    // The closing brace has no trailing newline, so an enclosing toIndentedString call adds no
    // extra indented blank line after it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Fluent setter like the others; the value is not reconciled with the successful or failed
   * launch counts.
   */
  public SpacecraftConfigDetailed totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  public SpacecraftConfigDetailed type(SpacecraftConfigType type) {
    this.type = type;
    return this;
  }

  /**
   * Last fluent setter; it stores the string without checking that it is a well-formed link.
   */
  public SpacecraftConfigDetailed wikiLink(String wikiLink) {
    this.wikiLink = wikiLink;
    return this;
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // Returning the literal "null" avoids calling toString on a null reference, which would throw
    // NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every "\n" but not before the first line, because the caller has
    // already written the label on that line. For example, "a {\n  x: 1\n}" becomes "a {\n      x:
    // 1\n    }", so the nested block lines up under this object's fields.
    return o.toString().replace("\n", "\n    ");
  }

}
