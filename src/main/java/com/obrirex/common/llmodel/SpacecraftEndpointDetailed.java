/*
 * Holds the detailed response for one spacecraft: the sixteen fields also found in
 * SpacecraftDetailed plus a list of flights, each mapped to a snake_case JSON key by Gson. The
 * response mode defaults to "detailed", while the other two classes default to "normal". Response
 * mode, id, url, image and the time-in-space, time-docked and fastest-turnaround strings can only
 * be read. Each other field has a fluent method returning this, a getter and a void setter. The
 * flights list starts empty so addFlightsItem can append at once; equals, hashCode and toString
 * cover all seventeen fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing PolymorphicSpacecraftEndpoint lets this detailed form be returned where that
 * interface type is declared.
 */
public class SpacecraftEndpointDetailed implements PolymorphicSpacecraftEndpoint {

  /**
   * Defaults to "detailed" with no setter, so apart from reflective field writes such as Gson's it
   * keeps this value; Gson replaces it with whatever the response_mode key holds.
   */
  @SerializedName("response_mode")

  private String responseMode = "detailed";

  @SerializedName("id")
    private Integer id = null;

  @SerializedName("url")
    private String url = null;

  @SerializedName("name")
    private String name = null;

  @SerializedName("serial_number")
    private String serialNumber = null;

  @SerializedName("is_placeholder")
    private Boolean isPlaceholder = null;

  @SerializedName("image")
    private AllOfSpacecraftEndpointDetailedImage image = null;

  @SerializedName("in_space")
    private Boolean inSpace = null;

  @SerializedName("time_in_space")
    private String timeInSpace = null;

  @SerializedName("time_docked")
    private String timeDocked = null;

  @SerializedName("flights_count")
    private Integer flightsCount = null;

  @SerializedName("mission_ends_count")
    private Integer missionEndsCount = null;

  @SerializedName("status")
    private SpacecraftStatus status = null;

  @SerializedName("description")
    private String description = null;

  @SerializedName("spacecraft_config")
    private SpacecraftConfigDetailed spacecraftConfig = null;

  @SerializedName("fastest_turnaround")
    private String fastestTurnaround = null;

  /**
   * Starts as an empty ArrayList rather than null so addFlightsItem works on a new instance;
   * flights or setFlights can swap in another list, including null.
   */
  @SerializedName("flights")
    private List<SpacecraftFlightNormal> flights = new ArrayList<SpacecraftFlightNormal>();

  /**
   * Leaves every field at its initializer; Gson uses a no-argument constructor when one exists, so
   * keys missing from the JSON keep these defaults.
   */
  public SpacecraftEndpointDetailed() {
}
  @Schema(description = "", required = true)
  public String getResponseMode() {
    return responseMode;
  }
  
  /**
   * Unique database ID for the spacecraft.
   **/
  @Schema(description = "", required = true)
  public Integer getId() {
    return id;
  }
  
  /**
   * The API endpoint URL that can be queried for more details.
   **/
  @Schema(description = "", required = true)
  public String getUrl() {
    return url;
  }

  /**
   * The name of the spacecraft.
   **/
       public SpacecraftEndpointDetailed name(String name) {
    // Returns this so calls chain, e.g. new
    // SpacecraftEndpointDetailed().name("X").flightsCount(2).inSpace(true) fills three fields in
    // one expression.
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
       public SpacecraftEndpointDetailed serialNumber(String serialNumber) {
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
   * Returns the boxed flag; null means unset or absent from the JSON, and unboxing it in a
   * condition throws NullPointerException.
   */
  @Schema(description = "")
  public Boolean isIsPlaceholder() {
    return isPlaceholder;
  }
  /**
   * The fluent form shares the field's name and returns this; setIsPlaceholder makes the same
   * assignment without returning anything.
   */
  public SpacecraftEndpointDetailed isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }
  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }
  
  /**
   * Image, like id, url and the three time strings, has only a getter, so code building an
   * instance cannot set it and it stays null despite its required Schema.
   */
  @Schema(description = "", required = true)
  public AllOfSpacecraftEndpointDetailedImage getImage() {
    return image;
  }

