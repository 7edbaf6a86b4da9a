/*
 * Holds one launch record that Gson reads from or writes to JSON, with each field bound to a
 * snake_case key by @SerializedName and described for OpenAPI output by @Schema. Values come in
 * three ways: Gson's reflective field access, chaining methods that set one field and return this,
 * or plain void setters. The getters return the stored objects themselves. Every field starts as
 * null except the response mode, which is fixed to "normal", and the program list, which starts
 * empty. equals, hashCode and toString each walk the same 32 fields in the same order, so any new
 * field must be added to all three.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implementing PolymorphicLaunchEndpoint lets this normal-mode record be stored or passed wherever
 * that type is declared, and its fields carry the data.
 */
public class LaunchNormal implements PolymorphicLaunchEndpoint {
  /**
   * id, url, image, infographic and the response mode have no setter or chaining method in this
   * class, so only deserialization or reflection can change them from their initial values.
   */
  @SerializedName("id")
  private UUID id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  /**
   * The string &#39;normal&#39;
   */

  @SerializedName("response_mode")
  private String responseMode = "normal";

  @SerializedName("slug")
  private String slug = null;

  @SerializedName("launch_designator")
  private String launchDesignator = null;

  /**
   * The status, net precision, image, provider, rocket, mission and pad fields hold nested objects
   * whose own equals, hashCode and toString are used by this class's methods of the same names.
   */
  @SerializedName("status")
  private AllOfLaunchNormalStatus status = null;

  @SerializedName("last_updated")
  private OffsetDateTime lastUpdated = null;

  /**
   * net, windowStart, windowEnd and lastUpdated are OffsetDateTime values, so equals compares
   * instant and offset together: the same moment written with two different offsets counts as
   * unequal.
   */
  @SerializedName("net")
  private OffsetDateTime net = null;

  @SerializedName("net_precision")
  private AllOfLaunchNormalNetPrecision netPrecision = null;

  @SerializedName("window_end")
  private OffsetDateTime windowEnd = null;

  @SerializedName("window_start")
  private OffsetDateTime windowStart = null;

  @SerializedName("image")
  private AllOfLaunchNormalImage image = null;

  @SerializedName("infographic")
  private String infographic = null;

  /**
   * Nothing in this class checks the range of probability or of the attempt counts, so any
   * Integer, including null or a negative number, is stored as given.
   */
  @SerializedName("probability")
  private Integer probability = null;

  @SerializedName("weather_concerns")
  private String weatherConcerns = null;

  @SerializedName("failreason")
  private String failreason = null;

  @SerializedName("hashtag")
  private String hashtag = null;

  @SerializedName("launch_service_provider")
  private AllOfLaunchNormalLaunchServiceProvider launchServiceProvider = null;

  @SerializedName("rocket")
  private AllOfLaunchNormalRocket rocket = null;

  @SerializedName("mission")
  private AllOfLaunchNormalMission mission = null;

  @SerializedName("pad")
  private AllOfLaunchNormalPad pad = null;

  @SerializedName("webcast_live")
  private Boolean webcastLive = null;

  /**
   * The list starts empty rather than null, so addProgramItem works on a new object without a
   * setup call. Replacing it with null through program(null) or setProgram(null) makes the next
   * addProgramItem throw NullPointerException.
   */
  @SerializedName("program")
  private List<ProgramNormal> program = new ArrayList<ProgramNormal>();

  /**
   * These four totals and the four per-year totals below are boxed Integers, so an absent value
   * stays null instead of becoming 0 and equality can tell the two apart.
   */
  @SerializedName("orbital_launch_attempt_count")
  private Integer orbitalLaunchAttemptCount = null;

  @SerializedName("location_launch_attempt_count")
  private Integer locationLaunchAttemptCount = null;

  @SerializedName("pad_launch_attempt_count")
  private Integer padLaunchAttemptCount = null;

  @SerializedName("agency_launch_attempt_count")
  private Integer agencyLaunchAttemptCount = null;

  @SerializedName("orbital_launch_attempt_count_year")
  private Integer orbitalLaunchAttemptCountYear = null;

  @SerializedName("location_launch_attempt_count_year")
  private Integer locationLaunchAttemptCountYear = null;

  @SerializedName("pad_launch_attempt_count_year")
  private Integer padLaunchAttemptCountYear = null;

  @SerializedName("agency_launch_attempt_count_year")
  private Integer agencyLaunchAttemptCountYear = null;

