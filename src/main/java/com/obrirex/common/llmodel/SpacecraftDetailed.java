/*
 * Holds the detailed record for one spacecraft, with sixteen fields each bound to a snake_case
 * JSON key by Gson. The record holds identity, serial number, placeholder flag, image, time in
 * space and docked, flight and mission-end counts, status, description, detailed configuration and
 * fastest turnaround. Response mode, id, url, image and the time-in-space, time-docked and
 * fastest-turnaround strings have getters only, so unless fields are written directly they keep
 * their defaults. Each other field has a fluent method that assigns and returns this, a getter and
 * a void setter. equals, hashCode and toString cover the same sixteen fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Declares no interface, so unlike SpacecraftEndpointDetailed it cannot be passed where
 * PolymorphicSpacecraftEndpoint is the declared type.
 */
public class SpacecraftDetailed {

  /**
   * Defaults to "normal" and has no setter; Gson can still overwrite it from the JSON key
   * response_mode.
   */
  @SerializedName("response_mode")
  private String responseMode = "normal";

  @Schema(description = "", required = true)
  public String getResponseMode() {
    return responseMode;
  }

  /**
   * Leaves every field at its initializer: null for all but the response mode.
   */
  public SpacecraftDetailed() {
}
  /**
   * Unique database ID for the spacecraft.
   **/
  @SerializedName("id")
    private Integer id = null;

  /**
   * Id, url, image and the three time strings are read-only here, so an instance built by hand
   * cannot fill them and they stay null despite the required flag on their Schema.
   */
  @Schema(description = "", required = true)
  public Integer getId() {
    return id;
  }

  /**
   * The API endpoint URL that can be queried for more details.
   **/
  @SerializedName("url")
    private String url = null;

  @Schema(description = "", required = true)
  public String getUrl() {
    return url;
  }

  /**
   * The name of the spacecraft.
   **/
  @SerializedName("name")
    private String name = null;

  /**
   * Returns this so setup chains, e.g. new
   * SpacecraftDetailed().name("X").flightsCount(3).inSpace(false) sets three fields in one
   * expression.
   */
  public SpacecraftDetailed name(String name) {
    this.name = name;
    return this;
  }

  @Schema(description = "", required = true)
  public String getName() {
    return name;
  }
  public void setName(String name) {
    this.name = name;
  }
  /**
   * The unique serial number of this spacecraft.
   **/
  @SerializedName("serial_number")
    private String serialNumber = null;

  /**
   * Boxed like the other flags, so null means unset or absent from the JSON, which is distinct
   * from false.
   */
  @SerializedName("is_placeholder")
    private Boolean isPlaceholder = null;

  /**
   * No setter or fluent method writes this field in this class.
   */
  @SerializedName("image")
    private AllOfSpacecraftDetailedImage image = null;

  /**
   * Denotes whether this spacecraft is currently in space or not.
   **/
  @SerializedName("in_space")
    private Boolean inSpace = null;

  /**
   * A string representing the time this spacecraft has been in space.
   **/
  @SerializedName("time_in_space")
    private String timeInSpace = null;

  /**
   * A string representing the time this spacecraft has been docked at a space station.
   **/
  @SerializedName("time_docked")
    private String timeDocked = null;

  /**
   * The number of flights this spacecraft has participated in.
   **/
  @SerializedName("flights_count")
    private Integer flightsCount = null;

  /**
   * The number of mission ends (payload deliveries/splashdowns/landings) this spacecraft has completed.
   **/
  @SerializedName("mission_ends_count")
    private Integer missionEndsCount = null;

  /**
   * Status and spacecraftConfig hold nested model objects by reference; their own equals and
   * toString decide how this class compares and prints them.
   */
  @SerializedName("status")
    private SpacecraftStatus status = null;

  /**
   * A detailed description of the spacecraft.
   **/
  @SerializedName("description")
    private String description = null;

  @SerializedName("spacecraft_config")
    private SpacecraftConfigDetailed spacecraftConfig = null;

