/*
 * Holds one launcher configuration record as a mutable data object that Gson maps to and from JSON
 * through the snake_case keys in the @SerializedName annotations, while @Schema on the getters
 * feeds OpenAPI documentation. Values enter through Gson's field assignment, through chainable
 * methods named after each field that assign and return this, or through void setX methods, and
 * getX and isX methods read them back. equals, hashCode and toString all walk the same 39 fields
 * in declaration order, so a field added later must be added to all three to keep equality,
 * hashing and printed output in step.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts as null except responseMode, which starts as "detailed", and the two lists,
 * which start empty. The class has only the implicit no-argument constructor, so callers and Gson
 * both begin from these defaults, and keys absent from the JSON keep them.
 */
public class LauncherConfigDetailedSerializerNoManufacturer {
  /**
   * This is the only scalar field with a non-null default. The class offers a getter but no
   * assigning method for it, so within this class it changes only when Gson reads a response_mode
   * key.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Boxed so an absent id stays null rather than 0. No method here assigns id or url, so only
   * Gson's field assignment writes them, and getId returns null until then despite its required
   * flag.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Starts as an empty ArrayList so addFamiliesItem works at once. families and setFamilies
   * replace it with the caller's own reference, not a copy, so later changes to the caller's list
   * show up here.
   */
  @SerializedName("families")
  private List<LauncherConfigFamilyDetailed> families = new ArrayList<>();

  @SerializedName("full_name")
  private String fullName = null;

  @SerializedName("variant")
  private String variant = null;

  /**
   * The Boolean wrapper gives three states: true, false, and null for not given.
   */
  @SerializedName("active")
  private Boolean active = null;

  @SerializedName("is_placeholder")
  private Boolean isPlaceholder = null;

  /**
   * Same rules as families: it starts empty and mutable, and it is replaced by reference through
   * program or setProgram.
   */
  @SerializedName("program")
  private List<ProgramNormal> program = new ArrayList<>();

  @SerializedName("reusable")
  private Boolean reusable = null;

  @SerializedName("image")
  private AllOfLauncherConfigDetailedSerializerNoManufacturerImage image = null;

  @SerializedName("info_url")
  private String infoUrl = null;

  @SerializedName("wiki_url")
  private String wikiUrl = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("alias")
  private String alias = null;

  /**
   * Stored as given: nothing here checks that minStage is at most maxStage or that either is
   * positive.
   */
  @SerializedName("min_stage")
  private Integer minStage = null;

  @SerializedName("max_stage")
  private Integer maxStage = null;

  /**
   * Measurements and capacities are boxed Doubles, so null means not given and stays distinct from
   * 0.0. No unit conversion or range check happens in this class.
   */
  @SerializedName("length")
  private Double length = null;

  @SerializedName("diameter")
  private Double diameter = null;

  /**
   * A date with no time of day or zone, so two records agree here when year, month and day match.
   */
  @SerializedName("maiden_flight")
  private LocalDate maidenFlight = null;

  /**
   * An Integer cannot hold more than 2147483647, so a larger cost cannot be stored in this field.
   */
  @SerializedName("launch_cost")
  private Integer launchCost = null;

  @SerializedName("launch_mass")
  private Double launchMass = null;

  @SerializedName("leo_capacity")
  private Double leoCapacity = null;

  @SerializedName("gto_capacity")
  private Double gtoCapacity = null;

  @SerializedName("geo_capacity")
  private Double geoCapacity = null;

  @SerializedName("sso_capacity")
  private Double ssoCapacity = null;

  @SerializedName("to_thrust")
  private Double toThrust = null;

  @SerializedName("apogee")
  private Double apogee = null;

  /**
   * The launch and landing counts are independent fields. Nothing here derives totalLaunchCount
   * from the successful, failed and pending counts or checks that they add up.
   */
  @SerializedName("total_launch_count")
  private Integer totalLaunchCount = null;

  @SerializedName("consecutive_successful_launches")
  private Integer consecutiveSuccessfulLaunches = null;

  @SerializedName("successful_launches")
  private Integer successfulLaunches = null;

  @SerializedName("failed_launches")
  private Integer failedLaunches = null;

  @SerializedName("pending_launches")
  private Integer pendingLaunches = null;

  @SerializedName("attempted_landings")
  private Integer attemptedLandings = null;

  @SerializedName("successful_landings")
  private Integer successfulLandings = null;

  @SerializedName("failed_landings")
  private Integer failedLandings = null;

  @SerializedName("consecutive_successful_landings")
  private Integer consecutiveSuccessfulLandings = null;