  /**
   * Convert the given object to string with each line indented by 4 spaces (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the word null, so toString never calls a method on a missing value.
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four more spaces so that a nested object's multi-line
    // text lines up under its field name. For example, "class X {\n    a: 1\n}" becomes "class X
    // {\n        a: 1\n    }".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to whatever list is currently stored, which may be a list the caller passed in through
   * program or setProgram. That list then changes too, and an unmodifiable list throws on add.
   */
  public LaunchNormal addProgramItem(ProgramNormal programItem) {
    this.program.add(programItem);
    return this;
  }

  /**
   * Each chaining method assigns one field and returns this, so calls can be strung together, as
   * in new LaunchNormal().name(n).net(t).probability(80).
   */
  public LaunchNormal agencyLaunchAttemptCount(Integer agencyLaunchAttemptCount) {
    this.agencyLaunchAttemptCount = agencyLaunchAttemptCount;
    return this;
  }

  public LaunchNormal agencyLaunchAttemptCountYear(Integer agencyLaunchAttemptCountYear) {
    this.agencyLaunchAttemptCountYear = agencyLaunchAttemptCountYear;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // getClass() is compared rather than instanceof, so an instance of a subclass never equals a
    // plain LaunchNormal, even with identical fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LaunchNormal launchNormal = (LaunchNormal) o;
    // Objects.equals treats two nulls as equal, so two fresh instances compare equal. The program
    // lists are compared element by element in order, so the same items in a different order make
    // the records unequal.
    return Objects.equals(this.id, launchNormal.id) &&
        Objects.equals(this.url, launchNormal.url) &&
        Objects.equals(this.name, launchNormal.name) &&
        Objects.equals(this.responseMode, launchNormal.responseMode) &&
        Objects.equals(this.slug, launchNormal.slug) &&
        Objects.equals(this.launchDesignator, launchNormal.launchDesignator) &&
        Objects.equals(this.status, launchNormal.status) &&
        Objects.equals(this.lastUpdated, launchNormal.lastUpdated) &&
        Objects.equals(this.net, launchNormal.net) &&
        Objects.equals(this.netPrecision, launchNormal.netPrecision) &&
        Objects.equals(this.windowEnd, launchNormal.windowEnd) &&
        Objects.equals(this.windowStart, launchNormal.windowStart) &&
        Objects.equals(this.image, launchNormal.image) &&
        Objects.equals(this.infographic, launchNormal.infographic) &&
        Objects.equals(this.probability, launchNormal.probability) &&
        Objects.equals(this.weatherConcerns, launchNormal.weatherConcerns) &&
        Objects.equals(this.failreason, launchNormal.failreason) &&
        Objects.equals(this.hashtag, launchNormal.hashtag) &&
        Objects.equals(this.launchServiceProvider, launchNormal.launchServiceProvider) &&
        Objects.equals(this.rocket, launchNormal.rocket) &&
        Objects.equals(this.mission, launchNormal.mission) &&
        Objects.equals(this.pad, launchNormal.pad) &&
        Objects.equals(this.webcastLive, launchNormal.webcastLive) &&
        Objects.equals(this.program, launchNormal.program) &&
        Objects.equals(this.orbitalLaunchAttemptCount, launchNormal.orbitalLaunchAttemptCount) &&
        Objects.equals(this.locationLaunchAttemptCount, launchNormal.locationLaunchAttemptCount) &&
        Objects.equals(this.padLaunchAttemptCount, launchNormal.padLaunchAttemptCount) &&
        Objects.equals(this.agencyLaunchAttemptCount, launchNormal.agencyLaunchAttemptCount) &&
        Objects.equals(this.orbitalLaunchAttemptCountYear, launchNormal.orbitalLaunchAttemptCountYear) &&
        Objects.equals(this.locationLaunchAttemptCountYear, launchNormal.locationLaunchAttemptCountYear) &&
        Objects.equals(this.padLaunchAttemptCountYear, launchNormal.padLaunchAttemptCountYear) &&
        Objects.equals(this.agencyLaunchAttemptCountYear, launchNormal.agencyLaunchAttemptCountYear);
  }

  public LaunchNormal failreason(String failreason) {
    this.failreason = failreason;
    return this;
  }

  @Schema(description = "")

  public Integer getAgencyLaunchAttemptCount() {
    return agencyLaunchAttemptCount;
  }

  @Schema(description = "")

  public Integer getAgencyLaunchAttemptCountYear() {
    return agencyLaunchAttemptCountYear;
  }

  @Schema(description = "")

  public String getFailreason() {
    return failreason;
  }

  @Schema(description = "")

