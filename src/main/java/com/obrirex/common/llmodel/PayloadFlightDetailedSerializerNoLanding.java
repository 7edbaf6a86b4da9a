/*
 * Holds the same detailed payload flight data as PayloadFlightDetailed, but has no landing field,
 * so serializing it with Gson can never produce a landing key. Fields map to snake_case JSON keys
 * through @SerializedName, and the getters carry Swagger @Schema metadata. Unlike
 * PayloadFlightDetailed, it implements no interface. Data comes in through chaining methods that
 * return this, through void setters, or through Gson writing fields directly, and equals, hashCode
 * and toString all cover the same eight fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * PayloadFlightDetailedSerializerNoLanding
 */
public class PayloadFlightDetailedSerializerNoLanding {
  /**
   * Reports "detailed", the same mode as the class with a landing, so this value alone cannot tell
   * the two shapes apart; no method here changes it.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Has no setter or fluent method, so outside deserialization it stays null even though the
   * schema lists it as required.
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

  /**
   * Begins as an empty ArrayList so items can be appended right away; replacing it through either
   * setter drops that list in favour of the one passed in.
   */
  @SerializedName("docking_events")
  private List<DockingEventForChaserNormal> dockingEvents = new ArrayList<>();

  /**
   * Appends to the list currently held and returns this. That list may belong to the caller after
   * dockingEvents(list), and an unmodifiable or null list makes the call fail.
   */
  public PayloadFlightDetailedSerializerNoLanding addDockingEventsItem(DockingEventForChaserNormal dockingEventsItem) {
    this.dockingEvents.add(dockingEventsItem);
    return this;
  }

  /**
   * Get amount
   * @return amount
   **/
  @Schema(description = "")
  
    public Integer getAmount() {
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
    // Returns the stored list itself, so outside changes affect equality and hashing of this
    // object.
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
   * There is no landing counterpart to this method here, which matches the missing field.
   */
  public PayloadFlightDetailedSerializerNoLanding launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public PayloadFlightDetailedSerializerNoLanding payload(PayloadDetailed payload) {
    this.payload = payload;
    return this;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  /**
   * Stores the given reference as is; passing null leaves addDockingEventsItem with nothing to
   * append to.
   */
  public void setDockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
  }

  public void setLaunch(LaunchNormal launch) {
    this.launch = launch;
  }

  public void setPayload(PayloadDetailed payload) {
    this.payload = payload;
  }

  /**
   * Converts a value for toString: null prints as "null", and each newline in nested output is
   * followed by four extra spaces so that output sits one level deeper.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  public PayloadFlightDetailedSerializerNoLanding amount(Integer amount) {
    this.amount = amount;
    return this;
  }

  public PayloadFlightDetailedSerializerNoLanding destination(String destination) {
    this.destination = destination;
    return this;
  }

  public PayloadFlightDetailedSerializerNoLanding dockingEvents(List<DockingEventForChaserNormal> dockingEvents) {
    this.dockingEvents = dockingEvents;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact class check keeps instances of PayloadFlightDetailed or of any subclass from ever
    // comparing equal to this type, even when their shared fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayloadFlightDetailedSerializerNoLanding payloadFlightDetailedSerializerNoLanding = (PayloadFlightDetailedSerializerNoLanding) o;
    return Objects.equals(this.responseMode, payloadFlightDetailedSerializerNoLanding.responseMode) &&
        Objects.equals(this.id, payloadFlightDetailedSerializerNoLanding.id) &&
        Objects.equals(this.url, payloadFlightDetailedSerializerNoLanding.url) &&
        Objects.equals(this.destination, payloadFlightDetailedSerializerNoLanding.destination) &&
        Objects.equals(this.amount, payloadFlightDetailedSerializerNoLanding.amount) &&
        Objects.equals(this.payload, payloadFlightDetailedSerializerNoLanding.payload) &&
        Objects.equals(this.launch, payloadFlightDetailedSerializerNoLanding.launch) &&
        Objects.equals(this.dockingEvents, payloadFlightDetailedSerializerNoLanding.dockingEvents);
  }

  @Override
  public int hashCode() {
    // Covers the same eight fields as equals, which keeps equal objects at equal hash codes.
    return Objects.hash(responseMode, id, url, destination, amount, payload, launch, dockingEvents);
  }


  @Override
  public String toString() {

    // Lays out one line per field under a header naming this class, with landing absent from the
    // listing.
    String sb = "class PayloadFlightDetailedSerializerNoLanding {\n" +
            "    responseMode: " + toIndentedString(responseMode) + "\n" +
            "    id: " + toIndentedString(id) + "\n" +
            "    url: " + toIndentedString(url) + "\n" +
            "    destination: " + toIndentedString(destination) + "\n" +
            "    amount: " + toIndentedString(amount) + "\n" +
            "    payload: " + toIndentedString(payload) + "\n" +
            "    launch: " + toIndentedString(launch) + "\n" +
            "    dockingEvents: " + toIndentedString(dockingEvents) + "\n" +
            "}";
    return sb;
  }
}
