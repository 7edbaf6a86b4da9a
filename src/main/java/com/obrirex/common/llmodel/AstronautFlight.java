/*
 * Links one astronaut to a flight together with the role held on it, as a Gson-mapped bean whose
 * JSON keys come from @SerializedName. equals, hashCode and toString all cover id, role and
 * astronaut.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class AstronautFlight {
    /**
     * Assigned only by its initializer or by Gson writing the field during parsing; role and
     * astronaut also have setters and fluent methods.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("role")
    private AstronautRole role = null;

    @SerializedName("astronaut")
    private AstronautDetailed astronaut = null;

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    
    public AstronautFlight astronaut(AstronautDetailed astronaut) {
        this.astronaut = astronaut;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass() comparison means an instance of a subclass never equals an
        // AstronautFlight.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AstronautFlight astronautFlight = (AstronautFlight) o;
        return Objects.equals(this.id, astronautFlight.id) &&
                Objects.equals(this.role, astronautFlight.role) &&
                Objects.equals(this.astronaut, astronautFlight.astronaut);
    }

    /**
     * Get astronaut
     *
     * @return astronaut
     */

    @Schema(description = "", required = true)
    public AstronautDetailed getAstronaut() {
        return astronaut;
    }

    /**
     * ID of the astronaut flight.
     *
     * @return id
     */

    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    /**
     * Get role
     *
     * @return role
     */

    @Schema(description = "", required = true)
    public AstronautRole getRole() {
        return role;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so mutating role or astronaut after
        // storing the object in a hash-based collection changes its hash.
        return Objects.hash(id, role, astronaut);
    }

    
    public AstronautFlight role(AstronautRole role) {
        this.role = role;
        return this;
    }

    public void setAstronaut(AstronautDetailed astronaut) {
        this.astronaut = astronaut;
    }

    public void setRole(AstronautRole role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // The nested role and astronaut print through toIndentedString, which indents each of
        // their inner lines by four extra spaces.
        return "class AstronautFlight {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    role: " + toIndentedString(role) + "\n" +
                "    astronaut: " + toIndentedString(astronaut) + "\n" +
                "}";
    }
}