  /**
   * Denotes whether this spacecraft is currently in space or not.
   **/
       public SpacecraftEndpointDetailed inSpace(Boolean inSpace) {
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
  
  /**
   * A string representing the time this spacecraft has been in space.
   **/
  @Schema(description = "", required = true)
  public String getTimeInSpace() {
    return timeInSpace;
  }
  
  /**
   * A string representing the time this spacecraft has been docked at a space station.
   **/
  @Schema(description = "", required = true)
  public String getTimeDocked() {
    return timeDocked;
  }

  /**
   * The number of flights this spacecraft has participated in.
   **/
       public SpacecraftEndpointDetailed flightsCount(Integer flightsCount) {
    // Counts are boxed Integer, so null means unknown rather than zero; no range is checked, so
    // flightsCount is not kept in step with the size of the flights list.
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
       public SpacecraftEndpointDetailed missionEndsCount(Integer missionEndsCount) {
    this.missionEndsCount = missionEndsCount;
    return this;
  }
  /**
   * Unlike flightsCount, this getter's Schema is not marked required, so the documented contract
   * allows a missing value.
   */
  @Schema(description = "")
  public Integer getMissionEndsCount() {
    return missionEndsCount;
  }
  public void setMissionEndsCount(Integer missionEndsCount) {
    this.missionEndsCount = missionEndsCount;
  }
  
       public SpacecraftEndpointDetailed status(SpacecraftStatus status) {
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
       public SpacecraftEndpointDetailed description(String description) {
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
        * Keeps the given object itself, so changes made through the caller's reference also show
        * in this response.
        */
       public SpacecraftEndpointDetailed spacecraftConfig(SpacecraftConfigDetailed spacecraftConfig) {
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
   * A string representing the shortest period of time this spacecraft has docked at a space station between two missions.
   **/
  @Schema(description = "", required = true)
  public String getFastestTurnaround() {
    return fastestTurnaround;
  }
  
       public SpacecraftEndpointDetailed flights(List<SpacecraftFlightNormal> flights) {
    // Stores the caller's list reference, so later changes to that list show up here and
    // addFlightsItem writes into it.
    this.flights = flights;
    return this;
  }
  
  public SpacecraftEndpointDetailed addFlightsItem(SpacecraftFlightNormal flightsItem) {
    // Throws NullPointerException if flights was set to null, and UnsupportedOperationException if
    // the stored list cannot be modified.
    this.flights.add(flightsItem);
    return this;
  }
  @Schema(description = "", required = true)
  public List<SpacecraftFlightNormal> getFlights() {
    // Returns the stored list itself, so callers that add or remove through it change this object
    // and its hash code.
    return flights;
  }
  public void setFlights(List<SpacecraftFlightNormal> flights) {
    this.flights = flights;
  }
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      // Comparing getClass() instead of using instanceof means a subclass instance never equals
      // this class, which keeps equals symmetric.
      return false;
    }
    SpacecraftEndpointDetailed spacecraftEndpointDetailed = (SpacecraftEndpointDetailed) o;
    // Flights compare with List.equals, element by element in order, so the same two flights in
    // swapped order make two objects unequal.
    return Objects.equals(this.responseMode, spacecraftEndpointDetailed.responseMode) &&
        Objects.equals(this.id, spacecraftEndpointDetailed.id) &&
        Objects.equals(this.url, spacecraftEndpointDetailed.url) &&
        Objects.equals(this.name, spacecraftEndpointDetailed.name) &&
        Objects.equals(this.serialNumber, spacecraftEndpointDetailed.serialNumber) &&
        Objects.equals(this.isPlaceholder, spacecraftEndpointDetailed.isPlaceholder) &&
        Objects.equals(this.image, spacecraftEndpointDetailed.image) &&
        Objects.equals(this.inSpace, spacecraftEndpointDetailed.inSpace) &&
        Objects.equals(this.timeInSpace, spacecraftEndpointDetailed.timeInSpace) &&
        Objects.equals(this.timeDocked, spacecraftEndpointDetailed.timeDocked) &&
        Objects.equals(this.flightsCount, spacecraftEndpointDetailed.flightsCount) &&
        Objects.equals(this.missionEndsCount, spacecraftEndpointDetailed.missionEndsCount) &&
        Objects.equals(this.status, spacecraftEndpointDetailed.status) &&
        Objects.equals(this.description, spacecraftEndpointDetailed.description) &&
        Objects.equals(this.spacecraftConfig, spacecraftEndpointDetailed.spacecraftConfig) &&
        Objects.equals(this.fastestTurnaround, spacecraftEndpointDetailed.fastestTurnaround) &&
        Objects.equals(this.flights, spacecraftEndpointDetailed.flights);
  }

  @Override
  public int hashCode() {
    // Hashes the same seventeen fields equals compares, so equal objects share a hash; mutating
    // the flights list or any field after inserting the object in a HashSet or HashMap leaves it
    // under the old hash.
    return Objects.hash(responseMode, id, url, name, serialNumber, isPlaceholder, image, inSpace, timeInSpace, timeDocked, flightsCount, missionEndsCount, status, description, spacecraftConfig, fastestTurnaround, flights);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // For a fresh instance the output is this header, then seventeen lines such as "    flights:
    // []", then the closing brace.
    sb.append("class SpacecraftEndpointDetailed {\n");
    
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
    sb.append("    flights: ").append(toIndentedString(flights)).append("\n");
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
    // Example: a flight printing as "class F {\n    id: 1\n}" inside the list gains four spaces on
    // each inner line, so it nests one level under the flights label; null prints as the text
    // null.
    return o.toString().replace("\n", "\n    ");
  }

}
