/*
 * Holds one orbit record that Gson reads from or writes to JSON, with @SerializedName mapping the
 * key celestial_body onto celestialBody. Values arrive through Gson, the void setters or the
 * chainable methods that return this, and equals, hashCode and toString all read the same four
 * fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Orbit
 */
public class Orbit {
  /**
   * No method here writes id, so it keeps whatever Gson put in the field, or null for an object
   * made with new.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("abbrev")
  private String abbrev = null;

  @SerializedName("celestial_body")
  private CelestialBodyMini celestialBody = null;

  /**
   * Null prints as the word null, and every line break gains four spaces so a nested object's
   * lines sit under its label: "a\nb" becomes "a\n    b".
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
  
   /**
   * Get abbrev
   * 
   * @return abbrev
  **/
  @Schema(required = true, description = "")
  public String getAbbrev() {
    return abbrev;
  }

   /**
   * Get celestialBody
   * 
   * @return celestialBody
  **/
  @Schema(required = true, description = "")
  public CelestialBodyMini getCelestialBody() {
    return celestialBody;
  }

   /**
   * Get id
   * 
   * @return id
  **/
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

   /**
   * Get name
   * 
   * @return name
  **/
  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }


  public Orbit abbrev(String abbrev) {
    this.abbrev = abbrev;
    return this;
  }

  public Orbit celestialBody(CelestialBodyMini celestialBody) {
    this.celestialBody = celestialBody;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes means a subclass instance never equals an Orbit, which keeps equals
    // symmetric.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    Orbit orbit = (Orbit) o;
    return Objects.equals(this.id, orbit.id) &&
        Objects.equals(this.name, orbit.name) &&
        Objects.equals(this.abbrev, orbit.abbrev) &&
        Objects.equals(this.celestialBody, orbit.celestialBody);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal orbits always share a hash code.
    return Objects.hash(id, name, abbrev, celestialBody);
  }

  public Orbit name(String name) {
    this.name = name;
    return this;
  }

  public void setAbbrev(String abbrev) {
    this.abbrev = abbrev;
  }

  public void setCelestialBody(CelestialBodyMini celestialBody) {
    this.celestialBody = celestialBody;
  }

  public void setName(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    String sb = "class Orbit {\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    abbrev: " + toIndentedString(abbrev) + "\n" +
        "    celestialBody: " + toIndentedString(celestialBody) + "\n" +
        "}";
    return sb;
  }
}
