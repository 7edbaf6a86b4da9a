/*
 * Holds one spacecraft configuration as a plain data record whose fields map to snake_case JSON
 * keys through Gson's SerializedName annotations and are described for OpenAPI through Swagger
 * Schema annotations. Response mode, id and url can only be read here. Each other field has three
 * methods: a fluent method that assigns the value and returns this for chaining, a getter and a
 * void setter. The family list starts empty so items can be appended at once, and equals, hashCode
 * and toString all cover the same nine fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class SpacecraftConfigNormal implements PolymorphicSpacecraftConfigurationEndpoint {

  /**
   * Defaults to "normal" and has no setter, so an instance built in code keeps that value; Gson,
   * which writes fields directly, can still replace it with whatever the response_mode key holds.
   */
  @SerializedName("response_mode")
    private String responseMode = "normal";

  /**
   * Id and url have getters only, so without a deserializer filling them they stay null even
   * though their Schema marks them required.
   */
  @SerializedName("id")
    private Integer id = null;

  @SerializedName("url")
    private String url = null;

  @SerializedName("name")
    private String name = null;

  @SerializedName("type")
    private SpacecraftConfigType type = null;

  @SerializedName("agency")
    private AgencyMini agency = null;

  /**
   * Starts as an empty ArrayList rather than null so addFamilyItem works on a new instance; family
   * or setFamily can swap in another list, including null.
   */
  @SerializedName("family")
    private List<SpacecraftConfigFamilyNormal> family = new ArrayList<SpacecraftConfigFamilyNormal>();

  @SerializedName("in_use")
    private Boolean inUse = null;

  @SerializedName("image")
    private AllOfSpacecraftConfigNormalImage image = null;

  /**
   * Leaves every field at its initializer; Gson uses a no-argument constructor when one exists, so
   * keys missing from the JSON keep these defaults.
   */
  public SpacecraftConfigNormal() {
}
  @Schema(description = "", required = true)
  public String getResponseMode() {
    return responseMode;
  }
  
  /**
   * The spacecraft configurations unique database ID for the type of spacecraft.
   **/
  @Schema(description = "", required = true)
  public Integer getId() {
    return id;
  }
  
  /**
   * The API endpoint that can be queried for more details.
   **/
  @Schema(description = "", required = true)
  public String getUrl() {
    return url;
  }
  
  /**
   * The name of the spacecraft configuration.
   **/
       public SpacecraftConfigNormal name(String name) {
    // Returns this so calls chain, e.g. new SpacecraftConfigNormal().name("A").inUse(true) sets
    // two fields in one expression.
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
  
       public SpacecraftConfigNormal type(SpacecraftConfigType type) {
    this.type = type;
    return this;
  }
  @Schema(description = "", required = true)
  public SpacecraftConfigType getType() {
    return type;
  }
  public void setType(SpacecraftConfigType type) {
    this.type = type;
  }
  
       public SpacecraftConfigNormal agency(AgencyMini agency) {
    this.agency = agency;
    return this;
  }
  @Schema(description = "", required = true)
  public AgencyMini getAgency() {
    return agency;
  }
  public void setAgency(AgencyMini agency) {
    this.agency = agency;
  }
  
       public SpacecraftConfigNormal family(List<SpacecraftConfigFamilyNormal> family) {
    // Stores the caller's list reference, so later changes to that list show up here and
    // addFamilyItem writes into it.
    this.family = family;
    return this;
  }
  
  public SpacecraftConfigNormal addFamilyItem(SpacecraftConfigFamilyNormal familyItem) {
    // Throws NullPointerException if family was set to null, and UnsupportedOperationException if
    // the stored list cannot be modified.
    this.family.add(familyItem);
    return this;
  }
  @Schema(description = "", required = true)
  public List<SpacecraftConfigFamilyNormal> getFamily() {
    return family;
  }
  public void setFamily(List<SpacecraftConfigFamilyNormal> family) {
    this.family = family;
  }
  
  /**
   * Denotes whether this spacecraft configuration is active.
   **/
       public SpacecraftConfigNormal inUse(Boolean inUse) {
    this.inUse = inUse;
    return this;
  }
  /**
   * Returns the boxed Boolean, which is null until set; unboxing it directly in a condition throws
   * NullPointerException.
   */
  @Schema(description = "")
  public Boolean isInUse() {
    return inUse;
  }
  public void setInUse(Boolean inUse) {
    this.inUse = inUse;
  }
  
       public SpacecraftConfigNormal image(AllOfSpacecraftConfigNormalImage image) {
    this.image = image;
    return this;
  }
  @Schema(description = "", required = true)
  public AllOfSpacecraftConfigNormalImage getImage() {
    return image;
  }
  public void setImage(AllOfSpacecraftConfigNormalImage image) {
    this.image = image;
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
    SpacecraftConfigNormal spacecraftConfigNormal = (SpacecraftConfigNormal) o;
    return Objects.equals(this.responseMode, spacecraftConfigNormal.responseMode) &&
        Objects.equals(this.id, spacecraftConfigNormal.id) &&
        Objects.equals(this.url, spacecraftConfigNormal.url) &&
        Objects.equals(this.name, spacecraftConfigNormal.name) &&
        Objects.equals(this.type, spacecraftConfigNormal.type) &&
        Objects.equals(this.agency, spacecraftConfigNormal.agency) &&
        Objects.equals(this.family, spacecraftConfigNormal.family) &&
        Objects.equals(this.inUse, spacecraftConfigNormal.inUse) &&
        Objects.equals(this.image, spacecraftConfigNormal.image);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields equals compares, so equal objects share a hash; changing a field
    // after the object is put in a HashSet or HashMap leaves it filed under the old hash.
    return Objects.hash(responseMode, id, url, name, type, agency, family, inUse, image);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class SpacecraftConfigNormal {\n");
    
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    agency: ").append(toIndentedString(agency)).append("\n");
    sb.append("    family: ").append(toIndentedString(family)).append("\n");
    sb.append("    inUse: ").append(toIndentedString(inUse)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Example: a nested value printing as "class A {\n    x: 1\n}" becomes "class A {\n        x:
    // 1\n    }", one level deeper than its label; null prints as the text null.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
