/*
 * Carries the normal-mode payload flight data of PayloadFlightNormal without a landing field, so
 * Gson output from it has no landing key. Fields map to snake_case JSON keys through
 * @SerializedName, and the getters carry Swagger @Schema metadata; unlike PayloadFlightNormal, it
 * implements no interface. Values come from chaining methods, void setters, or Gson writing fields
 * directly, and equals, hashCode and toString all cover the same seven fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * PayloadFlightNormalSerializerNoLanding
 */
public class PayloadFlightNormalSerializerNoLanding {
  /**
   * Holds "normal", matching PayloadFlightNormal, so the mode value cannot tell the two classes
   * apart.
   */
  @SerializedName("response_mode")
  private String responseMode = "normal";

  /**
   * Has no setter, so outside deserialization this remains null despite being required in the
   * schema.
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
  private PayloadNormal payload = null;

  @SerializedName("launch")
  private LaunchNormal launch = null;

  /**
   * Sets the value and returns this so that calls chain; null is allowed and marks amount as
   * unset.
   */
  public PayloadFlightNormalSerializerNoLanding amount(Integer amount) {
    this.amount = amount;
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

  public PayloadFlightNormalSerializerNoLanding destination(String destination) {
    this.destination = destination;
    return this;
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
    public PayloadNormal getPayload() {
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

  public PayloadFlightNormalSerializerNoLanding launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public PayloadFlightNormalSerializerNoLanding payload(PayloadNormal payload) {
    this.payload = payload;
    return this;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setLaunch(LaunchNormal launch) {
    this.launch = launch;
  }

  public void setPayload(PayloadNormal payload) {
    this.payload = payload;
  }

  /**
   * Builds text for toString: null becomes "null", and each newline in nested output is followed
   * by four spaces so nested lines sit one level further in.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // A strict class check, so neither a PayloadFlightNormal nor any subclass instance can equal
    // this type.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayloadFlightNormalSerializerNoLanding payloadFlightNormalSerializerNoLanding = (PayloadFlightNormalSerializerNoLanding) o;
    return Objects.equals(this.responseMode, payloadFlightNormalSerializerNoLanding.responseMode) &&
        Objects.equals(this.id, payloadFlightNormalSerializerNoLanding.id) &&
        Objects.equals(this.url, payloadFlightNormalSerializerNoLanding.url) &&
        Objects.equals(this.destination, payloadFlightNormalSerializerNoLanding.destination) &&
        Objects.equals(this.amount, payloadFlightNormalSerializerNoLanding.amount) &&
        Objects.equals(this.payload, payloadFlightNormalSerializerNoLanding.payload) &&
        Objects.equals(this.launch, payloadFlightNormalSerializerNoLanding.launch);
  }

  @Override
  public int hashCode() {
    // Hashes the seven fields that equals compares, keeping equal objects at equal hashes.
    return Objects.hash(responseMode, id, url, destination, amount, payload, launch);
  }


  @Override
  public String toString() {

    // Prints one indented line per field under this class's name; landing never appears.
    String sb = "class PayloadFlightNormalSerializerNoLanding {\n" +
            "    responseMode: " + toIndentedString(responseMode) + "\n" +
            "    id: " + toIndentedString(id) + "\n" +
            "    url: " + toIndentedString(url) + "\n" +
            "    destination: " + toIndentedString(destination) + "\n" +
            "    amount: " + toIndentedString(amount) + "\n" +
            "    payload: " + toIndentedString(payload) + "\n" +
            "    launch: " + toIndentedString(launch) + "\n" +
            "}";
    return sb;
  }
}
