/*
 * Holds five throttle values as a plain data object that Gson maps to and from JSON under the
 * snake_case keys in its annotations. Each field can be set either through a chaining method that
 * returns the same instance or through a void setter. Both kinds of setter only assign the field.
 * equals, hashCode and toString each cover all five fields, so changes to the fields must be made
 * in all three.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class APIThrottle {

  /**
   * Gson uses the annotation's key, not the field name, so renaming the field leaves the JSON
   * unchanged. Every field starts null, so a key missing from the JSON stays null.
   */
  @SerializedName("your_request_limit")
  private Integer yourRequestLimit = null;

  @SerializedName("limit_frequency_secs")
  private Integer limitFrequencySecs = null;

  @SerializedName("current_use")
  private Integer currentUse = null;

  @SerializedName("next_use_secs")
  private Integer nextUseSecs = null;

  @SerializedName("ident")
  private String ident = null;

  /**
   * Adds four spaces after each newline so a multi-line value stays indented under its label in
   * toString; for example "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Returns this so calls can be chained, for example new APIThrottle().currentUse(3).ident("x").
   */
  public APIThrottle currentUse(Integer currentUse) {
    this.currentUse = currentUse;
    return this;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means an instance of a subclass is never equal to an APIThrottle.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    APIThrottle aPIThrottle = (APIThrottle) o;
    return Objects.equals(this.yourRequestLimit, aPIThrottle.yourRequestLimit) &&
        Objects.equals(this.limitFrequencySecs, aPIThrottle.limitFrequencySecs) &&
        Objects.equals(this.currentUse, aPIThrottle.currentUse) &&
        Objects.equals(this.nextUseSecs, aPIThrottle.nextUseSecs) &&
        Objects.equals(this.ident, aPIThrottle.ident);
  }

  /**
   * The Schema annotation only affects generated API docs; the getter can still return null.
   */
  @Schema(description = "", required = true)
  public Integer getCurrentUse() {
    return currentUse;
  }

  @Schema(description = "", required = true)
  public String getIdent() {
    return ident;
  }

  @Schema(description = "", required = true)
  public Integer getLimitFrequencySecs() {
    return limitFrequencySecs;
  }

  @Schema(description = "", required = true)
  public Integer getNextUseSecs() {
    return nextUseSecs;
  }

  @Schema(description = "", required = true)
  public Integer getYourRequestLimit() {
    return yourRequestLimit;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
    return Objects.hash(yourRequestLimit, limitFrequencySecs, currentUse, nextUseSecs, ident);
  }

  public APIThrottle ident(String ident) {
    this.ident = ident;
    return this;
  }

  public APIThrottle limitFrequencySecs(Integer limitFrequencySecs) {
    this.limitFrequencySecs = limitFrequencySecs;
    return this;
  }

  public APIThrottle nextUseSecs(Integer nextUseSecs) {
    this.nextUseSecs = nextUseSecs;
    return this;
  }

  public void setCurrentUse(Integer currentUse) {
    this.currentUse = currentUse;
  }

  public void setIdent(String ident) {
    this.ident = ident;
  }

  public void setLimitFrequencySecs(Integer limitFrequencySecs) {
    this.limitFrequencySecs = limitFrequencySecs;
  }

  public void setNextUseSecs(Integer nextUseSecs) {
    this.nextUseSecs = nextUseSecs;
  }

  public void setYourRequestLimit(Integer yourRequestLimit) {
    this.yourRequestLimit = yourRequestLimit;
  }

  @Override
  public String toString() {
    return "class APIThrottle {\n" +
        "    yourRequestLimit: " + toIndentedString(yourRequestLimit) + "\n" +
        "    limitFrequencySecs: " + toIndentedString(limitFrequencySecs) + "\n" +
        "    currentUse: " + toIndentedString(currentUse) + "\n" +
        "    nextUseSecs: " + toIndentedString(nextUseSecs) + "\n" +
        "    ident: " + toIndentedString(ident) + "\n" +
        "}";
  }

  public APIThrottle yourRequestLimit(Integer yourRequestLimit) {
    this.yourRequestLimit = yourRequestLimit;
    return this;
  }
}
