/*
 * Holds a detailed spacecraft flight record that has no landing property. Gson maps thirteen
 * fields to JSON keys, and landing_crew is kept although the landing object itself is absent. It
 * matches SpacecraftFlightDetailed field for field apart from landing, but implements no
 * interface. Values come from Gson writing the private fields, from fluent methods that return
 * this for chaining, or from setters that return nothing. The lists start empty and are shared by
 * reference with callers, and equals, hashCode and toString each cover the same thirteen fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * With no interface or superclass beyond Object, an instance cannot be passed where
 * SpacecraftFlightDetailed or PolymorphicSpacecraftFlightEndpoint is expected.
 */
public class SpacecraftFlightDetailedSerializerNoLanding {

  /**
   * No method here sets id, url, duration or turnAroundTime. They keep their null start unless
   * Gson fills the fields directly while reading JSON.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("destination")
  private String destination = null;

  /**
   * Not marked required in the schema. When null, Gson's default output omits the mission_end key.
   */
  @SerializedName("mission_end")
  private OffsetDateTime missionEnd = null;

  @SerializedName("spacecraft")
  private SpacecraftDetailed spacecraft = null;

  @SerializedName("launch")
  private LaunchNormal launch = null;

  @SerializedName("duration")
  private String duration = null;

  @SerializedName("turn_around_time")
  private String turnAroundTime = null;

  /**
   * Defaults to "detailed". Gson constructs through the implicit no-argument constructor, so this
   * value remains when the incoming JSON lacks response_mode.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Starts empty so addLaunchCrewItem works on a new object; the other three lists do the same.
   */
  @SerializedName("launch_crew")
  private List<AstronautFlight> launchCrew = new ArrayList<>();

  @SerializedName("onboard_crew")
  private List<AstronautFlight> onboardCrew = new ArrayList<>();

  /**
   * Kept even though the class has no landing field. A landing key in JSON read into this class
   * has no matching field, and Gson skips unknown keys by default, so that object is dropped.
   */
  @SerializedName("landing_crew")
  private List<AstronautFlight> landingCrew = new ArrayList<>();

  @SerializedName("docking_events")
  private List<DockingEventForChaserNormal> dockingEvents = new ArrayList<>();

  /**
   * Maps null to the text "null". Any other value's toString has four spaces added after each
   * newline, e.g. "line1\nline2" becomes "line1\n    line2", so nested output indents under its
   * label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public SpacecraftFlightDetailedSerializerNoLanding addDockingEventsItem(DockingEventForChaserNormal dockingEventsItem) {
    this.dockingEvents.add(dockingEventsItem);
    return this;
  }

  /**
   * Appends to the current landingCrew list. This throws NullPointerException if the list was set
   * to null and UnsupportedOperationException if an unmodifiable list was set.
   */
  public SpacecraftFlightDetailedSerializerNoLanding addLandingCrewItem(AstronautFlight landingCrewItem) {
    this.landingCrew.add(landingCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding addLaunchCrewItem(AstronautFlight launchCrewItem) {
    this.launchCrew.add(launchCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding addOnboardCrewItem(AstronautFlight onboardCrewItem) {
    this.onboardCrew.add(onboardCrewItem);
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding destination(String destination) {
    this.destination = destination;
    return this;
  }

  /**
   * Assigns the given list by reference, so the caller and this object keep editing the same list.
   */
  public SpacecraftFlightDetailedSerializerNoLanding dockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
    return this;
  }

  /**
   * The getClass() test makes objects of other classes unequal, including a
   * SpacecraftFlightDetailed carrying the same values. Lists are compared in order by List.equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
        return true;
    }
    if (o == null || getClass() != o.getClass()) {
        return false;
    }
    SpacecraftFlightDetailedSerializerNoLanding spacecraftFlightDetailedSerializerNoLanding = (SpacecraftFlightDetailedSerializerNoLanding) o;
    return Objects.equals(id, spacecraftFlightDetailedSerializerNoLanding.id) &&
        Objects.equals(url, spacecraftFlightDetailedSerializerNoLanding.url) &&
        Objects.equals(destination, spacecraftFlightDetailedSerializerNoLanding.destination) &&
        Objects.equals(missionEnd, spacecraftFlightDetailedSerializerNoLanding.missionEnd) &&
        Objects.equals(spacecraft, spacecraftFlightDetailedSerializerNoLanding.spacecraft) &&
        Objects.equals(launch, spacecraftFlightDetailedSerializerNoLanding.launch) &&
        Objects.equals(duration, spacecraftFlightDetailedSerializerNoLanding.duration) &&
        Objects.equals(turnAroundTime, spacecraftFlightDetailedSerializerNoLanding.turnAroundTime) &&
        Objects.equals(responseMode, spacecraftFlightDetailedSerializerNoLanding.responseMode) &&
        Objects.equals(launchCrew, spacecraftFlightDetailedSerializerNoLanding.launchCrew) &&
        Objects.equals(onboardCrew, spacecraftFlightDetailedSerializerNoLanding.onboardCrew) &&
        Objects.equals(landingCrew, spacecraftFlightDetailedSerializerNoLanding.landingCrew) &&
        Objects.equals(dockingEvents, spacecraftFlightDetailedSerializerNoLanding.dockingEvents);
  }

  /**
   * Get destination
   * @return destination
   **/
  @Schema(description = "")
  public String getDestination() {
    // destination and missionEnd are the two properties whose schema annotations omit required =
    // true.
    return destination;
  }

  /**
   * Get dockingEvents
   * @return dockingEvents
   **/
  @Schema(required = true, description = "")
  public List<DockingEventForChaserNormal> getDockingEvents() {
    // Hands out the live list, so edits through it change this object's equality and hash.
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
    // Returns "detailed" unless JSON with a response_mode key replaced it.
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
   * Hashes the same thirteen fields equals checks, keeping equal objects' hashes equal. Mutating a
   * list after storing the object in a hash-based collection moves it to a different bucket.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, url, destination, missionEnd, spacecraft, launch, duration, turnAroundTime, responseMode, launchCrew, onboardCrew, landingCrew, dockingEvents);
  }

  /**
   * There is no landing(...) or setLanding in this class, only methods for the landing crew list.
   */
  public SpacecraftFlightDetailedSerializerNoLanding landingCrew(List<AstronautFlight> landingCrew) {
    this.landingCrew = landingCrew;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding launchCrew(List<AstronautFlight> launchCrew) {
    this.launchCrew = launchCrew;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding missionEnd(OffsetDateTime missionEnd) {
    this.missionEnd = missionEnd;
    return this;
  }

  public SpacecraftFlightDetailedSerializerNoLanding onboardCrew(List<AstronautFlight> onboardCrew) {
    this.onboardCrew = onboardCrew;
    return this;
  }

  /**
   * Setters return void and cover only destination, launch, missionEnd, spacecraft and the four
   * lists.
   */
  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setDockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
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

  public SpacecraftFlightDetailedSerializerNoLanding spacecraft(SpacecraftDetailed spacecraft) {
    this.spacecraft = spacecraft;
    return this;
  }

  /**
   * Lists the thirteen fields one per line with a four-space indent, each through
   * toIndentedString, so a null shows as "null" and nested multi-line values stay indented.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpacecraftFlightDetailedSerializerNoLanding {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    destination: ").append(toIndentedString(destination)).append("\n");
    sb.append("    missionEnd: ").append(toIndentedString(missionEnd)).append("\n");
    sb.append("    spacecraft: ").append(toIndentedString(spacecraft)).append("\n");
    sb.append("    launch: ").append(toIndentedString(launch)).append("\n");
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
