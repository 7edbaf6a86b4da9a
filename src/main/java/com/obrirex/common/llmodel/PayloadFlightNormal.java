/*
 * Holds the normal-mode form of a payload flight as a Gson-mapped bean, pairing a PayloadNormal
 * with a LaunchNormal and a Landing. Each field is bound to a snake_case JSON key by
 * @SerializedName, and the getters carry Swagger @Schema metadata. Callers fill it through
 * chaining methods that return this or through void setters; id, url and responseMode get values
 * only from their initializers or from Gson. equals, hashCode and toString all cover the same
 * eight fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * PayloadFlightNormal
 */
public class PayloadFlightNormal implements PolymorphicPayloadFlightEndpoint{
  /**
   * Fixed at "normal" by its initializer; no setter exists, so only deserialized input can put
   * another value here.
   */
  @SerializedName("response_mode")
  private String responseMode = "normal";

  /**
   * Listed as required in the schema, yet no code here enforces it, so null is possible.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("destination")
  private String destination = null;

  @SerializedName("amount")
  private Integer amount = null;

  /**
   * Typed PayloadNormal, which separates this form from the mini and detailed ones.
   */
  @SerializedName("payload")
  private PayloadNormal payload = null;

  @SerializedName("launch")
  private LaunchNormal launch = null;

  @SerializedName("landing")
  private Landing landing = null;

  /**
   * Assigns and returns this so that calls chain; passing null clears amount, which the schema
   * treats as optional.
   */
  public PayloadFlightNormal amount(Integer amount) {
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

  public PayloadFlightNormal destination(String destination) {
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

  /**
   * Does the same assignment as setLanding but returns this, so chaining can continue.
   */
  public PayloadFlightNormal landing(Landing landing) {
    this.landing = landing;
    return this;
  }

  public PayloadFlightNormal launch(LaunchNormal launch) {
    this.launch = launch;
    return this;
  }

  public PayloadFlightNormal payload(PayloadNormal payload) {
    this.payload = payload;
    return this;
  }

  public void setAmount(Integer amount) {
    this.amount = amount;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public void setLanding(Landing landing) {
    this.landing = landing;
  }

  public void setLaunch(LaunchNormal launch) {
    this.launch = launch;
  }

  public void setPayload(PayloadNormal payload) {
    this.payload = payload;
  }

  /**
   * Formats a field for toString: null prints as "null", and each newline inside a nested value's
   * text gets four more spaces after it, so nested blocks indent one level.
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
    // The exact class match excludes subclasses, and Objects.equals in the chain below tolerates
    // null fields.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayloadFlightNormal payloadFlightNormal = (PayloadFlightNormal) o;
    return Objects.equals(this.responseMode, payloadFlightNormal.responseMode) &&
        Objects.equals(this.id, payloadFlightNormal.id) &&
        Objects.equals(this.url, payloadFlightNormal.url) &&
        Objects.equals(this.destination, payloadFlightNormal.destination) &&
        Objects.equals(this.amount, payloadFlightNormal.amount) &&
        Objects.equals(this.payload, payloadFlightNormal.payload) &&
        Objects.equals(this.launch, payloadFlightNormal.launch) &&
        Objects.equals(this.landing, payloadFlightNormal.landing);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so the equals and hashCode contract holds.
    return Objects.hash(responseMode, id, url, destination, amount, payload, launch, landing);
  }


  @Override
  public String toString() {

    // Writes the class name, then one indented line per field, then a closing brace.
    String sb = "class PayloadFlightNormal {\n" +
            "    responseMode: " + toIndentedString(responseMode) + "\n" +
            "    id: " + toIndentedString(id) + "\n" +
            "    url: " + toIndentedString(url) + "\n" +
            "    destination: " + toIndentedString(destination) + "\n" +
            "    amount: " + toIndentedString(amount) + "\n" +
            "    payload: " + toIndentedString(payload) + "\n" +
            "    launch: " + toIndentedString(launch) + "\n" +
            "    landing: " + toIndentedString(landing) + "\n" +
            "}";
    return sb;
  }
}
