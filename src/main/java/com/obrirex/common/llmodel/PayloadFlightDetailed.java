/*
 * Holds one payload flight in its detailed form as a Gson-mapped bean. Each private field is bound
 * to a snake_case JSON key by @SerializedName, and the getters carry Swagger @Schema metadata for
 * the API description. Values arrive through fluent methods, which assign and return this so calls
 * chain, or through void setters. id, url and responseMode have no setter, so only their
 * initializers or Gson writing the fields directly give them values. equals, hashCode and toString
 * all cover the same nine fields, so the three stay consistent with each other.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * PayloadFlightDetailed
 */
public class PayloadFlightDetailed implements PolymorphicPayloadFlightEndpoint{
  /**
   * Starts as "detailed" and no method here changes it, so it keeps that value unless deserialized
   * JSON writes another one into the field; equals compares it like any other field.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * The schema marks this required, but nothing in the class checks it, so a hand-built instance
   * keeps null here.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("destination")
  private String destination = null;

  @SerializedName("amount")
  private Integer amount = null;

  @SerializedName("payload")
  private PayloadDetailed payload = null;

  @SerializedName("launch")
  private LaunchNormal launch = null;

  @SerializedName("landing")
  private Landing landing = null;

  /**
   * Starts as an empty mutable list so that addDockingEventsItem works on a fresh instance; the
   * setter and the fluent method swap the reference rather than copying elements in.
   */
  @SerializedName("docking_events")
  private List<DockingEventForChaserNormal> dockingEvents = new ArrayList<>();

  /**
   * Appends to whichever list is currently held and returns this. After dockingEvents(list) that
   * is the caller's own list, which grows as well; if null or an unmodifiable list was stored, the
   * call throws.
   */
  public PayloadFlightDetailed addDockingEventsItem(DockingEventForChaserNormal dockingEventsItem) {
    this.dockingEvents.add(dockingEventsItem);
    return this;
  }

  /**
   * Get amount
   * @return amount
   **/
  @Schema(description = "")
  
    public Integer getAmount() {
    // In this class only amount and destination lack required = true in their schema, so callers
    // should be ready for null from them.
    return amount;
  }

  /**
   * Get destination
   * @return destination
   **/
  @Schema(description = "")
  
    public String getDestination() {
    return destination;
  }

  /**
   * Get dockingEvents
   * @return dockingEvents
   **/
  @Schema(required = true, description = "")
    public List<DockingEventForChaserNormal> getDockingEvents() {
    // Hands out the live list, not a copy, so a caller's edits change what equals, hashCode and
    // toString see.
    return dockingEvents;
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
   * Get launch
   * @return launch
   **/
  @Schema(required = true, description = "")
    public LaunchNormal getLaunch() {
    return launch;
  }

  /**
   * Get payload
   * @return payload
   **/
  @Schema(required = true, description = "")
    public PayloadDetailed getPayload() {
    return payload;
  }

  /**
   * Get responseMode
   * @return responseMode
   **/
  @Schema(required = true, description = "")
    public String getResponseMode() {
    return responseMode;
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
   * Does the same assignment as setLanding but returns this, so a builder-style chain can
   * continue.
   */
  public PayloadFlightDetailed landing(Landing landing) {
    this.landing = landing;
    return this;
  }

  public PayloadFlightDetailed launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public PayloadFlightDetailed payload(PayloadDetailed payload) {
    this.payload = payload;
    return this;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setDockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
  }

  public void setLanding(Landing landing) {
    this.landing = landing;
  }

  public void setLaunch(LaunchNormal launch) {
    this.launch = launch;
  }

  public void setPayload(PayloadDetailed payload) {
    this.payload = payload;
  }

  /**
   * Renders one field for toString. null becomes the text "null", and each newline in a nested
   * value's text gains four spaces after it, which pushes its inner lines one level deeper: "class
   * X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public PayloadFlightDetailed amount(Integer amount) {
    this.amount = amount;
    return this;
  }

  public PayloadFlightDetailed destination(String destination) {
    this.destination = destination;
    return this;
  }

  public PayloadFlightDetailed dockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
    // of this class; Objects.equals lets any field be null on either side.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayloadFlightDetailed payloadFlightDetailed = (PayloadFlightDetailed) o;
    return Objects.equals(this.responseMode, payloadFlightDetailed.responseMode) &&
        Objects.equals(this.id, payloadFlightDetailed.id) &&
        Objects.equals(this.url, payloadFlightDetailed.url) &&
        Objects.equals(this.destination, payloadFlightDetailed.destination) &&
        Objects.equals(this.amount, payloadFlightDetailed.amount) &&
        Objects.equals(this.payload, payloadFlightDetailed.payload) &&
        Objects.equals(this.launch, payloadFlightDetailed.launch) &&
        Objects.equals(this.landing, payloadFlightDetailed.landing) &&
        Objects.equals(this.dockingEvents, payloadFlightDetailed.dockingEvents);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the nine fields that equals compares, so equal objects get equal hashes;
    // adding or removing a field in one method needs the same change in the other.
    return Objects.hash(responseMode, id, url, destination, amount, payload, launch, landing, dockingEvents);
  }

  @Override
  public String toString() {

    // Produces one line per field, each indented four spaces under the class header, with every
    // value passed through toIndentedString.
    String sb = "class PayloadFlightDetailed {\n" +
            "    responseMode: " + toIndentedString(responseMode) + "\n" +
            "    id: " + toIndentedString(id) + "\n" +
            "    url: " + toIndentedString(url) + "\n" +
            "    destination: " + toIndentedString(destination) + "\n" +
            "    amount: " + toIndentedString(amount) + "\n" +
            "    payload: " + toIndentedString(payload) + "\n" +
            "    launch: " + toIndentedString(launch) + "\n" +
            "    landing: " + toIndentedString(landing) + "\n" +
            "    dockingEvents: " + toIndentedString(dockingEvents) + "\n" +
            "}";
    return sb;
  }
}
