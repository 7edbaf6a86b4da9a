/*
 * Describes the role an astronaut holds (id, role text and priority) in a Gson-mapped bean. role
 * and priority can be set through setters or fluent methods, while id is written only by its
 * initializer or by Gson during parsing.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * Astronaut role.
 */

public class AstronautRole {
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("role")
    private String role = null;

    @SerializedName("priority")
    private Integer priority = null;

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
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AstronautRole astronautRole = (AstronautRole) o;
        // All three fields must match under Objects.equals, with two nulls counting as equal; the
        // getClass() test above keeps a subclass instance from ever being equal.
        return Objects.equals(this.id, astronautRole.id) &&
                Objects.equals(this.role, astronautRole.role) &&
                Objects.equals(this.priority, astronautRole.priority);
    }

    /**
     * ID of the astronauts role.
     *
     * @return id
     */

    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    /**
     * Priority of the role.
     *
     * @return priority
     */

    @Schema(description = "")
    public Integer getPriority() {
        return priority;
    }

    /**
     * Role of the astronaut.
     *
     * @return role
     */

    @Schema(description = "", required = true)
    public String getRole() {
        return role;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal roles always produce equal
        // hashes.
        return Objects.hash(id, role, priority);
    }

    
    /**
     * priority is a boxed Integer and may stay null; nothing here orders roles by it or limits its
     * range.
     */
    public AstronautRole priority(Integer priority) {
        this.priority = priority;
        return this;
    }

    
    public AstronautRole role(String role) {
        this.role = role;
        return this;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // When printed inside AstronautFlight.toString, this text is passed through that class's
        // toIndentedString, so its field lines nest one level deeper there.
        return "class AstronautRole {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    role: " + toIndentedString(role) + "\n" +
                "    priority: " + toIndentedString(priority) + "\n" +
                "}";
    }
}
