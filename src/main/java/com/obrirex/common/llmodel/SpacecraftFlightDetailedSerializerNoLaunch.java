/*
 * Holds a detailed spacecraft flight record that has no launch property. Gson maps thirteen fields
 * to JSON keys, and launch_crew remains even though the launch object is absent. It matches
 * SpacecraftFlightDetailed field for field except launch, and implements no interface. Objects are
 * filled by Gson writing private fields, by chainable fluent methods returning this, or by void
 * setters. The lists begin empty and are passed by reference both ways, and equals, hashCode and
 * toString agree on the same thirteen fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Not a PolymorphicSpacecraftFlightEndpoint, so it cannot be used where that type or
 * SpacecraftFlightDetailed is required.
 */
public class SpacecraftFlightDetailedSerializerNoLaunch {

  /**
   * id, url, duration and turnAroundTime have no setter or fluent method here. Their values come
   * from Gson assigning the fields directly when reading JSON.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("destination")
  private String destination = null;

  /**
   * Schema marks it optional. Gson's default output drops the key while the value is null.
   */
  @SerializedName("mission_end")
  private OffsetDateTime missionEnd = null;

  @SerializedName("spacecraft")
  private SpacecraftDetailed spacecraft = null;

  @SerializedName("landing")
  private Landing landing = null;

  @SerializedName("duration")
  private String duration = null;

  @SerializedName("turn_around_time")
  private String turnAroundTime = null;

  /**
   * Begins as "detailed". Because Gson uses the implicit no-argument constructor, the default
   * stays whenever response_mode is missing from the input.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Kept although there is no launch field. A launch key in JSON read into this class matches no
   * field and is skipped under Gson's default handling of unknown keys.
   */
  @SerializedName("launch_crew")
  private List<AstronautFlight> launchCrew = new ArrayList<>();

  @SerializedName("onboard_crew")
  private List<AstronautFlight> onboardCrew = new ArrayList<>();

  @SerializedName("landing_crew")
  private List<AstronautFlight> landingCrew = new ArrayList<>();

  @SerializedName("docking_events")
  private List<DockingEventForChaserNormal> dockingEvents = new ArrayList<>();