  /**
   * Kept as raw text rather than a parsed duration. Like id and url, within this class it is
   * written only by Gson.
   */
  @SerializedName("fastest_turnaround")
  private String fastestTurnaround = null;

  /**
   * Turns a field value into text for toString. Null becomes the word null, and each newline in a
   * value's own toString gets four spaces after it, so nested multi-line output lines up under its
   * field. For example, "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    } else {
      return o.toString().replace("\n", "\n    ");
    }
  }

  /**
   * Chainable methods like this one assign the field and return this, so a record can be built in
   * one expression, such as .name("x").active(true). They differ from the void setX methods only
   * in the return value.
   */
  public LauncherConfigDetailedSerializerNoManufacturer active(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Appends to the current list, keeping earlier entries and duplicates. It needs families to be
   * non-null and mutable: after families(null) it throws NullPointerException, and after
   * families(List.of()) it throws UnsupportedOperationException.
   */
  public LauncherConfigDetailedSerializerNoManufacturer addFamiliesItem(LauncherConfigFamilyDetailed familiesItem) {
    families.add(familiesItem);
    return this;
  }

  /**
   * Same rules as addFamiliesItem, applied to the program list. A null item is accepted by the
   * default ArrayList and then takes part in equals and hashCode.
   */
  public LauncherConfigDetailedSerializerNoManufacturer addProgramItem(ProgramNormal programItem) {
    program.add(programItem);
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer alias(String alias) {
    this.alias = alias;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer apogee(Double apogee) {
    this.apogee = apogee;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer attemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer consecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
    this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer consecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
    this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer description(String description) {
    this.description = description;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer diameter(Double diameter) {
    this.diameter = diameter;
    return this;
  }

  /**
   * Two records are equal when every one of the 39 fields matches under Objects.equals, so two
   * nulls match and a null never matches a value.
   */
  @Override
  public boolean equals(Object o) {
    // The same reference skips all field comparisons.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of a subclass never equals
    // an instance of this class, which keeps equals symmetric.
    if (o == null || this.getClass() != o.getClass()) {
      return false;
    }
    LauncherConfigDetailedSerializerNoManufacturer manufacturer = (LauncherConfigDetailedSerializerNoManufacturer) o;
    // The && chain stops at the first mismatch. Lists compare element by element in order, so [a,
    // b] and [b, a] differ. Double fields use Double.equals, so 0.0 and -0.0 differ while NaN
    // equals NaN.
    return Objects.equals(this.responseMode, manufacturer.responseMode) &&
        Objects.equals(this.id, manufacturer.id) &&
        Objects.equals(this.url, manufacturer.url) &&
        Objects.equals(this.name, manufacturer.name) &&
        Objects.equals(this.families, manufacturer.families) &&
        Objects.equals(this.fullName, manufacturer.fullName) &&
        Objects.equals(this.variant, manufacturer.variant) &&
        Objects.equals(this.active, manufacturer.active) &&
        Objects.equals(this.isPlaceholder, manufacturer.isPlaceholder) &&
        Objects.equals(this.program, manufacturer.program) &&
        Objects.equals(this.reusable, manufacturer.reusable) &&
        Objects.equals(this.image, manufacturer.image) &&
        Objects.equals(this.infoUrl, manufacturer.infoUrl) &&
        Objects.equals(this.wikiUrl, manufacturer.wikiUrl) &&
        Objects.equals(this.description, manufacturer.description) &&
        Objects.equals(this.alias, manufacturer.alias) &&
        Objects.equals(this.minStage, manufacturer.minStage) &&
        Objects.equals(this.maxStage, manufacturer.maxStage) &&
        Objects.equals(this.length, manufacturer.length) &&
        Objects.equals(this.diameter, manufacturer.diameter) &&
        Objects.equals(this.maidenFlight, manufacturer.maidenFlight) &&
        Objects.equals(this.launchCost, manufacturer.launchCost) &&
        Objects.equals(this.launchMass, manufacturer.launchMass) &&
        Objects.equals(this.leoCapacity, manufacturer.leoCapacity) &&
        Objects.equals(this.gtoCapacity, manufacturer.gtoCapacity) &&
        Objects.equals(this.geoCapacity, manufacturer.geoCapacity) &&
        Objects.equals(this.ssoCapacity, manufacturer.ssoCapacity) &&
        Objects.equals(this.toThrust, manufacturer.toThrust) &&
        Objects.equals(this.apogee, manufacturer.apogee) &&
        Objects.equals(this.totalLaunchCount, manufacturer.totalLaunchCount) &&
        Objects.equals(this.consecutiveSuccessfulLaunches, manufacturer.consecutiveSuccessfulLaunches) &&
        Objects.equals(this.successfulLaunches, manufacturer.successfulLaunches) &&
        Objects.equals(this.failedLaunches, manufacturer.failedLaunches) &&
        Objects.equals(this.pendingLaunches, manufacturer.pendingLaunches) &&
        Objects.equals(this.attemptedLandings, manufacturer.attemptedLandings) &&
        Objects.equals(this.successfulLandings, manufacturer.successfulLandings) &&
        Objects.equals(this.failedLandings, manufacturer.failedLandings) &&
        Objects.equals(this.consecutiveSuccessfulLandings, manufacturer.consecutiveSuccessfulLandings) &&
        Objects.equals(this.fastestTurnaround, manufacturer.fastestTurnaround);
  }

  public LauncherConfigDetailedSerializerNoManufacturer failedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer failedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
    return this;
  }

  /**
   * Replaces rather than appends. Passing null leaves the field null, which getFamilies then
   * returns and addFamiliesItem cannot handle.
   */
  public LauncherConfigDetailedSerializerNoManufacturer families(List<LauncherConfigFamilyDetailed> families) {
    this.families = families;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer geoCapacity(Double geoCapacity) {
    this.geoCapacity = geoCapacity;
    return this;
  }

  @Schema(description = "")
  public String getAlias() {
    return alias;
  }

  @Schema(description = "")
  public Double getApogee() {
    return apogee;
  }

  @Schema(description = "")
  public Integer getAttemptedLandings() {
    return attemptedLandings;
  }

  @Schema(description = "")
  public Integer getConsecutiveSuccessfulLandings() {
    return consecutiveSuccessfulLandings;
  }

  @Schema(description = "")
  public Integer getConsecutiveSuccessfulLaunches() {
    return consecutiveSuccessfulLaunches;
  }

  @Schema(description = "")
  public String getDescription() {
    return description;
  }

  @Schema(description = "")
  public Double getDiameter() {
    return diameter;
  }

  @Schema(description = "")
  public Integer getFailedLandings() {
    return failedLandings;
  }

  @Schema(description = "")
  public Integer getFailedLaunches() {
    return failedLaunches;
  }

  /**
   * Returns the live list, not a copy, so adding to the result changes this record and its equals
   * and hashCode.
   */
  @Schema(required = true, description = "")
  public List<LauncherConfigFamilyDetailed> getFamilies() {
    return families;
  }

  @Schema(required = true, description = "")
  public String getFastestTurnaround() {
    return fastestTurnaround;
  }

  @Schema(description = "")
  public String getFullName() {
    return fullName;
  }

  @Schema(description = "")
  public Double getGeoCapacity() {
    return geoCapacity;
  }

  @Schema(description = "")
  public Double getGtoCapacity() {
    return gtoCapacity;
  }

  /**
   * required = true only documents the field for API readers. Nothing in this class rejects or
   * replaces a null id.
   */
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

  @Schema(required = true, description = "")
  public AllOfLauncherConfigDetailedSerializerNoManufacturerImage getImage() {
    return image;
  }

  @Schema(description = "")
  public String getInfoUrl() {
    return infoUrl;
  }

  @Schema(description = "")
  public Integer getLaunchCost() {
    return launchCost;
  }

  @Schema(description = "")
  public Double getLaunchMass() {
    return launchMass;
  }

  @Schema(description = "")
  public Double getLength() {
    return length;
  }

  @Schema(description = "")
  public Double getLeoCapacity() {
    return leoCapacity;
  }

  @Schema(description = "")
  public LocalDate getMaidenFlight() {
    return maidenFlight;
  }

  @Schema(description = "")
  public Integer getMaxStage() {
    return maxStage;
  }

  @Schema(description = "")
  public Integer getMinStage() {
    return minStage;
  }

  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }

  @Schema(description = "")
  public Integer getPendingLaunches() {
    return pendingLaunches;
  }

  @Schema(required = true, description = "")
  public List<ProgramNormal> getProgram() {
    return program;
  }

  /**
   * Returns "detailed" unless a response_mode key in parsed JSON overwrote it.
   */
  @Schema(required = true, description = "")
  public String getResponseMode() {
    return responseMode;
  }

  @Schema(description = "")
  public Double getSsoCapacity() {
    return ssoCapacity;
  }

  @Schema(description = "")
  public Integer getSuccessfulLandings() {
    return successfulLandings;
  }

  @Schema(description = "")
  public Integer getSuccessfulLaunches() {
    return successfulLaunches;
  }

  @Schema(description = "")
  public Double getToThrust() {
    return toThrust;
  }

  @Schema(description = "")
  public Integer getTotalLaunchCount() {
    return totalLaunchCount;
  }

  @Schema(required = true, description = "")
  public String getUrl() {
    return url;
  }

  @Schema(description = "")
  public String getVariant() {
    return variant;
  }

  @Schema(description = "")
  public String getWikiUrl() {
    return wikiUrl;
  }

  public LauncherConfigDetailedSerializerNoManufacturer gtoCapacity(Double gtoCapacity) {
    this.gtoCapacity = gtoCapacity;
    return this;
  }

  /**
   * Objects.hash over the same fields as equals gives equal records equal hash codes. Lists hash
   * by content, so changing a families or program entry while the record is a HashMap key or
   * HashSet member changes its hash, and the collection can no longer find it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(responseMode, id, url, name, families, fullName, variant, active, isPlaceholder, program, reusable, image, infoUrl, wikiUrl, description, alias, minStage, maxStage, length, diameter, maidenFlight, launchCost, launchMass, leoCapacity, gtoCapacity, geoCapacity, ssoCapacity, toThrust, apogee, totalLaunchCount, consecutiveSuccessfulLaunches, successfulLaunches, failedLaunches, pendingLaunches, attemptedLandings, successfulLandings, failedLandings, consecutiveSuccessfulLandings, fastestTurnaround);
  }

  public LauncherConfigDetailedSerializerNoManufacturer image(AllOfLauncherConfigDetailedSerializerNoManufacturerImage image) {
    this.image = image;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

  /**
   * Returns the wrapper as is, so it can be null. Writing if (rec.isActive()) throws
   * NullPointerException when active was never set.
   */
  @Schema(description = "")
  public Boolean isActive() {
    return active;
  }

  /**
   * May also return null, with the same unboxing hazard as isActive.
   */
  @Schema(description = "")
  public Boolean isIsPlaceholder() {
    return isPlaceholder;
  }

  /**
   * This assigns the field and returns this. It does not read it; isIsPlaceholder does that.
   */
  public LauncherConfigDetailedSerializerNoManufacturer isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }

  @Schema(description = "")
  public Boolean isReusable() {
    return reusable;
  }

  public LauncherConfigDetailedSerializerNoManufacturer launchCost(Integer launchCost) {
    this.launchCost = launchCost;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer launchMass(Double launchMass) {
    this.launchMass = launchMass;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer length(Double length) {
    this.length = length;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer leoCapacity(Double leoCapacity) {
    this.leoCapacity = leoCapacity;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer maidenFlight(LocalDate maidenFlight) {
    this.maidenFlight = maidenFlight;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer maxStage(Integer maxStage) {
    this.maxStage = maxStage;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer minStage(Integer minStage) {
    this.minStage = minStage;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer name(String name) {
    this.name = name;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer pendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
    return this;
  }

  /**
   * Stores the caller's list by reference. A null argument makes addProgramItem throw later.
   */
  public LauncherConfigDetailedSerializerNoManufacturer program(List<ProgramNormal> program) {
    this.program = program;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer reusable(Boolean reusable) {
    this.reusable = reusable;
    return this;
  }

  /**
   * The void setters make the same assignments as the chainable methods, pairing with the getX and
   * isX readers in JavaBean style.
   */
  public void setActive(Boolean active) {
    this.active = active;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setApogee(Double apogee) {
    this.apogee = apogee;
  }

  public void setAttemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
  }

  public void setConsecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
    this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
  }

  public void setConsecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
    this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
  }

  public void setDescription(String description) {
    this.description = description;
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
   * Same reference sharing and null handling as the chainable families method.
   */
  public void setFamilies(List<LauncherConfigFamilyDetailed> families) {
    this.families = families;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setGeoCapacity(Double geoCapacity) {
    this.geoCapacity = geoCapacity;
  }

  public void setGtoCapacity(Double gtoCapacity) {
    this.gtoCapacity = gtoCapacity;
  }

  public void setImage(AllOfLauncherConfigDetailedSerializerNoManufacturerImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }

  /**
   * Same Integer range limit as the field: at most 2147483647.
   */
  public void setLaunchCost(Integer launchCost) {
    this.launchCost = launchCost;
  }

  public void setLaunchMass(Double launchMass) {
    this.launchMass = launchMass;
  }

  public void setLength(Double length) {
    this.length = length;
  }

  public void setLeoCapacity(Double leoCapacity) {
    this.leoCapacity = leoCapacity;
  }

  public void setMaidenFlight(LocalDate maidenFlight) {
    this.maidenFlight = maidenFlight;
  }

  public void setMaxStage(Integer maxStage) {
    this.maxStage = maxStage;
  }

  public void setMinStage(Integer minStage) {
    this.minStage = minStage;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
  }

  public void setProgram(List<ProgramNormal> program) {
    this.program = program;
  }

  public void setReusable(Boolean reusable) {
    this.reusable = reusable;
  }

  public void setSsoCapacity(Double ssoCapacity) {
    this.ssoCapacity = ssoCapacity;
  }

  public void setSuccessfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
  }

  public void setSuccessfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
  }

  public void setToThrust(Double toThrust) {
    this.toThrust = toThrust;
  }

  public void setTotalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
  }

  public void setVariant(String variant) {
    this.variant = variant;
  }

  public void setWikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
  }

  public LauncherConfigDetailedSerializerNoManufacturer ssoCapacity(Double ssoCapacity) {
    this.ssoCapacity = ssoCapacity;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer successfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer successfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
    return this;
  }

  /**
   * Builds a multi-line dump with one field per line, indented four spaces, in the same order as
   * equals. Nested values pass through toIndentedString so their own line breaks stay indented. An
   * empty list prints as [], and an unset field prints as null.
   */
  @Override
  public String toString() {
    return "class LauncherConfigDetailedSerializerNoManufacturer {\n" +
        "    responseMode: " + toIndentedString(responseMode) + "\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    url: " + toIndentedString(url) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    families: " + toIndentedString(families) + "\n" +
        "    fullName: " + toIndentedString(fullName) + "\n" +
        "    variant: " + toIndentedString(variant) + "\n" +
        "    active: " + toIndentedString(active) + "\n" +
        "    isPlaceholder: " + toIndentedString(isPlaceholder) + "\n" +
        "    program: " + toIndentedString(program) + "\n" +
        "    reusable: " + toIndentedString(reusable) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    infoUrl: " + toIndentedString(infoUrl) + "\n" +
        "    wikiUrl: " + toIndentedString(wikiUrl) + "\n" +
        "    description: " + toIndentedString(description) + "\n" +
        "    alias: " + toIndentedString(alias) + "\n" +
        "    minStage: " + toIndentedString(minStage) + "\n" +
        "    maxStage: " + toIndentedString(maxStage) + "\n" +
        "    length: " + toIndentedString(length) + "\n" +
        "    diameter: " + toIndentedString(diameter) + "\n" +
        "    maidenFlight: " + toIndentedString(maidenFlight) + "\n" +
        "    launchCost: " + toIndentedString(launchCost) + "\n" +
        "    launchMass: " + toIndentedString(launchMass) + "\n" +
        "    leoCapacity: " + toIndentedString(leoCapacity) + "\n" +
        "    gtoCapacity: " + toIndentedString(gtoCapacity) + "\n" +
        "    geoCapacity: " + toIndentedString(geoCapacity) + "\n" +
        "    ssoCapacity: " + toIndentedString(ssoCapacity) + "\n" +
        "    toThrust: " + toIndentedString(toThrust) + "\n" +
        "    apogee: " + toIndentedString(apogee) + "\n" +
        "    totalLaunchCount: " + toIndentedString(totalLaunchCount) + "\n" +
        "    consecutiveSuccessfulLaunches: " + toIndentedString(consecutiveSuccessfulLaunches) + "\n" +
        "    successfulLaunches: " + toIndentedString(successfulLaunches) + "\n" +
        "    failedLaunches: " + toIndentedString(failedLaunches) + "\n" +
        "    pendingLaunches: " + toIndentedString(pendingLaunches) + "\n" +
        "    attemptedLandings: " + toIndentedString(attemptedLandings) + "\n" +
        "    successfulLandings: " + toIndentedString(successfulLandings) + "\n" +
        "    failedLandings: " + toIndentedString(failedLandings) + "\n" +
        "    consecutiveSuccessfulLandings: " + toIndentedString(consecutiveSuccessfulLandings) + "\n" +
        "    fastestTurnaround: " + toIndentedString(fastestTurnaround) + "\n" +
        "}";
  }

  public LauncherConfigDetailedSerializerNoManufacturer toThrust(Double toThrust) {
    this.toThrust = toThrust;
    return this;
  }

  /**
   * Stores the count as given. It is not recomputed from the successful, failed or pending counts.
   */
  public LauncherConfigDetailedSerializerNoManufacturer totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  public LauncherConfigDetailedSerializerNoManufacturer variant(String variant) {
    this.variant = variant;
    return this;
  }

  /**
   * Stored as plain text. Neither this method nor infoUrl checks the URL format.
   */
  public LauncherConfigDetailedSerializerNoManufacturer wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }

}