  /**
   * A string representing the shortest period of time this spacecraft has docked at a space station between two missions.
   **/
  @SerializedName("fastest_turnaround")
    private String fastestTurnaround = null;
  /**
   * The unique serial number of this spacecraft.
   **/
  public SpacecraftDetailed serialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
    return this;
  }

   
  @Schema(description = "")
  public String getSerialNumber() {
    return serialNumber;
  }
  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

   
  /**
   * Returns the boxed value; null means unset, and unboxing it in a condition throws
   * NullPointerException.
   */
  @Schema(description = "")
  public Boolean isIsPlaceholder() {
    return isPlaceholder;
  }
  /**
   * The fluent form shares the field's name and returns this; setIsPlaceholder makes the same
   * assignment without returning anything.
   */
  public SpacecraftDetailed isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }
  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }
  
  @Schema(description = "", required = true)
  public AllOfSpacecraftDetailedImage getImage() {
    return image;
  }
  
  /**
   * Denotes whether this spacecraft is currently in space or not.
   **/

  public SpacecraftDetailed inSpace(Boolean inSpace) {
    this.inSpace = inSpace;
    return this;
  }

   
  @Schema(description = "")
  public Boolean isInSpace() {
    return inSpace;
  }
  public void setInSpace(Boolean inSpace) {
    this.inSpace = inSpace;
  }

  @Schema(description = "", required = true)
  public String getTimeInSpace() {
    return timeInSpace;
  }

  @Schema(description = "", required = true)
  public String getTimeDocked() {
    return timeDocked;
  }
  
  /**
   * The number of flights this spacecraft has participated in.
   **/
  public SpacecraftDetailed flightsCount(Integer flightsCount) {
    // Counts are boxed Integer, so null stands for an unknown count rather than zero; no range is
    // checked, so a negative value is stored as given.
    this.flightsCount = flightsCount;
    return this;
  }

  @Schema(description = "", required = true)
  public Integer getFlightsCount() {
    return flightsCount;
  }
  public void setFlightsCount(Integer flightsCount) {
    this.flightsCount = flightsCount;
  }
  
  /**
   * The number of mission ends (payload deliveries/splashdowns/landings) this spacecraft has completed.
   **/
  public SpacecraftDetailed missionEndsCount(Integer missionEndsCount) {
    this.missionEndsCount = missionEndsCount;
    return this;
  }

   
  /**
   * Unlike flightsCount, this getter's Schema is not marked required, so the documented contract
   * allows a missing value here.
   */
  @Schema(description = "")
  public Integer getMissionEndsCount() {
    return missionEndsCount;
  }
  public void setMissionEndsCount(Integer missionEndsCount) {
    this.missionEndsCount = missionEndsCount;
  }
  
  public SpacecraftDetailed status(SpacecraftStatus status) {
    this.status = status;
    return this;
  }

  @Schema(description = "", required = true)
  public SpacecraftStatus getStatus() {
    return status;
  }
  public void setStatus(SpacecraftStatus status) {
    this.status = status;
  }
  
  /**
   * A detailed description of the spacecraft.
   **/
  public SpacecraftDetailed description(String description) {
    this.description = description;
    return this;
  }

  @Schema(description = "", required = true)
  public String getDescription() {
    return description;
  }
  public void setDescription(String description) {
    this.description = description;
  }
  
  /**
   * Keeps the given object itself, so later changes made through the caller's reference also show
   * in this spacecraft.
   */
  public SpacecraftDetailed spacecraftConfig(SpacecraftConfigDetailed spacecraftConfig) {
    this.spacecraftConfig = spacecraftConfig;
    return this;
  }

  @Schema(description = "", required = true)
  public SpacecraftConfigDetailed getSpacecraftConfig() {
    return spacecraftConfig;
  }
  public void setSpacecraftConfig(SpacecraftConfigDetailed spacecraftConfig) {
    this.spacecraftConfig = spacecraftConfig;
  }

  /**
   * Like image and the two time strings, fastestTurnaround has no setter and is filled only by
   * field-level deserialization or left null.
   */
  @Schema(description = "", required = true)
  public String getFastestTurnaround() {
    return fastestTurnaround;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass() instead of using instanceof means a subclass instance never equals this
    // class, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    SpacecraftDetailed spacecraftDetailed = (SpacecraftDetailed) o;
    // Objects.equals treats two nulls as equal, so two fresh instances compare equal: both have
    // response mode "normal" and null everywhere else.
    return Objects.equals(this.responseMode, spacecraftDetailed.responseMode) &&
        Objects.equals(this.id, spacecraftDetailed.id) &&
        Objects.equals(this.url, spacecraftDetailed.url) &&
        Objects.equals(this.name, spacecraftDetailed.name) &&
        Objects.equals(this.serialNumber, spacecraftDetailed.serialNumber) &&
        Objects.equals(this.isPlaceholder, spacecraftDetailed.isPlaceholder) &&
        Objects.equals(this.image, spacecraftDetailed.image) &&
        Objects.equals(this.inSpace, spacecraftDetailed.inSpace) &&
        Objects.equals(this.timeInSpace, spacecraftDetailed.timeInSpace) &&
        Objects.equals(this.timeDocked, spacecraftDetailed.timeDocked) &&
        Objects.equals(this.flightsCount, spacecraftDetailed.flightsCount) &&
        Objects.equals(this.missionEndsCount, spacecraftDetailed.missionEndsCount) &&
        Objects.equals(this.status, spacecraftDetailed.status) &&
        Objects.equals(this.description, spacecraftDetailed.description) &&
        Objects.equals(this.spacecraftConfig, spacecraftDetailed.spacecraftConfig) &&
        Objects.equals(this.fastestTurnaround, spacecraftDetailed.fastestTurnaround);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the sixteen fields equals compares, so equal objects share a hash; changing
    // any of them after the object is put in a hash-based collection leaves it under the old hash.
    return Objects.hash(responseMode, id, url, name, serialNumber, isPlaceholder, image, inSpace, timeInSpace, timeDocked, flightsCount, missionEndsCount, status, description, spacecraftConfig, fastestTurnaround);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // For a fresh instance the output is this header, then sixteen lines such as "    id: null",
    // then the closing brace.
    sb.append("class SpacecraftDetailed {\n");
    
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    serialNumber: ").append(toIndentedString(serialNumber)).append("\n");
    sb.append("    isPlaceholder: ").append(toIndentedString(isPlaceholder)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    inSpace: ").append(toIndentedString(inSpace)).append("\n");
    sb.append("    timeInSpace: ").append(toIndentedString(timeInSpace)).append("\n");
    sb.append("    timeDocked: ").append(toIndentedString(timeDocked)).append("\n");
    sb.append("    flightsCount: ").append(toIndentedString(flightsCount)).append("\n");
    sb.append("    missionEndsCount: ").append(toIndentedString(missionEndsCount)).append("\n");
    sb.append("    status: ").append(toIndentedString(status)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    spacecraftConfig: ").append(toIndentedString(spacecraftConfig)).append("\n");
    sb.append("    fastestTurnaround: ").append(toIndentedString(fastestTurnaround)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Every newline inside the nested text gains four spaces, e.g. "a\nb" becomes "a\n    b"; the
    // first line is left alone because it follows the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