  /**
   * Returns "null" for null. Otherwise it returns toString with four spaces after each newline,
   * turning "x\ny" into "x\n    y", so nested blocks indent beneath their label in toString.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Adds to whatever list dockingEvents holds. This fails with NullPointerException if the list
   * was set to null, or with UnsupportedOperationException for an unmodifiable list.
   */
  public SpacecraftFlightDetailedSerializerNoLaunch addDockingEventsItem(DockingEventForChaserNormal dockingEventsItem) {
    this.dockingEvents.add(dockingEventsItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch addLandingCrewItem(AstronautFlight landingCrewItem) {
    this.landingCrew.add(landingCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch addLaunchCrewItem(AstronautFlight launchCrewItem) {
    this.launchCrew.add(launchCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch addOnboardCrewItem(AstronautFlight onboardCrewItem) {
    this.onboardCrew.add(onboardCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch destination(String destination) {
    this.destination = destination;
    return this;
  }

  /**
   * Keeps a reference to the given list rather than copying it.
   */
  public SpacecraftFlightDetailedSerializerNoLaunch dockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
    return this;
  }

  /**
   * Uses getClass(), so only another SpacecraftFlightDetailedSerializerNoLaunch can be equal. A
   * SpacecraftFlightDetailed with the same values is not, and crew lists must match in order.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || getClass() != o.getClass()) {
        return false;
    }
    SpacecraftFlightDetailedSerializerNoLaunch spacecraftFlightDetailedSerializerNoLaunch = (SpacecraftFlightDetailedSerializerNoLaunch) o;
    return Objects.equals(id, spacecraftFlightDetailedSerializerNoLaunch.id) &&
        Objects.equals(url, spacecraftFlightDetailedSerializerNoLaunch.url) &&
        Objects.equals(destination, spacecraftFlightDetailedSerializerNoLaunch.destination) &&
        Objects.equals(missionEnd, spacecraftFlightDetailedSerializerNoLaunch.missionEnd) &&
        Objects.equals(spacecraft, spacecraftFlightDetailedSerializerNoLaunch.spacecraft) &&
        Objects.equals(landing, spacecraftFlightDetailedSerializerNoLaunch.landing) &&
        Objects.equals(duration, spacecraftFlightDetailedSerializerNoLaunch.duration) &&
        Objects.equals(turnAroundTime, spacecraftFlightDetailedSerializerNoLaunch.turnAroundTime) &&
        Objects.equals(responseMode, spacecraftFlightDetailedSerializerNoLaunch.responseMode) &&
        Objects.equals(launchCrew, spacecraftFlightDetailedSerializerNoLaunch.launchCrew) &&
        Objects.equals(onboardCrew, spacecraftFlightDetailedSerializerNoLaunch.onboardCrew) &&
        Objects.equals(landingCrew, spacecraftFlightDetailedSerializerNoLaunch.landingCrew) &&
        Objects.equals(dockingEvents, spacecraftFlightDetailedSerializerNoLaunch.dockingEvents);
  }

  /**
   * Get destination
   * @return destination
   **/
  @Schema(description = "")
  public String getDestination() {
    // Unlike the required properties, destination carries no required flag in its schema
    // annotation.
    return destination;
  }

  /**
   * Get dockingEvents
   * @return dockingEvents
   **/
  @Schema(required = true, description = "")
  public List<DockingEventForChaserNormal> getDockingEvents() {
    return dockingEvents;
  }

  /**
   * Get duration
   * @return duration
   **/
  @Schema(required = true, description = "")
  public String getDuration() {
    return duration;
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
   * Get landing
   * @return landing
   **/
  @Schema(required = true, description = "")
  public Landing getLanding() {
    return landing;
  }

  /**
   * Get landingCrew
   * @return landingCrew
   **/
  @Schema(required = true, description = "")
  public List<AstronautFlight> getLandingCrew() {
    return landingCrew;
  }

  /**
   * Get launchCrew
   * @return launchCrew
   **/
  @Schema(required = true, description = "")
  public List<AstronautFlight> getLaunchCrew() {
    // Returns the live list, so changes through it alter this object's equals and hashCode
    // results.
    return launchCrew;
  }

  /**
   * Get missionEnd
   * @return missionEnd
   **/
  @Schema(description = "")
  public OffsetDateTime getMissionEnd() {
    return missionEnd;
  }

  /**
   * Get onboardCrew
   * @return onboardCrew
   **/
  @Schema(required = true, description = "")
  public List<AstronautFlight> getOnboardCrew() {
    return onboardCrew;
  }

  /**
   * Get responseMode
   * @return responseMode
   **/
  @Schema(required = true, description = "")
  public String getResponseMode() {
    // Still "detailed" unless Gson overwrote it from the response_mode key.
    return responseMode;
  }

  /**
   * Get spacecraft
   * @return spacecraft
   **/
  @Schema(required = true, description = "")
  public SpacecraftDetailed getSpacecraft() {
    return spacecraft;
  }

  /**
   * Get turnAroundTime
   * @return turnAroundTime
   **/
  @Schema(required = true, description = "")
  public String getTurnAroundTime() {
    return turnAroundTime;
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
   * Covers the same thirteen fields as equals, so equal objects hash the same. Editing a list
   * while the object is held in a HashSet or as a map key leaves it stranded under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, url, destination, missionEnd, spacecraft, landing, duration, turnAroundTime, responseMode, launchCrew, onboardCrew, landingCrew, dockingEvents);
  }

  public SpacecraftFlightDetailedSerializerNoLaunch landing(Landing landing) {
    this.landing = landing;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch landingCrew(List<AstronautFlight> landingCrew) {
    this.landingCrew = landingCrew;
    return this;
  }

  /**
   * Only launchCrew can be set among launch-related values; no launch(...) or setLaunch exists
   * here.
   */
  public SpacecraftFlightDetailedSerializerNoLaunch launchCrew(List<AstronautFlight> launchCrew) {
    this.launchCrew = launchCrew;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch missionEnd(OffsetDateTime missionEnd) {
    this.missionEnd = missionEnd;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch onboardCrew(List<AstronautFlight> onboardCrew) {
    this.onboardCrew = onboardCrew;
    return this;
  }

  /**
   * The void setters cover destination, landing, missionEnd, spacecraft and the four lists.
   */
  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setDockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
  }

  public void setLanding(Landing landing) {
    this.landing = landing;
  }

  public void setLandingCrew(List<AstronautFlight> landingCrew) {
    this.landingCrew = landingCrew;
  }

  public void setLaunchCrew(List<AstronautFlight> launchCrew) {
    this.launchCrew = launchCrew;
  }

  public void setMissionEnd(OffsetDateTime missionEnd) {
    this.missionEnd = missionEnd;
  }

  public void setOnboardCrew(List<AstronautFlight> onboardCrew) {
    this.onboardCrew = onboardCrew;
  }

  public void setSpacecraft(SpacecraftDetailed spacecraft) {
    this.spacecraft = spacecraft;
  }

  public SpacecraftFlightDetailedSerializerNoLaunch spacecraft(SpacecraftDetailed spacecraft) {
    this.spacecraft = spacecraft;
    return this;
  }

  /**
   * Produces one labelled line per field, four spaces in, with each value run through
   * toIndentedString so nulls print as "null" and nested output keeps its indent.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpacecraftFlightDetailedSerializerNoLaunch {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    destination: ").append(toIndentedString(destination)).append("\n");
    sb.append("    missionEnd: ").append(toIndentedString(missionEnd)).append("\n");
    sb.append("    spacecraft: ").append(toIndentedString(spacecraft)).append("\n");
    sb.append("    landing: ").append(toIndentedString(landing)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    turnAroundTime: ").append(toIndentedString(turnAroundTime)).append("\n");
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    launchCrew: ").append(toIndentedString(launchCrew)).append("\n");
    sb.append("    onboardCrew: ").append(toIndentedString(onboardCrew)).append("\n");
    sb.append("    landingCrew: ").append(toIndentedString(landingCrew)).append("\n");
    sb.append("    dockingEvents: ").append(toIndentedString(dockingEvents)).append("\n");
    sb.append("}");
    return sb.toString();
  }

}
