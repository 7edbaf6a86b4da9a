/*
 * Holds the compact form of a launcher as Gson maps it to and from JSON: identity, url,
 * flight-proven and placeholder flags, serial number, status and image, with no landing counts,
 * dates or configuration. Fluent methods return this for chaining, and void setters write the same
 * fields. responseMode, id, url and image have neither kind, so their values come from Gson
 * writing the fields directly. equals, hashCode and toString each cover all eight fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class LauncherMini implements PolymorphicLauncherEndpoint  {
  /**
   * Preset to "list" and not settable through this class, so an instance reports list unless the
   * JSON response_mode key overwrites it.
   */
  @SerializedName("response_mode")
  private String responseMode = "list";

  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  /**
   * The Boolean fields are boxed and stay null when unset or absent from the JSON, so unboxing
   * them needs a null check.
   */
  @SerializedName("flight_proven")
  private Boolean flightProven = null;

  @SerializedName("serial_number")
  private String serialNumber = null;

  @SerializedName("is_placeholder")
  private Boolean isPlaceholder = null;

  @SerializedName("status")
  private AllOfLauncherMiniStatus status = null;

  @SerializedName("image")
  private AllOfLauncherMiniImage image = null;

  /**
   * Adds four spaces after each newline in a nested value's text and prints null as the word null,
   * so the status and image blocks nest inside this object's output.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  /**
   * The getClass check keeps a LauncherMini from ever equalling a LauncherDetailed or a subclass,
   * even when every shared field matches. Objects.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LauncherMini launcherMini = (LauncherMini) o;
    return Objects.equals(this.responseMode, launcherMini.responseMode) &&
        Objects.equals(this.id, launcherMini.id) &&
        Objects.equals(this.url, launcherMini.url) &&
        Objects.equals(this.flightProven, launcherMini.flightProven) &&
        Objects.equals(this.serialNumber, launcherMini.serialNumber) &&
        Objects.equals(this.isPlaceholder, launcherMini.isPlaceholder) &&
        Objects.equals(this.status, launcherMini.status) &&
        Objects.equals(this.image, launcherMini.image);
  }

  public LauncherMini flightProven(Boolean flightProven) {
    this.flightProven = flightProven;
    return this;
  }

   /**
   * Get flightProven
   * @return flightProven
  **/
  @Schema(description = "")
  public Boolean isFlightProven() {
    return flightProven;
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
   * Get image
   * @return image
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherMiniImage getImage() {
    return image;
  }

   /**
   * Get isPlaceholder
   * @return isPlaceholder
  **/
  @Schema(description = "")
  public Boolean isIsPlaceholder() {
    return isPlaceholder;
  }

  /**
   * Fluent form of setIsPlaceholder. The getter is isIsPlaceholder because the field name already
   * starts with is.
   */
  public LauncherMini isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }

   /**
   * Get responseMode
   * @return responseMode
  **/
  @Schema(required = true, description = "")
  public String getResponseMode() {
    return responseMode;
  }

  public LauncherMini serialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }

   /**
   * Get serialNumber
   * @return serialNumber
  **/
  @Schema(description = "")
  public String getSerialNumber() {
    return serialNumber;
  }

  public LauncherMini status(AllOfLauncherMiniStatus status) {
    this.status = status;
    return this;
  }

   /**
   * Get status
   * @return status
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherMiniStatus getStatus() {
    return status;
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
   * Hashes exactly the fields that equals compares, so equal objects hash alike. Changing a field
   * after storing the object in a hash-based collection leaves it under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(responseMode, id, url, flightProven, serialNumber, isPlaceholder, status, image);
  }

  public void setFlightProven(Boolean flightProven) {
    this.flightProven = flightProven;
  }

  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setStatus(AllOfLauncherMiniStatus status) {
    this.status = status;
  }


  /**
   * Prints the eight fields inside braces, one labelled line each in declaration order. Null
   * values are shown as null.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LauncherMini {\n");
    
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    flightProven: ").append(toIndentedString(flightProven)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    isPlaceholder: ").append(toIndentedString(isPlaceholder)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("}");
    return sb.toString();
  }


}
