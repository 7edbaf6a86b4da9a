/*
 * Holds one dashboard response in its "normal" form, binding each field to a snake_case JSON key
 * through Gson's SerializedName. Seven list fields start as empty ArrayLists so the addXItem
 * methods can append at once, while upcoming and previous start null. Callers fill an instance
 * with fluent methods that set a field and return this, or with void setters. Neither kind copies
 * the argument. equals, hashCode and toString all read the same nine fields, so two objects are
 * equal exactly when every field matches.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class StarshipDashboardNormal implements PolymorphicStarshipDashboardEndpoint {
    
    /**
     * Starts as "normal" and no method here changes it. Gson builds the object through the
     * no-argument constructor, so this default survives unless the JSON carries a response_mode
     * key that overwrites it.
     */
    @SerializedName("response_mode")
    private String responseMode = "normal";
    
    /**
     * The default is an empty list rather than null, so addUpdatesItem works on a fresh object.
     * After updates(null) or setUpdates(null), a later addUpdatesItem throws NullPointerException.
     */
    @SerializedName("updates")
    private List<Update> updates = new ArrayList<>();

    @SerializedName("live_streams")
    private List<VidURLs> liveStreams = new ArrayList<>();

    @SerializedName("road_closures")
    private List<RoadClosure> roadClosures = new ArrayList<>();

    @SerializedName("notices")
    private List<Notice> notices = new ArrayList<>();

    @SerializedName("vehicles")
    private List<LauncherDetailed> vehicles = new ArrayList<>();

    @SerializedName("orbiters")
    private List<SpacecraftNormal> orbiters = new ArrayList<>();

    /**
     * Unlike the list fields this starts null, and toString prints it as null.
     */
    @SerializedName("upcoming")
    private LaunchAndEventsNormal upcoming = null;

    @SerializedName("previous")
    private LaunchAndEventsNormal previous = null;

    /**
     * Null becomes the text "null", and every newline in a nested value gains four spaces, so
     * "class X {\n    a: 1\n}" comes back as "class X {\n        a: 1\n    }".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Appends in place and returns this for chaining. With the default ArrayList, duplicates and
     * null items are kept as given.
     */
    public StarshipDashboardNormal addLiveStreamsItem(VidURLs liveStreamsItem) {
        this.liveStreams.add(liveStreamsItem);
        return this;
    }

    /**
     * Like the other addXItem methods, this mutates whatever list is held now. If that list came
     * from notices(...) or setNotices(...), the caller's list gains the item too.
     */
    public StarshipDashboardNormal addNoticesItem(Notice noticesItem) {
        this.notices.add(noticesItem);
        return this;
    }

    public StarshipDashboardNormal addOrbitersItem(SpacecraftNormal orbitersItem) {
        this.orbiters.add(orbitersItem);
        return this;
    }

    public StarshipDashboardNormal addRoadClosuresItem(RoadClosure roadClosuresItem) {
        this.roadClosures.add(roadClosuresItem);
        return this;
    }

    public StarshipDashboardNormal addUpdatesItem(Update updatesItem) {
        this.updates.add(updatesItem);
        return this;
    }

    public StarshipDashboardNormal addVehiclesItem(LauncherDetailed vehiclesItem) {
        this.vehicles.add(vehiclesItem);
        return this;
    }

    /**
     * getClass is used rather than instanceof, so a subclass instance never equals this class.
     * Lists compare element by element, in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StarshipDashboardNormal starshipDashboardNormal = (StarshipDashboardNormal) o;
        return Objects.equals(this.responseMode, starshipDashboardNormal.responseMode)
                && Objects.equals(this.updates, starshipDashboardNormal.updates)
                && Objects.equals(this.liveStreams, starshipDashboardNormal.liveStreams)
                && Objects.equals(this.roadClosures, starshipDashboardNormal.roadClosures)
                && Objects.equals(this.notices, starshipDashboardNormal.notices)
                && Objects.equals(this.vehicles, starshipDashboardNormal.vehicles)
                && Objects.equals(this.orbiters, starshipDashboardNormal.orbiters)
                && Objects.equals(this.upcoming, starshipDashboardNormal.upcoming)
                && Objects.equals(this.previous, starshipDashboardNormal.previous);
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object and its equals and
     * hashCode.
     */
    @Schema(description = "", required = true)
    public List<VidURLs> getLiveStreams() {
        return liveStreams;
    }

    @Schema(description = "", required = true)
    public List<Notice> getNotices() {
        return notices;
    }

    @Schema(description = "", required = true)
    public List<SpacecraftNormal> getOrbiters() {
        return orbiters;
    }

    /**
     * Returns null until previous is set or deserialized; the Schema annotation affects only the
     * API docs.
     */
    @Schema(description = "", required = true)
    public LaunchAndEventsNormal getPrevious() {
        return previous;
    }

    @Schema(description = "", required = true)
    public String getResponseMode() {
        return responseMode;
    }

    @Schema(description = "", required = true)
    public List<RoadClosure> getRoadClosures() {
        return roadClosures;
    }

    @Schema(description = "", required = true)
    public LaunchAndEventsNormal getUpcoming() {
        return upcoming;
    }

    @Schema(description = "", required = true)
    public List<Update> getUpdates() {
        return updates;
    }

    @Schema(description = "", required = true)
    public List<LauncherDetailed> getVehicles() {
        return vehicles;
    }

    /**
     * Hashes the same nine fields that equals compares. Because the lists are held by reference,
     * mutating one after the object is stored as a HashMap key changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(responseMode, updates, liveStreams, roadClosures, notices, vehicles, orbiters, upcoming, previous);
    }

    /**
     * Stores the caller's reference, so both sides share the list afterwards.
     */
    public StarshipDashboardNormal liveStreams(List<VidURLs> liveStreams) {
        this.liveStreams = liveStreams;
        return this;
    }

    public StarshipDashboardNormal notices(List<Notice> notices) {
        this.notices = notices;
        return this;
    }

    public StarshipDashboardNormal orbiters(List<SpacecraftNormal> orbiters) {
        this.orbiters = orbiters;
        return this;
    }

    public StarshipDashboardNormal previous(LaunchAndEventsNormal previous) {
        this.previous = previous;
        return this;
    }

    public StarshipDashboardNormal roadClosures(List<RoadClosure> roadClosures) {
        this.roadClosures = roadClosures;
        return this;
    }

    public void setLiveStreams(List<VidURLs> liveStreams) {
        this.liveStreams = liveStreams;
    }

    public void setNotices(List<Notice> notices) {
        this.notices = notices;
    }

    public void setOrbiters(List<SpacecraftNormal> orbiters) {
        this.orbiters = orbiters;
    }

    public void setPrevious(LaunchAndEventsNormal previous) {
        this.previous = previous;
    }

    public void setRoadClosures(List<RoadClosure> roadClosures) {
        this.roadClosures = roadClosures;
    }

    public void setUpcoming(LaunchAndEventsNormal upcoming) {
        this.upcoming = upcoming;
    }

    public void setUpdates(List<Update> updates) {
        this.updates = updates;
    }

    public void setVehicles(List<LauncherDetailed> vehicles) {
        this.vehicles = vehicles;
    }

    @Override
    public String toString() {
        return "class StarshipDashboardNormal {\n" +
                "    responseMode: " + toIndentedString(responseMode) + "\n" +
                "    updates: " + toIndentedString(updates) + "\n" +
                "    liveStreams: " + toIndentedString(liveStreams) + "\n" +
                "    roadClosures: " + toIndentedString(roadClosures) + "\n" +
                "    notices: " + toIndentedString(notices) + "\n" +
                "    vehicles: " + toIndentedString(vehicles) + "\n" +
                "    orbiters: " + toIndentedString(orbiters) + "\n" +
                "    upcoming: " + toIndentedString(upcoming) + "\n" +
                "    previous: " + toIndentedString(previous) + "\n" +
                "}";
    }

    public StarshipDashboardNormal upcoming(LaunchAndEventsNormal upcoming) {
        this.upcoming = upcoming;
        return this;
    }

    public StarshipDashboardNormal updates(List<Update> updates) {
        this.updates = updates;
        return this;
    }

    public StarshipDashboardNormal vehicles(List<LauncherDetailed> vehicles) {
        this.vehicles = vehicles;
        return this;
    }
}
