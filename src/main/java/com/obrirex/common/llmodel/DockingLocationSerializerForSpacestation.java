/*
 * Maps a docking location as Gson reads it: an id, a name and a currently_docked entry held as a
 * nested DockingEventDetailedSerializerForSpacestation. That entry stays null when the JSON has no
 * such key. name and currentlyDocked can be set fluently or through void setters; id cannot, so
 * only reflective writes fill it. equals, hashCode and toString use all three fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

public class DockingLocationSerializerForSpacestation
{

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Stays null until something assigns it, and toString then prints "null" for it.
     */
    @SerializedName("currently_docked")
    private DockingEventDetailedSerializerForSpacestation currentlyDocked = null;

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
        // Example: a nested event printing "e {\n    id: 3\n}" appears as "e {\n        id: 3\n
        // }".
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Returns this so it can chain with name(...).
     */
    public DockingLocationSerializerForSpacestation currentlyDocked(DockingEventDetailedSerializerForSpacestation currentlyDocked)
    {
        this.currentlyDocked = currentlyDocked;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        // Requires the exact same class, so subclass instances never match.
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        DockingLocationSerializerForSpacestation dockingLocationSerializerForSpacestation = (DockingLocationSerializerForSpacestation)o;
        // Equality of currentlyDocked defers to that nested type's equals, and two nulls count as
        // equal.
        return Objects.equals(this.id, dockingLocationSerializerForSpacestation.id)
            && Objects.equals(this.name, dockingLocationSerializerForSpacestation.name)
            && Objects.equals(this.currentlyDocked, dockingLocationSerializerForSpacestation.currentlyDocked);
    }

    /**
     * Get currentlyDocked
     * @return currentlyDocked
     */
    @Schema(required = true, description = "")

    public DockingEventDetailedSerializerForSpacestation getCurrentlyDocked()
    {
        return currentlyDocked;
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

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares.
        return Objects.hash(id, name, currentlyDocked);
    }

    public DockingLocationSerializerForSpacestation name(String name)
    {
        this.name = name;
        return this;
    }

    public void setCurrentlyDocked(DockingEventDetailedSerializerForSpacestation currentlyDocked)
    {
        this.currentlyDocked = currentlyDocked;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        // The nested currentlyDocked block is re-indented so its lines sit under the
        // "currentlyDocked:" label.
        String sb = "class DockingLocationSerializerForSpacestation {\n" + "    id: "
            + toIndentedString(id) + "\n" + "    name: " + toIndentedString(name) + "\n"
            + "    currentlyDocked: " + toIndentedString(currentlyDocked) + "\n" + "}";
        return sb;
    }
}
