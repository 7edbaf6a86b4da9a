/*
 * Describes a docking location as Gson maps it: an id and a name plus three nested slots holding a
 * SpaceStationMini, a SpacecraftConfigNormal and a PayloadMini, any of which may be null. name and
 * the three slots have both fluent and void setters. id has none, so only reflective writes fill
 * it. equals, hashCode and toString use all five fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class DockingLocation
{

    /**
     * Boxed so a missing id stays null rather than 0.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("spacestation")
    private SpaceStationMini spacestation = null;

    @SerializedName("spacecraft")
    private SpacecraftConfigNormal spacecraft = null;

    @SerializedName("payload")
    private PayloadMini payload = null;

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        if(o == null)
        {
            return "null";
        }
        // Example: nested text "x {\n    a: 1\n}" becomes "x {\n        a: 1\n    }", one level
        // deeper under its label.
        return o.toString().replace("\n", "\n    ");
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        // Exact class match, so subclass instances never compare equal.
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        DockingLocation dockingLocation = (DockingLocation)o;
        // All five fields are compared null-safely, and two unset locations are equal.
        return Objects.equals(this.id, dockingLocation.id)
            && Objects.equals(this.name, dockingLocation.name)
            && Objects.equals(this.spacestation, dockingLocation.spacestation)
            && Objects.equals(this.spacecraft, dockingLocation.spacecraft)
            && Objects.equals(this.payload, dockingLocation.payload);
    }

    /**
     * Get id
     * @return id
     */
    @Schema(required = true, description = "")

    public Integer getId()
    {
        return id;
    }

    /**
     * Get name
     * @return name
     */
    @Schema(required = true, description = "")

    public String getName()
    {
        return name;
    }

    /**
     * Get payload
     * @return payload
     */
    @Schema(required = true, description = "")

    public PayloadMini getPayload()
    {
        return payload;
    }

    /**
     * Get spacecraft
     * @return spacecraft
     */
    @Schema(required = true, description = "")

    public SpacecraftConfigNormal getSpacecraft()
    {
        return spacecraft;
    }

    /**
     * Get spacestation
     * @return spacestation
     */
    @Schema(required = true, description = "")

    public SpaceStationMini getSpacestation()
    {
        return spacestation;
    }

    @Override
    public int hashCode()
    {
        // Same five fields as equals, so the equals/hashCode contract holds while no field
        // changes.
        return Objects.hash(id, name, spacestation, spacecraft, payload);
    }

    /**
     * Returns this so calls chain, e.g. new DockingLocation().name(n).payload(p).
     */
    public DockingLocation name(String name)
    {
        this.name = name;
        return this;
    }

    public DockingLocation payload(PayloadMini payload)
    {
        this.payload = payload;
        return this;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPayload(PayloadMini payload)
    {
        this.payload = payload;
    }

    public void setSpacecraft(SpacecraftConfigNormal spacecraft)
    {
        this.spacecraft = spacecraft;
    }

    public void setSpacestation(SpaceStationMini spacestation)
    {
        this.spacestation = spacestation;
    }

    public DockingLocation spacecraft(SpacecraftConfigNormal spacecraft)
    {
        this.spacecraft = spacecraft;
        return this;
    }

    public DockingLocation spacestation(SpaceStationMini spacestation)
    {
        this.spacestation = spacestation;
        return this;
    }

    @Override
    public String toString()
    {
        // One indented "name: value" line per field, with nested objects re-indented through
        // toIndentedString.
        String sb = "class DockingLocation {\n" + "    id: " + toIndentedString(id) + "\n"
            + "    name: " + toIndentedString(name) + "\n" + "    spacestation: "
            + toIndentedString(spacestation) + "\n" + "    spacecraft: "
            + toIndentedString(spacecraft) + "\n" + "    payload: " + toIndentedString(payload)
            + "\n" + "}";
        return sb;
    }
}
