/*
 * Holds the compact, list-mode form of a payload flight as a Gson-mapped bean, using PayloadMini
 * and LaunchMini where the other forms use richer types, and carrying no docking events. Fields
 * map to snake_case JSON keys via @SerializedName, and the getters carry Swagger @Schema metadata.
 * Values are assigned through chaining methods that return this or through void setters; id, url
 * and responseMode are left to their initializers or to Gson. equals, hashCode and toString cover
 * the same eight fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * PayloadFlightMini
 */
public class PayloadFlightMini implements PolymorphicPayloadFlightEndpoint{
  /**
   * Set to "list" rather than "mini", and never changed by any method here.
   */
  @SerializedName("response_mode")
  private String responseMode = "list";

  /**
   * Required in the schema but never checked, so it stays null unless Gson writes a value.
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
   * Typed PayloadMini, so this form can only hold the compact payload shape.
   */
  @SerializedName("payload")
  private PayloadMini payload = null;

  @SerializedName("launch")
  private LaunchMini launch = null;

  @SerializedName("landing")
  private Landing landing = null;

  /**
   * Assigns and returns this so that calls chain; it accepts null, which leaves amount unset
   * again.
   */
  public PayloadFlightMini amount(Integer amount) {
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

  public PayloadFlightMini destination(String destination) {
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
    public LaunchMini getLaunch() {
    return launch;
  }

  /**
   * Get payload
   * @return payload
   **/
  @Schema(required = true, description = "")
    public PayloadMini getPayload() {
    // Returns the stored reference directly, so changes made through it show up in equals and
    // toString.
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

  public PayloadFlightMini landing(Landing landing) {
    this.landing = landing;
    return this;
  }

  public PayloadFlightMini launch(LaunchMini launch) {
    this.launch = launch;
    return this;
  }

  public PayloadFlightMini payload(PayloadMini payload) {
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

  public void setLaunch(LaunchMini launch) {
    this.launch = launch;
  }

  public void setPayload(PayloadMini payload) {
    this.payload = payload;
  }

  /**
   * Turns a field into text for toString: null gives "null", and every newline in nested output is
   * followed by four spaces, which indents that output one level under its field name.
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
    // Compares classes exactly, so a subclass instance is never equal; Objects.equals in the chain
    // handles null fields on both sides.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PayloadFlightMini payloadFlightMini = (PayloadFlightMini) o;
    return Objects.equals(this.responseMode, payloadFlightMini.responseMode) &&
        Objects.equals(this.id, payloadFlightMini.id) &&
        Objects.equals(this.url, payloadFlightMini.url) &&
        Objects.equals(this.destination, payloadFlightMini.destination) &&
        Objects.equals(this.amount, payloadFlightMini.amount) &&
        Objects.equals(this.payload, payloadFlightMini.payload) &&
        Objects.equals(this.launch, payloadFlightMini.launch) &&
        Objects.equals(this.landing, payloadFlightMini.landing);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares, keeping the two methods consistent.
    return Objects.hash(responseMode, id, url, destination, amount, payload, launch, landing);
  }


  @Override
  public String toString() {

    // Emits a header line, then one four-space-indented line per field, then a closing brace.
    String sb = "class PayloadFlightMini {\n" +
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
