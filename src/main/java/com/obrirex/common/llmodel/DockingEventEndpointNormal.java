/*
 * Holds one docking event that Gson reads from or writes to JSON, with each field bound to a
 * snake_case key by @SerializedName. The nested station, spacecraft-flight and payload-flight
 * values appear twice, once on the target side and once on the chaser side. Callers fill an
 * instance either through the fluent methods, which return this so calls chain, or through the
 * void setters. id, url and responseMode have neither, so within this class only reflective field
 * writes, as Gson makes when deserializing, change them. equals, hashCode and toString all walk
 * the same twelve fields, so a new field must be added to all three.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

public class DockingEventEndpointNormal implements PolymorphicDockingEventEndpoint
{
    /**
     * Boxed Integer rather than int, so an absent id stays null instead of becoming 0, and equals
     * and hashCode treat that null as its own value.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("docking")
    private OffsetDateTime docking = null;

    @SerializedName("departure")
    private OffsetDateTime departure = null;

    @SerializedName("docking_location")
    private DockingLocation dockingLocation = null;

    /**
     * The target side is split into three slots by kind. Nothing in this class checks how many of
     * them are set, so any of the three may be null.
     */
    @SerializedName("space_station_target")
    private SpaceStationMini spaceStationTarget = null;

    @SerializedName("flight_vehicle_target")
    private SpacecraftFlightMini flightVehicleTarget = null;

    @SerializedName("payload_flight_target")
    private PayloadFlightMini payloadFlightTarget = null;

    /**
     * Starts as "normal" because Gson builds the object through the implicit no-argument
     * constructor, which runs this initializer. JSON with a response_mode key replaces the value;
     * JSON without that key keeps it.
     */
    @SerializedName("response_mode")
    private String responseMode = "normal";
    /**
     * The chaser side mirrors the target side with the same three kinds and types, and it comes
     * after responseMode in equals, hashCode and toString as well.
     */
    @SerializedName("flight_vehicle_chaser")
    private SpacecraftFlightMini flightVehicleChaser = null;

    @SerializedName("space_station_chaser")
    private SpaceStationMini spaceStationChaser = null;

    @SerializedName("payload_flight_chaser")
    private PayloadFlightMini payloadFlightChaser = null;
    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o)
    {
        // Returning the text "null" keeps toString from throwing on unset fields, and matches how
        // string concatenation prints null.
        if(o == null)
        {
            return "null";
        }
        // Example: a nested value printing "class DockingLocation {\n    id: 5\n}" becomes "class
        // DockingLocation {\n        id: 5\n    }". Its body then sits one level deeper than this
        // object's field labels, and its closing brace lines up with those labels.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Assigns the same field as setDeparture but returns this, so calls can chain, e.g. new
     * DockingEventEndpointNormal().docking(a).departure(b).dockingLocation(c).
     */
    public DockingEventEndpointNormal departure(OffsetDateTime departure)
    {
        this.departure = departure;
        return this;
    }

    public DockingEventEndpointNormal docking(OffsetDateTime docking)
    {
        this.docking = docking;
        return this;
    }

    public DockingEventEndpointNormal dockingLocation(DockingLocation dockingLocation)
    {
        this.dockingLocation = dockingLocation;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if(this == o)
        {
            return true;
        }
        // Comparing getClass() instead of using instanceof means a subclass instance, or another
        // PolymorphicDockingEventEndpoint implementation, never equals this one, which keeps
        // equals symmetric.
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        DockingEventEndpointNormal
            dockingEventEndpointNormal = (DockingEventEndpointNormal)o;
        // Objects.equals counts two nulls as equal and otherwise defers to each nested type's own
        // equals, so two events with every field unset compare equal. The && chain stops at the
        // first field that differs.
        return Objects.equals(this.id, dockingEventEndpointNormal.id)
            && Objects.equals(this.url, dockingEventEndpointNormal.url)
            && Objects.equals(this.docking, dockingEventEndpointNormal.docking)
            && Objects.equals(this.departure, dockingEventEndpointNormal.departure)
            && Objects.equals(this.dockingLocation,
            dockingEventEndpointNormal.dockingLocation)
            && Objects.equals(this.spaceStationTarget,
            dockingEventEndpointNormal.spaceStationTarget)
            && Objects.equals(this.flightVehicleTarget,
            dockingEventEndpointNormal.flightVehicleTarget)
            && Objects.equals(this.payloadFlightTarget,
            dockingEventEndpointNormal.payloadFlightTarget)
            && Objects.equals(this.responseMode,
            dockingEventEndpointNormal.responseMode)
            && Objects.equals(this.flightVehicleChaser,
            dockingEventEndpointNormal.flightVehicleChaser)
            && Objects.equals(this.spaceStationChaser,
            dockingEventEndpointNormal.spaceStationChaser)
            && Objects.equals(this.payloadFlightChaser,
            dockingEventEndpointNormal.payloadFlightChaser);
    }

    public DockingEventEndpointNormal flightVehicleChaser(SpacecraftFlightMini flightVehicleChaser)
    {
        this.flightVehicleChaser = flightVehicleChaser;
        return this;
    }

    public DockingEventEndpointNormal flightVehicleTarget(SpacecraftFlightMini flightVehicleTarget)
    {
        this.flightVehicleTarget = flightVehicleTarget;
        return this;
    }

    /**
     * Get departure
     * @return departure
     */
    @Schema(description = "")

    public OffsetDateTime getDeparture()
    {
        // departure is the only getter whose @Schema lacks required = true. The annotation is
        // OpenAPI metadata, and nothing in this class enforces it, so any of these getters may
        // return null.
        return departure;
    }

    /**
     * Get docking
     * @return docking
     */
    @Schema(required = true, description = "")

    public OffsetDateTime getDocking()
    {
        return docking;
    }

    /**
     * Get dockingLocation
     * @return dockingLocation
     */
    @Schema(required = true, description = "")

    public DockingLocation getDockingLocation()
    {
        return dockingLocation;
    }

    /**
     * Get flightVehicleChaser
     * @return flightVehicleChaser
     */
    @Schema(required = true, description = "")

    public SpacecraftFlightMini getFlightVehicleChaser()
    {
        return flightVehicleChaser;
    }

    /**
     * Get flightVehicleTarget
     * @return flightVehicleTarget
     */
    @Schema(required = true, description = "")

    public SpacecraftFlightMini getFlightVehicleTarget()
    {
        return flightVehicleTarget;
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
     * Get payloadFlightChaser
     * @return payloadFlightChaser
     */
    @Schema(required = true, description = "")

    public PayloadFlightMini getPayloadFlightChaser()
    {
        return payloadFlightChaser;
    }

    /**
     * Get payloadFlightTarget
     * @return payloadFlightTarget
     */
    @Schema(required = true, description = "")

    public PayloadFlightMini getPayloadFlightTarget()
    {
        return payloadFlightTarget;
    }

    /**
     * Get responseMode
     * @return responseMode
     */
    @Schema(required = true, description = "")

    public String getResponseMode()
    {
        // Returns "normal" unless deserialization wrote another value, since no method in this
        // class assigns the field.
        return responseMode;
    }

    /**
     * Get spaceStationChaser
     * @return spaceStationChaser
     */
    @Schema(required = true, description = "")

    public SpaceStationMini getSpaceStationChaser()
    {
        return spaceStationChaser;
    }

    /**
     * Get spaceStationTarget
     * @return spaceStationTarget
     */
    @Schema(required = true, description = "")

    public SpaceStationMini getSpaceStationTarget()
    {
        return spaceStationTarget;
    }

    /**
     * Get url
     * @return url
     */
    @Schema(required = true, description = "")

    public String getUrl()
    {
        return url;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same fields in the same order that equals compares them, so equal objects get
        // equal hashes. Every field is mutable, so changing one after the object is stored in a
        // HashSet or used as a HashMap key leaves it filed under its old hash.
        return Objects.hash(id, url, docking, departure, dockingLocation, spaceStationTarget,
            flightVehicleTarget, payloadFlightTarget, responseMode, flightVehicleChaser,
            spaceStationChaser, payloadFlightChaser);
    }

    public DockingEventEndpointNormal payloadFlightChaser(PayloadFlightMini payloadFlightChaser)
    {
        this.payloadFlightChaser = payloadFlightChaser;
        return this;
    }

    public DockingEventEndpointNormal payloadFlightTarget(PayloadFlightMini payloadFlightTarget)
    {
        this.payloadFlightTarget = payloadFlightTarget;
        return this;
    }

    /**
     * Has the same effect as the fluent departure(...) but returns nothing, which is the shape
     * JavaBean introspection looks for.
     */
    public void setDeparture(OffsetDateTime departure)
    {
        this.departure = departure;
    }

    public void setDocking(OffsetDateTime docking)
    {
        this.docking = docking;
    }

    public void setDockingLocation(DockingLocation dockingLocation)
    {
        this.dockingLocation = dockingLocation;
    }

    public void setFlightVehicleChaser(SpacecraftFlightMini flightVehicleChaser)
    {
        this.flightVehicleChaser = flightVehicleChaser;
    }

    public void setFlightVehicleTarget(SpacecraftFlightMini flightVehicleTarget)
    {
        this.flightVehicleTarget = flightVehicleTarget;
    }

    public void setPayloadFlightChaser(PayloadFlightMini payloadFlightChaser)
    {
        this.payloadFlightChaser = payloadFlightChaser;
    }

    public void setPayloadFlightTarget(PayloadFlightMini payloadFlightTarget)
    {
        this.payloadFlightTarget = payloadFlightTarget;
    }

    public void setSpaceStationChaser(SpaceStationMini spaceStationChaser)
    {
        this.spaceStationChaser = spaceStationChaser;
    }

    public void setSpaceStationTarget(SpaceStationMini spaceStationTarget)
    {
        this.spaceStationTarget = spaceStationTarget;
    }

    public DockingEventEndpointNormal spaceStationChaser(SpaceStationMini spaceStationChaser)
    {
        this.spaceStationChaser = spaceStationChaser;
        return this;
    }

    public DockingEventEndpointNormal spaceStationTarget(SpaceStationMini spaceStationTarget)
    {
        this.spaceStationTarget = spaceStationTarget;
        return this;
    }

    @Override
    public String toString()
    {
        // Produces one "name: value" line per field, each indented four spaces, e.g. "class
        // DockingEventEndpointNormal {\n    id: 7\n    url: null\n ... }". Nested values pass
        // through toIndentedString so that their own lines stay aligned.
        String sb = "class DockingEventEndpointNormal {\n" + "    id: " + toIndentedString(id)
            + "\n" + "    url: " + toIndentedString(url) + "\n" + "    docking: "
            + toIndentedString(docking) + "\n" + "    departure: " + toIndentedString(departure)
            + "\n" + "    dockingLocation: " + toIndentedString(dockingLocation) + "\n"
            + "    spaceStationTarget: " + toIndentedString(spaceStationTarget) + "\n"
            + "    flightVehicleTarget: " + toIndentedString(flightVehicleTarget) + "\n"
            + "    payloadFlightTarget: " + toIndentedString(payloadFlightTarget) + "\n"
            + "    responseMode: " + toIndentedString(responseMode) + "\n"
            + "    flightVehicleChaser: " + toIndentedString(flightVehicleChaser) + "\n"
            + "    spaceStationChaser: " + toIndentedString(spaceStationChaser) + "\n"
            + "    payloadFlightChaser: " + toIndentedString(payloadFlightChaser) + "\n"
            + "}";
        return sb;
    }
}
