/*
 * Holds one launcher configuration as Gson reads it from or writes it to JSON, with
 * @SerializedName tying snake_case keys such as full_name and info_url to camelCase fields.
 * Callers fill an instance either with the fluent methods, which assign a field and return this so
 * calls chain, or with the void setters. Both kinds write the same fields, so whichever call runs
 * last wins. equals and hashCode cover the same fifteen fields, and toString prints every field
 * through toIndentedString so nested objects stay indented. The @Schema annotations on the getters
 * describe each property for OpenAPI documentation and mark the required ones.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class LauncherConfigNormal implements PolymorphicLauncherConfigEndpoint  {
  /**
   * Preset to "normal", and this class has no setter or fluent method for it, so a new instance
   * reports that mode until Gson overwrites the field from the response_mode key.
   */
  @SerializedName("response_mode")
  private String responseMode = "normal";

  /**
   * id and url have no setter or fluent method in this class. Gson fills them by writing the
   * fields directly, and they stay null on instances built by hand.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Starts as an empty list so addFamiliesItem works on a fresh object. families(null),
   * setFamilies(null) or a JSON null replaces it with null, and a later addFamiliesItem then
   * throws NullPointerException.
   */
  @SerializedName("families")
  private List<LauncherConfigFamilyNormal> families = new ArrayList<LauncherConfigFamilyNormal>();

  @SerializedName("full_name")
  private String fullName = null;

  @SerializedName("variant")
  private String variant = null;

  /**
   * The boxed Booleans here have three states: null means never set or absent from the JSON.
   * Unboxing a null one in a condition such as if (isActive()) throws NullPointerException.
   */
  @SerializedName("active")
  private Boolean active = null;

  @SerializedName("is_placeholder")
  private Boolean isPlaceholder = null;

  @SerializedName("manufacturer")
  private AllOfLauncherConfigNormalManufacturer manufacturer = null;

  /**
   * Like families, program starts empty for addProgramItem and can be replaced by null through
   * program(...), setProgram(...) or a JSON null.
   */
  @SerializedName("program")
  private List<ProgramNormal> program = new ArrayList<ProgramNormal>();

  @SerializedName("reusable")
  private Boolean reusable = null;

  @SerializedName("image")
  private AllOfLauncherConfigNormalImage image = null;

  @SerializedName("info_url")
  private String infoUrl = null;

  @SerializedName("wiki_url")
  private String wikiUrl = null;

  /**
   * Renders a nested value for toString. A null value becomes the text null, and every newline in
   * the value's own toString gains four spaces. For example, "class X {\n    a: 1\n}" becomes
   * "class X {\n        a: 1\n    }", so the nested block sits one level under its field label.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }


  public LauncherConfigNormal active(Boolean active) {
    this.active = active;
    return this;
  }

  /**
   * Appends to whatever list families currently holds, including a list the caller passed in
   * earlier, which is then changed in place. Returning this lets several items be added in one
   * chain.
   */
  public LauncherConfigNormal addFamiliesItem(LauncherConfigFamilyNormal familiesItem) {
    this.families.add(familiesItem);
    return this;
  }

   /**
   * Get active
   * @return active
  **/
  @Schema(description = "")
  public Boolean isActive() {
    return active;
  }

  /**
   * Follows the same pattern as addFamiliesItem: it appends to the current program list in place
   * and returns this.
   */
  public LauncherConfigNormal addProgramItem(ProgramNormal programItem) {
    this.program.add(programItem);
    return this;
  }


  /**
   * Compares classes with getClass rather than instanceof, so a subclass instance never equals a
   * LauncherConfigNormal, even with identical fields. Each field goes through Objects.equals, so
   * two nulls match. Lists compare element by element in order, so [a, b] and [b, a] differ.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LauncherConfigNormal launcherConfigNormal = (LauncherConfigNormal) o;
    return Objects.equals(this.responseMode, launcherConfigNormal.responseMode) &&
        Objects.equals(this.id, launcherConfigNormal.id) &&
        Objects.equals(this.url, launcherConfigNormal.url) &&
        Objects.equals(this.name, launcherConfigNormal.name) &&
        Objects.equals(this.families, launcherConfigNormal.families) &&
        Objects.equals(this.fullName, launcherConfigNormal.fullName) &&
        Objects.equals(this.variant, launcherConfigNormal.variant) &&
        Objects.equals(this.active, launcherConfigNormal.active) &&
        Objects.equals(this.isPlaceholder, launcherConfigNormal.isPlaceholder) &&
        Objects.equals(this.manufacturer, launcherConfigNormal.manufacturer) &&
        Objects.equals(this.program, launcherConfigNormal.program) &&
        Objects.equals(this.reusable, launcherConfigNormal.reusable) &&
        Objects.equals(this.image, launcherConfigNormal.image) &&
        Objects.equals(this.infoUrl, launcherConfigNormal.infoUrl) &&
        Objects.equals(this.wikiUrl, launcherConfigNormal.wikiUrl);
  }

  /**
   * Stores the caller's list reference itself, not a copy. Later changes to that list show up in
   * this object and in equals and hashCode.
   */
  public LauncherConfigNormal families(List<LauncherConfigFamilyNormal> families) {
    this.families = families;
    return this;
  }

   /**
   * Get families
   * @return families
  **/
  @Schema(required = true, description = "")
  public List<LauncherConfigFamilyNormal> getFamilies() {
    // Hands out the stored list itself, so a caller that mutates it changes this object's state.
    return families;
  }

  public LauncherConfigNormal fullName(String fullName) {
    this.fullName = fullName;
    return this;
  }

   /**
   * Get fullName
   * @return fullName
  **/
  @Schema(description = "")
  public String getFullName() {
    return fullName;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

  public LauncherConfigNormal image(AllOfLauncherConfigNormalImage image) {
    this.image = image;
    return this;
  }

   /**
   * Get image
   * @return image
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherConfigNormalImage getImage() {
    return image;
  }

  public LauncherConfigNormal infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

   /**
   * Get infoUrl
   * @return infoUrl
  **/
  @Schema(description = "")
  public String getInfoUrl() {
    return infoUrl;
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
   * Fluent counterpart of setIsPlaceholder. The getter is named isIsPlaceholder because the field
   * name already begins with is.
   */
  public LauncherConfigNormal isPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
    return this;
  }

   /**
   * Get reusable
   * @return reusable
  **/
  @Schema(description = "")
  public Boolean isReusable() {
    return reusable;
  }

  public LauncherConfigNormal manufacturer(AllOfLauncherConfigNormalManufacturer manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

   /**
   * Get manufacturer
   * @return manufacturer
  **/
  @Schema(required = true, description = "")
  public AllOfLauncherConfigNormalManufacturer getManufacturer() {
    return manufacturer;
  }

  public LauncherConfigNormal name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }

  public LauncherConfigNormal program(List<ProgramNormal> program) {
    this.program = program;
    return this;
  }

   /**
   * Get program
   * @return program
  **/
  @Schema(required = true, description = "")
  public List<ProgramNormal> getProgram() {
    return program;
  }

  public LauncherConfigNormal reusable(Boolean reusable) {
    this.reusable = reusable;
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

   /**
   * Get url
   * @return url
  **/
  @Schema(required = true, description = "")
  public String getUrl() {
    return url;
  }

  public LauncherConfigNormal variant(String variant) {
    this.variant = variant;
    return this;
  }

   /**
   * Get variant
   * @return variant
  **/
  @Schema(description = "")
  public String getVariant() {
    return variant;
  }

  public LauncherConfigNormal wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }

   /**
   * Get wikiUrl
   * @return wikiUrl
  **/
  @Schema(description = "")
  public String getWikiUrl() {
    return wikiUrl;
  }

  /**
   * Hashes the same fifteen fields that equals compares, so equal objects always share a hash
   * code. Lists are hashed by content, so adding an item after the object is stored in a HashSet
   * or used as a HashMap key leaves it under its old hash.
   */
  @Override
  public int hashCode() {
    return Objects.hash(responseMode, id, url, name, families, fullName, variant, active, isPlaceholder, manufacturer, program, reusable, image, infoUrl, wikiUrl);
  }

  /**
   * The void setters write the same fields as the fluent methods above but return nothing, so they
   * cannot be chained. They follow the JavaBean setX naming.
   */
  public void setActive(Boolean active) {
    this.active = active;
  }

  public void setFamilies(List<LauncherConfigFamilyNormal> families) {
    this.families = families;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setImage(AllOfLauncherConfigNormalImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  public void setIsPlaceholder(Boolean isPlaceholder) {
    this.isPlaceholder = isPlaceholder;
  }

  public void setManufacturer(AllOfLauncherConfigNormalManufacturer manufacturer) {
    this.manufacturer = manufacturer;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProgram(List<ProgramNormal> program) {
    this.program = program;
  }

  public void setReusable(Boolean reusable) {
    this.reusable = reusable;
  }

  public void setVariant(String variant) {
    this.variant = variant;
  }

  public void setWikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
  }


  /**
   * Lists every field in declaration order, one per line with four-space indentation, wrapping
   * each value through toIndentedString. Null fields print as the word null rather than being
   * skipped.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class LauncherConfigNormal {\n");
    
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    families: ").append(toIndentedString(families)).append("\n");
    sb.append("    fullName: ").append(toIndentedString(fullName)).append("\n");
    sb.append("    variant: ").append(toIndentedString(variant)).append("\n");
    sb.append("    active: ").append(toIndentedString(active)).append("\n");
    sb.append("    isPlaceholder: ").append(toIndentedString(isPlaceholder)).append("\n");
    sb.append("    manufacturer: ").append(toIndentedString(manufacturer)).append("\n");
    sb.append("    program: ").append(toIndentedString(program)).append("\n");
    sb.append("    reusable: ").append(toIndentedString(reusable)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    infoUrl: ").append(toIndentedString(infoUrl)).append("\n");
    sb.append("    wikiUrl: ").append(toIndentedString(wikiUrl)).append("\n");
    sb.append("}");
    return sb.toString();
  }


}
