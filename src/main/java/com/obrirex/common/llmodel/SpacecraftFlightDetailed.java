/*
 * Holds one spacecraft flight record in its detailed form. Gson maps each field to its snake_case
 * JSON key, and the Swagger annotations on the getters describe the schema. Values arrive in one
 * of three ways: Gson writes the private fields directly, the fluent methods assign a value and
 * return this for chaining, or the plain setters assign only. The four crew and docking lists
 * start empty and are stored and returned by reference, so a caller's list and the object's list
 * are one object. equals, hashCode and toString all read the same fourteen fields, so a new field
 * has to be added to all three to keep them consistent.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PolymorphicSpacecraftFlightEndpoint, which the NoLanding and NoLaunch variants with
 * the same fields do not, so only this form fits where that interface type is required.
 */
public class SpacecraftFlightDetailed implements PolymorphicSpacecraftFlightEndpoint {

  /**
   * id, url, duration and turnAroundTime have no setter or fluent method in this class. Beyond
   * their null start, they get values through Gson's direct field access rather than through any
   * method here.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("destination")
  private String destination = null;

  /**
   * Stays null until set. With Gson's default configuration a null field is left out on output, so
   * mission_end is then absent from the JSON.
   */
  @SerializedName("mission_end")
  private OffsetDateTime missionEnd = null;

  @SerializedName("spacecraft")
  private SpacecraftDetailed spacecraft = null;

  @SerializedName("launch")
  private LaunchNormal launch = null;

  @SerializedName("landing")
  private Landing landing = null;

  @SerializedName("duration")
  private String duration = null;

  @SerializedName("turn_around_time")
  private String turnAroundTime = null;

  /**
   * Starts as "detailed" and has no setter. Gson builds the object through the implicit
   * no-argument constructor, so this initializer runs and the value survives when the JSON has no
   * response_mode key.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Starts as an empty list so addLaunchCrewItem can append without a null check; the three lists
   * below start the same way.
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
   * Returns "null" for a null value, otherwise the value's toString with four spaces inserted
   * after every line break, so a nested object's lines stay indented under its label: "a\nb"
   * becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends to whatever list the field holds now. After setDockingEvents(null) this throws
   * NullPointerException, and after an unmodifiable list was set it throws
   * UnsupportedOperationException.
   */
  public SpacecraftFlightDetailed addDockingEventsItem(DockingEventForChaserNormal dockingEventsItem) {
    this.dockingEvents.add(dockingEventsItem);
    return this;
  }

  public SpacecraftFlightDetailed addLandingCrewItem(AstronautFlight landingCrewItem) {
    this.landingCrew.add(landingCrewItem);
    return this;
  }

  public SpacecraftFlightDetailed addLaunchCrewItem(AstronautFlight launchCrewItem) {
    this.launchCrew.add(launchCrewItem);
    return this;
  }

  public SpacecraftFlightDetailed addOnboardCrewItem(AstronautFlight onboardCrewItem) {
    this.onboardCrew.add(onboardCrewItem);
    return this;
  }

  public SpacecraftFlightDetailed destination(String destination) {
    this.destination = destination;
    return this;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes through either reference show up
   * in both.
   */
  public SpacecraftFlightDetailed dockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
    return this;
  }

