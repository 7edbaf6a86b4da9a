/*
 * Holds a docking event that carries only target fields and no chaser or responseMode fields, read
 * from or written to JSON by Gson through the @SerializedName keys. The target is stored as one of
 * three Normal types, for station, spacecraft flight or payload flight, alongside the times and
 * the docking location. Values go in through chaining methods that return this or through void
 * setters. id and url have no setter, so only reflective writes fill them. equals, hashCode and
 * toString all cover the same eight fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

/**
 * Unlike DockingEventEndpointNormal, this class does not implement
 * PolymorphicDockingEventEndpoint, so it cannot be passed where that interface type is declared.
 */
public class DockingEventForChaserNormal
{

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
     * The three target slots take the Normal types, so Gson decodes the nested JSON objects into
     * those classes. This class does not check how many slots are filled.
     */
    @SerializedName("space_station_target")
    private SpaceStationNormal spaceStationTarget = null;

    @SerializedName("flight_vehicle_target")
    private SpacecraftFlightNormal flightVehicleTarget = null;

    @SerializedName("payload_flight_target")
    private PayloadFlightNormal payloadFlightTarget = null;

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
        // Example: a value whose toString is "a\nb" prints as "a\n    b", which keeps its second
        // line under this object's field labels.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Sets the field and returns this so the calls can chain. setDeparture does the same without
     * returning anything.
     */
    public DockingEventForChaserNormal departure(OffsetDateTime departure)
    {
        this.departure = departure;
        return this;
    }

    public DockingEventForChaserNormal docking(OffsetDateTime docking)
    {
        this.docking = docking;
        return this;
    }

    public DockingEventForChaserNormal dockingLocation(DockingLocation dockingLocation)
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
        // The getClass() check rejects subclasses and other types outright, which keeps equals
        // symmetric.
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }
        DockingEventForChaserNormal dockingEventForChaserNormal = (DockingEventForChaserNormal)o;
        // Two instances are equal when all eight fields match, with both-null counting as a match.
        // Nested fields rely on their own types' equals.
        return Objects.equals(this.id, dockingEventForChaserNormal.id)
            && Objects.equals(this.url, dockingEventForChaserNormal.url)
            && Objects.equals(this.docking, dockingEventForChaserNormal.docking)
            && Objects.equals(this.departure, dockingEventForChaserNormal.departure)
            && Objects.equals(this.dockingLocation, dockingEventForChaserNormal.dockingLocation)
            && Objects.equals(this.spaceStationTarget, dockingEventForChaserNormal.spaceStationTarget)
            && Objects.equals(this.flightVehicleTarget, dockingEventForChaserNormal.flightVehicleTarget)
            && Objects.equals(this.payloadFlightTarget, dockingEventForChaserNormal.payloadFlightTarget);
    }

    public DockingEventForChaserNormal flightVehicleTarget(SpacecraftFlightNormal flightVehicleTarget)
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
        // departure is the one getter here not marked required. The @Schema flag is documentation
        // only, so the other getters can still return null.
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
     * Get flightVehicleTarget
     * @return flightVehicleTarget
     */
    @Schema(required = true, description = "")

    public SpacecraftFlightNormal getFlightVehicleTarget()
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
     * Get payloadFlightTarget
     * @return payloadFlightTarget
     */
    @Schema(required = true, description = "")

    public PayloadFlightNormal getPayloadFlightTarget()
    {
        return payloadFlightTarget;
    }

    /**
     * Get spaceStationTarget
     * @return spaceStationTarget
     */
    @Schema(required = true, description = "")

    public SpaceStationNormal getSpaceStationTarget()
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
        // Uses the same eight fields as equals, which keeps equal objects' hashes equal. Mutating
        // a field while the object sits in a hash-based collection strands it under its old hash.
        return Objects.hash(id, url, docking, departure, dockingLocation, spaceStationTarget, flightVehicleTarget, payloadFlightTarget);
    }

    public DockingEventForChaserNormal payloadFlightTarget(PayloadFlightNormal payloadFlightTarget)
    {
        this.payloadFlightTarget = payloadFlightTarget;
        return this;
    }

    /**
     * JavaBean-style counterpart of the fluent departure method, with the same assignment and no
     * return value.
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

    public void setFlightVehicleTarget(SpacecraftFlightNormal flightVehicleTarget)
    {
        this.flightVehicleTarget = flightVehicleTarget;
    }

    public void setPayloadFlightTarget(PayloadFlightNormal payloadFlightTarget)
    {
        this.payloadFlightTarget = payloadFlightTarget;
    }

    public void setSpaceStationTarget(SpaceStationNormal spaceStationTarget)
    {
        this.spaceStationTarget = spaceStationTarget;
    }

    public DockingEventForChaserNormal spaceStationTarget(SpaceStationNormal spaceStationTarget)
    {
        this.spaceStationTarget = spaceStationTarget;
        return this;
    }

    @Override
    public String toString()
    {
        // Lists the fields in declaration order, one per four-space-indented line. Nested values
        // are re-indented by toIndentedString.
        String sb = "class DockingEventForChaserNormal {\n"
            + "    id: " + toIndentedString(id) + "\n"
            + "    url: " + toIndentedString(url) + "\n"
            + "    docking: " + toIndentedString(docking) + "\n"
            + "    departure: " + toIndentedString(departure) + "\n"
            + "    dockingLocation: " + toIndentedString(dockingLocation) + "\n"
            + "    spaceStationTarget: " + toIndentedString(spaceStationTarget) + "\n"
            + "    flightVehicleTarget: " + toIndentedString(flightVehicleTarget) + "\n"
            + "    payloadFlightTarget: " + toIndentedString(payloadFlightTarget) + "\n"
            + "}";
        return sb;
    }
}