  public String getHashtag() {
    return hashtag;
  }

  @Schema(required = true, description = "")

  public UUID getId() {
    return id;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalImage getImage() {
    return image;
  }

  @Schema(required = true, description = "")

  public String getInfographic() {
    return infographic;
  }

  @Schema(description = "")

  public OffsetDateTime getLastUpdated() {
    return lastUpdated;
  }

  @Schema(description = "")

  public String getLaunchDesignator() {
    return launchDesignator;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalLaunchServiceProvider getLaunchServiceProvider() {
    return launchServiceProvider;
  }

  @Schema(description = "")

  public Integer getLocationLaunchAttemptCount() {
    return locationLaunchAttemptCount;
  }

  @Schema(description = "")

  public Integer getLocationLaunchAttemptCountYear() {
    return locationLaunchAttemptCountYear;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalMission getMission() {
    return mission;
  }

  @Schema(description = "")

  public String getName() {
    return name;
  }

  @Schema(description = "")

  public OffsetDateTime getNet() {
    return net;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalNetPrecision getNetPrecision() {
    return netPrecision;
  }

  @Schema(description = "")

  public Integer getOrbitalLaunchAttemptCount() {
    return orbitalLaunchAttemptCount;
  }

  @Schema(description = "")

  public Integer getOrbitalLaunchAttemptCountYear() {
    return orbitalLaunchAttemptCountYear;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalPad getPad() {
    return pad;
  }

  @Schema(description = "")

  public Integer getPadLaunchAttemptCount() {
    return padLaunchAttemptCount;
  }

  @Schema(description = "")

  public Integer getPadLaunchAttemptCountYear() {
    return padLaunchAttemptCountYear;
  }

  @Schema(description = "")

  public Integer getProbability() {
    return probability;
  }

  /**
   * Returns the stored list itself rather than a copy, so a caller that adds to or removes from it
   * changes this record and its equals and hashCode results.
   */
  @Schema(required = true, description = "")

  public List<ProgramNormal> getProgram() {
    return program;
  }

  /**
   * Reads back "normal" unless deserialization stored a different value, because no method in this
   * class assigns this field.
   */
  @Schema(required = true, description = "")

  public String getResponseMode() {
    return responseMode;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalRocket getRocket() {
    return rocket;
  }

  @Schema(required = true, description = "")

  public String getSlug() {
    return slug;
  }

  @Schema(required = true, description = "")

  public AllOfLaunchNormalStatus getStatus() {
    return status;
  }

  @Schema(required = true, description = "")

  public String getUrl() {
    return url;
  }

  @Schema(description = "")

  public String getWeatherConcerns() {
    return weatherConcerns;
  }

  @Schema(description = "")

  public OffsetDateTime getWindowEnd() {
    return windowEnd;
  }

  @Schema(description = "")

  public OffsetDateTime getWindowStart() {
    return windowStart;
  }

  /**
   * Hashes the same fields equals compares, so equal records give equal hashes. Because every
   * field is mutable, changing one after the record is placed in a HashSet or used as a HashMap
   * key leaves it filed under its old hash, and lookups no longer find it.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, url, name, responseMode, slug, launchDesignator, status, lastUpdated, net, netPrecision, windowEnd, windowStart, image, infographic, probability, weatherConcerns, failreason, hashtag, launchServiceProvider, rocket, mission, pad, webcastLive, program, orbitalLaunchAttemptCount, locationLaunchAttemptCount, padLaunchAttemptCount, agencyLaunchAttemptCount, orbitalLaunchAttemptCountYear, locationLaunchAttemptCountYear, padLaunchAttemptCountYear, agencyLaunchAttemptCountYear);
  }

  public LaunchNormal hashtag(String hashtag) {
    this.hashtag = hashtag;
    return this;
  }

  @Schema(description = "")

  public Boolean isWebcastLive() {
    return webcastLive;
  }

  public LaunchNormal lastUpdated(OffsetDateTime lastUpdated) {
    this.lastUpdated = lastUpdated;
    return this;
  }

  public LaunchNormal launchDesignator(String launchDesignator) {
    this.launchDesignator = launchDesignator;
    return this;
  }

  public LaunchNormal launchServiceProvider(AllOfLaunchNormalLaunchServiceProvider launchServiceProvider) {
    this.launchServiceProvider = launchServiceProvider;
    return this;
  }

  public LaunchNormal locationLaunchAttemptCount(Integer locationLaunchAttemptCount) {
    this.locationLaunchAttemptCount = locationLaunchAttemptCount;
    return this;
  }

  public LaunchNormal locationLaunchAttemptCountYear(Integer locationLaunchAttemptCountYear) {
    this.locationLaunchAttemptCountYear = locationLaunchAttemptCountYear;
    return this;
  }

  public LaunchNormal mission(AllOfLaunchNormalMission mission) {
    this.mission = mission;
    return this;
  }

  public LaunchNormal name(String name) {
    this.name = name;
    return this;
  }

  public LaunchNormal net(OffsetDateTime net) {
    this.net = net;
    return this;
  }

  public LaunchNormal netPrecision(AllOfLaunchNormalNetPrecision netPrecision) {
    this.netPrecision = netPrecision;
    return this;
  }

  public LaunchNormal orbitalLaunchAttemptCount(Integer orbitalLaunchAttemptCount) {
    this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
    return this;
  }

  public LaunchNormal orbitalLaunchAttemptCountYear(Integer orbitalLaunchAttemptCountYear) {
    this.orbitalLaunchAttemptCountYear = orbitalLaunchAttemptCountYear;
    return this;
  }

  public LaunchNormal pad(AllOfLaunchNormalPad pad) {
    this.pad = pad;
    return this;
  }

  public LaunchNormal padLaunchAttemptCount(Integer padLaunchAttemptCount) {
    this.padLaunchAttemptCount = padLaunchAttemptCount;
    return this;
  }

  public LaunchNormal padLaunchAttemptCountYear(Integer padLaunchAttemptCountYear) {
    this.padLaunchAttemptCountYear = padLaunchAttemptCountYear;
    return this;
  }

  public LaunchNormal probability(Integer probability) {
    this.probability = probability;
    return this;
  }

  /**
   * Stores the caller's list by reference with no copy and no null check, so later changes to that
   * list show through getProgram and addProgramItem.
   */
  public LaunchNormal program(List<ProgramNormal> program) {
    this.program = program;
    return this;
  }

  public LaunchNormal rocket(AllOfLaunchNormalRocket rocket) {
    this.rocket = rocket;
    return this;
  }

  /**
   * The void setters assign the same fields as the chaining methods of the same name, so the two
   * styles can be mixed on one object with the last call winning.
   */
  public void setAgencyLaunchAttemptCount(Integer agencyLaunchAttemptCount) {
    this.agencyLaunchAttemptCount = agencyLaunchAttemptCount;
  }

  public void setAgencyLaunchAttemptCountYear(Integer agencyLaunchAttemptCountYear) {
    this.agencyLaunchAttemptCountYear = agencyLaunchAttemptCountYear;
  }

  public void setFailreason(String failreason) {
    this.failreason = failreason;
  }

  public void setHashtag(String hashtag) {
    this.hashtag = hashtag;
  }

  public void setLastUpdated(OffsetDateTime lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setLaunchDesignator(String launchDesignator) {
    this.launchDesignator = launchDesignator;
  }

  public void setLaunchServiceProvider(AllOfLaunchNormalLaunchServiceProvider launchServiceProvider) {
    this.launchServiceProvider = launchServiceProvider;
  }

  public void setLocationLaunchAttemptCount(Integer locationLaunchAttemptCount) {
    this.locationLaunchAttemptCount = locationLaunchAttemptCount;
  }

  public void setLocationLaunchAttemptCountYear(Integer locationLaunchAttemptCountYear) {
    this.locationLaunchAttemptCountYear = locationLaunchAttemptCountYear;
  }

  public void setMission(AllOfLaunchNormalMission mission) {
    this.mission = mission;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNet(OffsetDateTime net) {
    this.net = net;
  }

  public void setNetPrecision(AllOfLaunchNormalNetPrecision netPrecision) {
    this.netPrecision = netPrecision;
  }

  public void setOrbitalLaunchAttemptCount(Integer orbitalLaunchAttemptCount) {
    this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
  }

  public void setOrbitalLaunchAttemptCountYear(Integer orbitalLaunchAttemptCountYear) {
    this.orbitalLaunchAttemptCountYear = orbitalLaunchAttemptCountYear;
  }

  public void setPad(AllOfLaunchNormalPad pad) {
    this.pad = pad;
  }

  public void setPadLaunchAttemptCount(Integer padLaunchAttemptCount) {
    this.padLaunchAttemptCount = padLaunchAttemptCount;
  }

  public void setPadLaunchAttemptCountYear(Integer padLaunchAttemptCountYear) {
    this.padLaunchAttemptCountYear = padLaunchAttemptCountYear;
  }

  public void setProbability(Integer probability) {
    this.probability = probability;
  }

  /**
   * Like program(List), this keeps the given reference, so a null here makes a later
   * addProgramItem throw.
   */
  public void setProgram(List<ProgramNormal> program) {
    this.program = program;
  }

  public void setRocket(AllOfLaunchNormalRocket rocket) {
    this.rocket = rocket;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public void setStatus(AllOfLaunchNormalStatus status) {
    this.status = status;
  }

  public void setWeatherConcerns(String weatherConcerns) {
    this.weatherConcerns = weatherConcerns;
  }

  public void setWebcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
  }

  public void setWindowEnd(OffsetDateTime windowEnd) {
    this.windowEnd = windowEnd;
  }

  public void setWindowStart(OffsetDateTime windowStart) {
    this.windowStart = windowStart;
  }

  public LaunchNormal slug(String slug) {
    this.slug = slug;
    return this;
  }

  public LaunchNormal status(AllOfLaunchNormalStatus status) {
    this.status = status;
    return this;
  }

  /**
   * Produces a multi-line dump with one "    name: value" line per field. This text is the form
   * toIndentedString re-indents when a LaunchNormal appears inside another model's output.
   */
  @Override
  public String toString() {
    // Each value passes through toIndentedString, so nested objects and the program list print
    // with extra indentation and null fields print as null.
    return "class LaunchNormal {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    url: " + toIndentedString(url) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    responseMode: " + toIndentedString(responseMode) + "\n" +
        "    slug: " + toIndentedString(slug) + "\n" +
        "    launchDesignator: " + toIndentedString(launchDesignator) + "\n" +
        "    status: " + toIndentedString(status) + "\n" +
        "    lastUpdated: " + toIndentedString(lastUpdated) + "\n" +
        "    net: " + toIndentedString(net) + "\n" +
        "    netPrecision: " + toIndentedString(netPrecision) + "\n" +
        "    windowEnd: " + toIndentedString(windowEnd) + "\n" +
        "    windowStart: " + toIndentedString(windowStart) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    infographic: " + toIndentedString(infographic) + "\n" +
        "    probability: " + toIndentedString(probability) + "\n" +
        "    weatherConcerns: " + toIndentedString(weatherConcerns) + "\n" +
        "    failreason: " + toIndentedString(failreason) + "\n" +
        "    hashtag: " + toIndentedString(hashtag) + "\n" +
        "    launchServiceProvider: " + toIndentedString(launchServiceProvider) + "\n" +
        "    rocket: " + toIndentedString(rocket) + "\n" +
        "    mission: " + toIndentedString(mission) + "\n" +
        "    pad: " + toIndentedString(pad) + "\n" +
        "    webcastLive: " + toIndentedString(webcastLive) + "\n" +
        "    program: " + toIndentedString(program) + "\n" +
        "    orbitalLaunchAttemptCount: " + toIndentedString(orbitalLaunchAttemptCount) + "\n" +
        "    locationLaunchAttemptCount: " + toIndentedString(locationLaunchAttemptCount) + "\n" +
        "    padLaunchAttemptCount: " + toIndentedString(padLaunchAttemptCount) + "\n" +
        "    agencyLaunchAttemptCount: " + toIndentedString(agencyLaunchAttemptCount) + "\n" +
        "    orbitalLaunchAttemptCountYear: " + toIndentedString(orbitalLaunchAttemptCountYear) + "\n" +
        "    locationLaunchAttemptCountYear: " + toIndentedString(locationLaunchAttemptCountYear) + "\n" +
        "    padLaunchAttemptCountYear: " + toIndentedString(padLaunchAttemptCountYear) + "\n" +
        "    agencyLaunchAttemptCountYear: " + toIndentedString(agencyLaunchAttemptCountYear) + "\n" +
        "}";
  }

  /**
   * Like the other chaining methods, this accepts null and stores it, which clears the field
   * because nothing here checks the value.
   */
  public LaunchNormal weatherConcerns(String weatherConcerns) {
    this.weatherConcerns = weatherConcerns;
    return this;
  }

  public LaunchNormal webcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
    return this;
  }

  public LaunchNormal windowEnd(OffsetDateTime windowEnd) {
    this.windowEnd = windowEnd;
    return this;
  }

  /**
   * Nothing checks windowStart against windowEnd or net, so a start later than the end is stored
   * as given.
   */
  public LaunchNormal windowStart(OffsetDateTime windowStart) {
    this.windowStart = windowStart;
    return this;
  }
}