  /**
   * Compares classes with getClass() rather than instanceof, so a subclass instance, or a
   * NoLanding or NoLaunch object, never equals this one even with matching values. Lists compare
   * element by element in order, so the same crew in a different order is unequal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || getClass() != o.getClass()) {
        return false;
    }
    SpacecraftFlightDetailed spacecraftFlightDetailed = (SpacecraftFlightDetailed) o;
    return Objects.equals(id, spacecraftFlightDetailed.id) &&
        Objects.equals(url, spacecraftFlightDetailed.url) &&
        Objects.equals(destination, spacecraftFlightDetailed.destination) &&
        Objects.equals(missionEnd, spacecraftFlightDetailed.missionEnd) &&
        Objects.equals(spacecraft, spacecraftFlightDetailed.spacecraft) &&
        Objects.equals(launch, spacecraftFlightDetailed.launch) &&
        Objects.equals(landing, spacecraftFlightDetailed.landing) &&
        Objects.equals(duration, spacecraftFlightDetailed.duration) &&
        Objects.equals(turnAroundTime, spacecraftFlightDetailed.turnAroundTime) &&
        Objects.equals(responseMode, spacecraftFlightDetailed.responseMode) &&
        Objects.equals(launchCrew, spacecraftFlightDetailed.launchCrew) &&
        Objects.equals(onboardCrew, spacecraftFlightDetailed.onboardCrew) &&
        Objects.equals(landingCrew, spacecraftFlightDetailed.landingCrew) &&
        Objects.equals(dockingEvents, spacecraftFlightDetailed.dockingEvents);
  }

  /**
   * Get destination
   * @return destination
   **/
  @Schema(description = "")
  public String getDestination() {
    // Unlike most getters here, the schema annotation does not mark destination as required.
    return destination;
  }

  /**
   * Get dockingEvents
   * @return dockingEvents
   **/
  @Schema(required = true, description = "")
  public List<DockingEventForChaserNormal> getDockingEvents() {
    // Returns the live list: adding to it changes this object, its equality and its hash code.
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
   * Get launch
   * @return launch
   **/
  @Schema(required = true, description = "")
  public LaunchNormal getLaunch() {
    return launch;
  }

  /**
   * Get launchCrew
   * @return launchCrew
   **/
  @Schema(required = true, description = "")
  public List<AstronautFlight> getLaunchCrew() {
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
    // Yields "detailed" unless Gson read another value from the response_mode key.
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
   * Hashes exactly the fourteen fields equals compares, so equal objects hash alike. Because the
   * lists are mutable, changing one while the object sits in a HashSet or as a HashMap key makes
   * it unfindable there.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, url, destination, missionEnd, spacecraft, launch, landing, duration, turnAroundTime, responseMode, launchCrew, onboardCrew, landingCrew, dockingEvents);
  }

  public SpacecraftFlightDetailed landing(Landing landing) {
    this.landing = landing;
    return this;
  }

  public SpacecraftFlightDetailed landingCrew(List<AstronautFlight> landingCrew) {
    this.landingCrew = landingCrew;
    return this;
  }

  public SpacecraftFlightDetailed launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public SpacecraftFlightDetailed launchCrew(List<AstronautFlight> launchCrew) {
    this.launchCrew = launchCrew;
    return this;
  }

  public SpacecraftFlightDetailed missionEnd(OffsetDateTime missionEnd) {
    this.missionEnd = missionEnd;
    return this;
  }

  public SpacecraftFlightDetailed onboardCrew(List<AstronautFlight> onboardCrew) {
    this.onboardCrew = onboardCrew;
    return this;
  }

  /**
   * The plain setters return nothing and exist only for destination, landing, launch, missionEnd,
   * spacecraft and the four lists.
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

  public void setLaunch(LaunchNormal launch) {
    this.launch = launch;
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

  public SpacecraftFlightDetailed spacecraft(SpacecraftDetailed spacecraft) {
    this.spacecraft = spacecraft;
    return this;
  }

  /**
   * Builds a multi-line dump with one field per line, indented four spaces, sending every value
   * through toIndentedString so nested objects and nulls line up. For example, an unset id prints
   * as "    id: null".
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpacecraftFlightDetailed {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    destination: ").append(toIndentedString(destination)).append("\n");
    sb.append("    missionEnd: ").append(toIndentedString(missionEnd)).append("\n");
    sb.append("    spacecraft: ").append(toIndentedString(spacecraft)).append("\n");
    sb.append("    launch: ").append(toIndentedString(launch)).append("\n");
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
