/*
 * Holds one launcher configuration record in its detailed form as a mutable bean. Gson's
 * SerializedName binds each field to a snake_case JSON key, and each getter carries OpenAPI Schema
 * metadata. Values arrive either through Gson writing fields during deserialization or through
 * Java callers using plain setters or chainable fluent methods; both paths write the same fields,
 * so they can be mixed in any order. The two list fields start as empty ArrayLists so their
 * item-adding methods work on a fresh instance. equals, hashCode and toString each walk the whole
 * field set, so a new field has to be added to all three to keep them consistent.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so instances come from the implicit public no-arg constructor, which
 * runs every field initializer below: both lists start empty, responseMode starts as "detailed",
 * and every other field starts null.
 */
public class LauncherConfigDetailed implements PolymorphicLauncherConfigEndpoint{
    /**
     * No setter or fluent method in the class writes this field, so on a constructed instance it
     * stays "detailed" unless Gson's reflective field writes replace it during deserialization.
     */
    @SerializedName("response_mode")
    private String responseMode = "detailed";

    /**
     * Boxed Integer rather than int, so an absent JSON key stays null and can be told apart from
     * 0; the numeric and Boolean fields below make the same choice. No setter or fluent method
     * writes id.
     */
    @SerializedName("id")
    private Integer id = null;

    /**
     * Like id, nothing in the class assigns url after construction, so it is filled only by
     * deserialization.
     */
    @SerializedName("url")
    private String url = null;

    @SerializedName("name")
    private String name = null;

    /**
     * Starts as an empty mutable list so addFamiliesItem works without a prior setFamilies call;
     * replacing it with null makes a later addFamiliesItem throw NullPointerException.
     */
    @SerializedName("families")
    private List<LauncherConfigFamilyDetailed> families = new ArrayList<>();

    @SerializedName("full_name")
    private String fullName = null;

    @SerializedName("variant")
    private String variant = null;

    @SerializedName("active")
    private Boolean active = null;

    @SerializedName("is_placeholder")
    private Boolean isPlaceholder = null;

    @SerializedName("manufacturer")
    private AllOfLauncherConfigDetailedManufacturer manufacturer = null;

    /**
     * Starts as an empty mutable list for the same reason as families, so addProgramItem can
     * append on a fresh instance.
     */
    @SerializedName("program")
    private List<ProgramNormal> program = new ArrayList<>();

    /**
     * Written from Java only by the fluent reusable(Boolean) method; there is no plain setter for
     * it.
     */
    @SerializedName("reusable")
    private Boolean reusable = null;

    @SerializedName("image")
    private AllOfLauncherConfigDetailedImage image = null;

    @SerializedName("info_url")
    private String infoUrl = null;

    @SerializedName("wiki_url")
    private String wikiUrl = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("alias")
    private String alias = null;

    /**
     * minStage and maxStage are stored independently, and nothing here checks that the minimum is
     * not above the maximum.
     */
    @SerializedName("min_stage")
    private Integer minStage = null;

    @SerializedName("max_stage")
    private Integer maxStage = null;

    @SerializedName("length")
    private Double length = null;

    @SerializedName("diameter")
    private Double diameter = null;

    @SerializedName("maiden_flight")
    private LocalDate maidenFlight = null;

    /**
     * Integer caps at 2,147,483,647, so a cost larger than that cannot be held by this field.
     */
    @SerializedName("launch_cost")
    private Integer launchCost = null;

    @SerializedName("launch_mass")
    private Double launchMass = null;

    @SerializedName("leo_capacity")
    private Double leoCapacity = null;

    @SerializedName("gto_capacity")
    private Double gtoCapacity = null;

    @SerializedName("geo_capacity")
    private Double geoCapacity = null;

    @SerializedName("sso_capacity")
    private Double ssoCapacity = null;

    @SerializedName("to_thrust")
    private Double toThrust = null;

    @SerializedName("apogee")
    private Double apogee = null;

    /**
     * The launch counters below are stored as given; the class never derives one from the others
     * or checks that successes, failures and pending launches add up to the total.
     */
    @SerializedName("total_launch_count")
    private Integer totalLaunchCount = null;

    @SerializedName("consecutive_successful_launches")
    private Integer consecutiveSuccessfulLaunches = null;

    @SerializedName("successful_launches")
    private Integer successfulLaunches = null;

    @SerializedName("failed_launches")
    private Integer failedLaunches = null;

    @SerializedName("pending_launches")
    private Integer pendingLaunches = null;

    @SerializedName("attempted_landings")
    private Integer attemptedLandings = null;

    @SerializedName("successful_landings")
    private Integer successfulLandings = null;

    @SerializedName("failed_landings")
    private Integer failedLandings = null;

    @SerializedName("consecutive_successful_landings")
    private Integer consecutiveSuccessfulLandings = null;

    /**
     * Kept as an unparsed String. No setter or fluent method writes it, so an instance built in
     * Java holds null here unless deserialization filled it.
     */
    @SerializedName("fastest_turnaround")
    private String fastestTurnaround = null;

    /**
     * Get alias
     * @return alias
     **/
    @Schema(description = "")

    public String getAlias() {
        // Getters return the stored value directly, with no defaulting, so every boxed getter in
        // this class can return null when its key was absent.
        return alias;
    }

    /**
     * Get apogee
     * @return apogee
     **/
    @Schema(description = "")

    public Double getApogee() {
        return apogee;
    }

    /**
     * Get attemptedLandings
     * @return attemptedLandings
     **/
    @Schema(description = "")

    public Integer getAttemptedLandings() {
        return attemptedLandings;
    }

    /**
     * Get consecutiveSuccessfulLandings
     * @return consecutiveSuccessfulLandings
     **/
    @Schema(description = "")

    public Integer getConsecutiveSuccessfulLandings() {
        return consecutiveSuccessfulLandings;
    }

    /**
     * Get consecutiveSuccessfulLaunches
     * @return consecutiveSuccessfulLaunches
     **/
    @Schema(description = "")

    public Integer getConsecutiveSuccessfulLaunches() {
        return consecutiveSuccessfulLaunches;
    }

    /**
     * Get description
     * @return description
     **/
    @Schema(description = "")

    public String getDescription() {
        return description;
    }

    /**
     * Get diameter
     * @return diameter
     **/
    @Schema(description = "")

    public Double getDiameter() {
        return diameter;
    }

    /**
     * Get failedLandings
     * @return failedLandings
     **/
    @Schema(description = "")

    public Integer getFailedLandings() {
        return failedLandings;
    }

    /**
     * Get failedLaunches
     * @return failedLaunches
     **/
    @Schema(description = "")

    public Integer getFailedLaunches() {
        return failedLaunches;
    }

    /**
     * Get families
     * @return families
     **/
    @Schema(required = true, description = "")

    public List<LauncherConfigFamilyDetailed> getFamilies() {
        // Returns the live list, not a copy, so adding to or clearing the result changes this
        // object's state, its hashCode and its equality with others.
        return families;
    }

    /**
     * Get fastestTurnaround
     * @return fastestTurnaround
     **/
    @Schema(required = true, description = "")

    public String getFastestTurnaround() {
        // The required flag in the Schema annotation is documentation metadata only; nothing in
        // the class enforces it, and no Java method assigns this field.
        return fastestTurnaround;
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
     * Get geoCapacity
     * @return geoCapacity
     **/
    @Schema(description = "")

    public Double getGeoCapacity() {
        return geoCapacity;
    }

    /**
     * Get gtoCapacity
     * @return gtoCapacity
     **/
    @Schema(description = "")

    public Double getGtoCapacity() {
        return gtoCapacity;
    }

    /**
     * Get id
     * @return id
     **/
    @Schema(required = true, description = "")

    public Integer getId() {
        // Returns null on any instance created with the constructor, because only deserialization
        // can fill id; the required flag does not change that.
        return id;
    }

    /**
     * Get image
     * @return image
     **/
    @Schema(required = true, description = "")

    public AllOfLauncherConfigDetailedImage getImage() {
        // Returned by reference, so any mutation through the result affects this object and its
        // equals and hashCode.
        return image;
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
     * Get launchCost
     * @return launchCost
     **/
    @Schema(description = "")

    public Integer getLaunchCost() {
        return launchCost;
    }

    /**
     * Get launchMass
     * @return launchMass
     **/
    @Schema(description = "")

    public Double getLaunchMass() {
        return launchMass;
    }

    /**
     * Get length
     * @return length
     **/
    @Schema(description = "")

    public Double getLength() {
        return length;
    }

    /**
     * Get leoCapacity
     * @return leoCapacity
     **/
    @Schema(description = "")

    public Double getLeoCapacity() {
        return leoCapacity;
    }

    /**
     * Get maidenFlight
     * @return maidenFlight
     **/
    @Schema(description = "")

    public LocalDate getMaidenFlight() {
        // LocalDate is immutable, so handing out this reference exposes no state that a caller
        // could change.
        return maidenFlight;
    }

    /**
     * Get manufacturer
     * @return manufacturer
     **/
    @Schema(required = true, description = "")

    public AllOfLauncherConfigDetailedManufacturer getManufacturer() {
        return manufacturer;
    }

    /**
     * Get maxStage
     * @return maxStage
     **/
    @Schema(description = "")

    public Integer getMaxStage() {
        // Stored as given; see the note on minStage about the two values not being cross-checked.
        return maxStage;
    }

    /**
     * Get minStage
     * @return minStage
     **/
    @Schema(description = "")

    public Integer getMinStage() {
        return minStage;
    }

    /**
     * Get name
     * @return name
     **/
    @Schema(required = true, description = "")

    public String getName() {
        return name;
    }

    /**
     * Get pendingLaunches
     * @return pendingLaunches
     **/
    @Schema(description = "")

    public Integer getPendingLaunches() {
        return pendingLaunches;
    }

    /**
     * Get program
     * @return program
     **/
    @Schema(required = true, description = "")

    public List<ProgramNormal> getProgram() {
        // Returns the live list, like getFamilies, so changes through it are changes to this
        // object.
        return program;
    }

    /**
     * Get responseMode
     * @return responseMode
     **/
    @Schema(required = true, description = "")

    public String getResponseMode() {
        // Gives "detailed" on any constructed instance, since only deserialization can overwrite
        // the initializer value.
        return responseMode;
    }

    /**
     * Get ssoCapacity
     * @return ssoCapacity
     **/
    @Schema(description = "")

    public Double getSsoCapacity() {
        return ssoCapacity;
    }

    /**
     * Get successfulLandings
     * @return successfulLandings
     **/
    @Schema(description = "")

    public Integer getSuccessfulLandings() {
        return successfulLandings;
    }

    /**
     * Get successfulLaunches
     * @return successfulLaunches
     **/
    @Schema(description = "")

    public Integer getSuccessfulLaunches() {
        return successfulLaunches;
    }

    /**
     * Get toThrust
     * @return toThrust
     **/
    @Schema(description = "")

    public Double getToThrust() {
        return toThrust;
    }

    /**
     * Get totalLaunchCount
     * @return totalLaunchCount
     **/
    @Schema(description = "")

    public Integer getTotalLaunchCount() {
        // Independent of the individual success, failure and pending counts; no consistency
        // between them is computed or enforced here.
        return totalLaunchCount;
    }

    /**
     * Get url
     * @return url
     **/
    @Schema(required = true, description = "")

    public String getUrl() {
        // Null on hand-built instances for the same reason as getId: nothing in the class writes
        // url.
        return url;
    }

    /**
     * Get variant
     * @return variant
     **/
    @Schema(description = "")

    public String getVariant() {
        return variant;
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
     * Get active
     * @return active
     **/
    @Schema(description = "")

    public Boolean isActive() {
        // Returns the boxed value, which may be null; code that unboxes it directly, as in if
        // (config.isActive()), throws NullPointerException when the key was absent.
        return active;
    }

    /**
     * Get isPlaceholder
     * @return isPlaceholder
     **/
    @Schema(description = "")

    public Boolean isIsPlaceholder() {
        // Same nullable Boolean contract as isActive, so callers should compare with
        // Boolean.TRUE.equals rather than unbox.
        return isPlaceholder;
    }

    /**
     * Get reusable
     * @return reusable
     **/
    @Schema(description = "")

    public Boolean isReusable() {
        // Null unless deserialization or the fluent reusable(Boolean) method supplied a value.
        return reusable;
    }

    /**
     * Plain setters assign the argument as is, with no validation or null check, and return
     * nothing; the fluent methods further down do the same write but return this for chaining.
     */
    public void setTotalLaunchCount(Integer totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
    }

    public void setWikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setToThrust(Double toThrust) {
        this.toThrust = toThrust;
    }

    public void setSuccessfulLaunches(Integer successfulLaunches) {
        this.successfulLaunches = successfulLaunches;
    }

    public void setSuccessfulLandings(Integer successfulLandings) {
        this.successfulLandings = successfulLandings;
    }

    public void setSsoCapacity(Double ssoCapacity) {
        this.ssoCapacity = ssoCapacity;
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up here; an unmodifiable list such as one from List.of makes addProgramItem throw
     * UnsupportedOperationException.
     */
    public void setProgram(List<ProgramNormal> program) {
        this.program = program;
    }

    public void setPendingLaunches(Integer pendingLaunches) {
        this.pendingLaunches = pendingLaunches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMinStage(Integer minStage) {
        this.minStage = minStage;
    }

    public void setMaxStage(Integer maxStage) {
        this.maxStage = maxStage;
    }

    public void setManufacturer(AllOfLauncherConfigDetailedManufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    /**
     * Accepts null, which returns the field to the absent state that getMaidenFlight then reports.
     */
    public void setMaidenFlight(LocalDate maidenFlight) {
        this.maidenFlight = maidenFlight;
    }

    public void setLeoCapacity(Double leoCapacity) {
        this.leoCapacity = leoCapacity;
    }

    public void setLength(Double length) {
        this.length = length;
    }

    public void setLaunchMass(Double launchMass) {
        this.launchMass = launchMass;
    }

    public void setLaunchCost(Integer launchCost) {
        this.launchCost = launchCost;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setImage(AllOfLauncherConfigDetailedImage image) {
        this.image = image;
    }

    public void setGtoCapacity(Double gtoCapacity) {
        this.gtoCapacity = gtoCapacity;
    }

    public void setGeoCapacity(Double geoCapacity) {
        this.geoCapacity = geoCapacity;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * Keeps the caller's reference rather than copying, so the caller and this object share one
     * list; passing null breaks a later addFamiliesItem.
     */
    public void setFamilies(List<LauncherConfigFamilyDetailed> families) {
        this.families = families;
    }

    public void setFailedLaunches(Integer failedLaunches) {
        this.failedLaunches = failedLaunches;
    }

    public void setFailedLandings(Integer failedLandings) {
        this.failedLandings = failedLandings;
    }

    public void setIsPlaceholder(Boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
    }

    public void setDiameter(Double diameter) {
        this.diameter = diameter;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConsecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
        this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
    }

    public void setConsecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
        this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
    }

    public void setApogee(Double apogee) {
        this.apogee = apogee;
    }

    public void setAttemptedLandings(Integer attemptedLandings) {
        this.attemptedLandings = attemptedLandings;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Passing null resets the field to the absent state, after which isActive returns null.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut, so x.equals(x) is true without walking every field.
        if (this == o) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain LauncherConfigDetailed, which keeps equals symmetric.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        LauncherConfigDetailed launcherConfigDetailed = (LauncherConfigDetailed) o;
        // Objects.equals treats two nulls as equal and calls no method on a null side. Lists
        // compare element by element in order, and Double fields use Double.equals, so two NaN
        // values match while 0.0 and -0.0 do not. The && chain stops at the first differing field.
        return Objects.equals(this.responseMode, launcherConfigDetailed.responseMode) &&
                Objects.equals(this.id, launcherConfigDetailed.id) &&
                Objects.equals(this.url, launcherConfigDetailed.url) &&
                Objects.equals(this.name, launcherConfigDetailed.name) &&
                Objects.equals(this.families, launcherConfigDetailed.families) &&
                Objects.equals(this.fullName, launcherConfigDetailed.fullName) &&
                Objects.equals(this.variant, launcherConfigDetailed.variant) &&
                Objects.equals(this.active, launcherConfigDetailed.active) &&
                Objects.equals(this.isPlaceholder, launcherConfigDetailed.isPlaceholder) &&
                Objects.equals(this.manufacturer, launcherConfigDetailed.manufacturer) &&
                Objects.equals(this.program, launcherConfigDetailed.program) &&
                Objects.equals(this.reusable, launcherConfigDetailed.reusable) &&
                Objects.equals(this.image, launcherConfigDetailed.image) &&
                Objects.equals(this.infoUrl, launcherConfigDetailed.infoUrl) &&
                Objects.equals(this.wikiUrl, launcherConfigDetailed.wikiUrl) &&
                Objects.equals(this.description, launcherConfigDetailed.description) &&
                Objects.equals(this.alias, launcherConfigDetailed.alias) &&
                Objects.equals(this.minStage, launcherConfigDetailed.minStage) &&
                Objects.equals(this.maxStage, launcherConfigDetailed.maxStage) &&
                Objects.equals(this.length, launcherConfigDetailed.length) &&
                Objects.equals(this.diameter, launcherConfigDetailed.diameter) &&
                Objects.equals(this.maidenFlight, launcherConfigDetailed.maidenFlight) &&
                Objects.equals(this.launchCost, launcherConfigDetailed.launchCost) &&
                Objects.equals(this.launchMass, launcherConfigDetailed.launchMass) &&
                Objects.equals(this.leoCapacity, launcherConfigDetailed.leoCapacity) &&
                Objects.equals(this.gtoCapacity, launcherConfigDetailed.gtoCapacity) &&
                Objects.equals(this.geoCapacity, launcherConfigDetailed.geoCapacity) &&
                Objects.equals(this.ssoCapacity, launcherConfigDetailed.ssoCapacity) &&
                Objects.equals(this.toThrust, launcherConfigDetailed.toThrust) &&
                Objects.equals(this.apogee, launcherConfigDetailed.apogee) &&
                Objects.equals(this.totalLaunchCount, launcherConfigDetailed.totalLaunchCount) &&
                Objects.equals(this.consecutiveSuccessfulLaunches, launcherConfigDetailed.consecutiveSuccessfulLaunches) &&
                Objects.equals(this.successfulLaunches, launcherConfigDetailed.successfulLaunches) &&
                Objects.equals(this.failedLaunches, launcherConfigDetailed.failedLaunches) &&
                Objects.equals(this.pendingLaunches, launcherConfigDetailed.pendingLaunches) &&
                Objects.equals(this.attemptedLandings, launcherConfigDetailed.attemptedLandings) &&
                Objects.equals(this.successfulLandings, launcherConfigDetailed.successfulLandings) &&
                Objects.equals(this.failedLandings, launcherConfigDetailed.failedLandings) &&
                Objects.equals(this.consecutiveSuccessfulLandings, launcherConfigDetailed.consecutiveSuccessfulLandings) &&
                Objects.equals(this.fastestTurnaround, launcherConfigDetailed.fastestTurnaround);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal objects get equal hashes. Every field is
        // mutable, so changing one after storing the instance in a HashSet or as a HashMap key
        // leaves it filed under a stale hash.
        return Objects.hash(responseMode, id, url, name, families, fullName, variant, active, isPlaceholder, manufacturer, program, reusable, image, infoUrl, wikiUrl, description, alias, minStage, maxStage, length, diameter, maidenFlight, launchCost, launchMass, leoCapacity, gtoCapacity, geoCapacity, ssoCapacity, toThrust, apogee, totalLaunchCount, consecutiveSuccessfulLaunches, successfulLaunches, failedLaunches, pendingLaunches, attemptedLandings, successfulLandings, failedLandings, consecutiveSuccessfulLandings, fastestTurnaround);
    }

    @Override
    public String toString() {
        // Builds one labelled line per field inside a class header and a closing brace, in the
        // same field order as equals.
        StringBuilder sb = new StringBuilder();
        sb.append("class LauncherConfigDetailed {\n");

        // Each value goes through toIndentedString, so a nested object whose own toString spans
        // several lines stays indented under its label.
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
        sb.append("    description: ").append(toIndentedString(description)).append("\n");
        sb.append("    alias: ").append(toIndentedString(alias)).append("\n");
        sb.append("    minStage: ").append(toIndentedString(minStage)).append("\n");
        sb.append("    maxStage: ").append(toIndentedString(maxStage)).append("\n");
        sb.append("    length: ").append(toIndentedString(length)).append("\n");
        sb.append("    diameter: ").append(toIndentedString(diameter)).append("\n");
        sb.append("    maidenFlight: ").append(toIndentedString(maidenFlight)).append("\n");
        sb.append("    launchCost: ").append(toIndentedString(launchCost)).append("\n");
        sb.append("    launchMass: ").append(toIndentedString(launchMass)).append("\n");
        sb.append("    leoCapacity: ").append(toIndentedString(leoCapacity)).append("\n");
        sb.append("    gtoCapacity: ").append(toIndentedString(gtoCapacity)).append("\n");
        sb.append("    geoCapacity: ").append(toIndentedString(geoCapacity)).append("\n");
        sb.append("    ssoCapacity: ").append(toIndentedString(ssoCapacity)).append("\n");
        sb.append("    toThrust: ").append(toIndentedString(toThrust)).append("\n");
        sb.append("    apogee: ").append(toIndentedString(apogee)).append("\n");
        sb.append("    totalLaunchCount: ").append(toIndentedString(totalLaunchCount)).append("\n");
        sb.append("    consecutiveSuccessfulLaunches: ").append(toIndentedString(consecutiveSuccessfulLaunches)).append("\n");
        sb.append("    successfulLaunches: ").append(toIndentedString(successfulLaunches)).append("\n");
        sb.append("    failedLaunches: ").append(toIndentedString(failedLaunches)).append("\n");
        sb.append("    pendingLaunches: ").append(toIndentedString(pendingLaunches)).append("\n");
        sb.append("    attemptedLandings: ").append(toIndentedString(attemptedLandings)).append("\n");
        sb.append("    successfulLandings: ").append(toIndentedString(successfulLandings)).append("\n");
        sb.append("    failedLandings: ").append(toIndentedString(failedLandings)).append("\n");
        sb.append("    consecutiveSuccessfulLandings: ").append(toIndentedString(consecutiveSuccessfulLandings)).append("\n");
        sb.append("    fastestTurnaround: ").append(toIndentedString(fastestTurnaround)).append("\n");
        // The closing brace has no trailing newline, so the result can be embedded by an enclosing
        // toString without producing a blank line.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // A null value becomes the literal text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline. For example, "a\nb" becomes "a\n    b", so the
        // second line lines up under the field labels. Only "\n" is matched, so with "\r\n"
        // endings the \r stays before the inserted spaces.
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Fluent form of setActive: the same assignment followed by return this, so calls chain, as in
     * new LauncherConfigDetailed().active(true).name("X").
     */
    public LauncherConfigDetailed active(Boolean active) {
        this.active = active;
        return this;
    }

    /**
     * Appends to whatever list families currently refers to. It throws NullPointerException if
     * families was set to null and UnsupportedOperationException if it holds an unmodifiable list.
     * Duplicates are kept and order follows the calls, which matters to equals.
     */
    public LauncherConfigDetailed addFamiliesItem(LauncherConfigFamilyDetailed familiesItem) {
        this.families.add(familiesItem);
        return this;
    }

    /**
     * Same append behavior as addFamiliesItem, applied to the current program list, including its
     * shared reference if setProgram supplied one.
     */
    public LauncherConfigDetailed addProgramItem(ProgramNormal programItem) {
        this.program.add(programItem);
        return this;
    }

    public LauncherConfigDetailed alias(String alias) {
        this.alias = alias;
        return this;
    }

    public LauncherConfigDetailed apogee(Double apogee) {
        this.apogee = apogee;
        return this;
    }

    public LauncherConfigDetailed attemptedLandings(Integer attemptedLandings) {
        this.attemptedLandings = attemptedLandings;
        return this;
    }

    public LauncherConfigDetailed consecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
        this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
        return this;
    }

    public LauncherConfigDetailed consecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
        this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
        return this;
    }

    public LauncherConfigDetailed description(String description) {
        this.description = description;
        return this;
    }

    public LauncherConfigDetailed diameter(Double diameter) {
        this.diameter = diameter;
        return this;
    }

    public LauncherConfigDetailed failedLandings(Integer failedLandings) {
        this.failedLandings = failedLandings;
        return this;
    }

    public LauncherConfigDetailed failedLaunches(Integer failedLaunches) {
        this.failedLaunches = failedLaunches;
        return this;
    }

    /**
     * Replaces the list wholesale, discarding items added earlier through addFamiliesItem, and
     * keeps the caller's reference instead of copying it.
     */
    public LauncherConfigDetailed families(List<LauncherConfigFamilyDetailed> families) {
        this.families = families;
        return this;
    }

    public LauncherConfigDetailed fullName(String fullName) {
        this.fullName = fullName;
        return this;
    }

    public LauncherConfigDetailed geoCapacity(Double geoCapacity) {
        this.geoCapacity = geoCapacity;
        return this;
    }

    public LauncherConfigDetailed gtoCapacity(Double gtoCapacity) {
        this.gtoCapacity = gtoCapacity;
        return this;
    }

    public LauncherConfigDetailed image(AllOfLauncherConfigDetailedImage image) {
        this.image = image;
        return this;
    }

    public LauncherConfigDetailed infoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
        return this;
    }

    /**
     * Fluent counterpart of setIsPlaceholder; null is accepted and stored.
     */
    public LauncherConfigDetailed isPlaceholder(Boolean isPlaceholder) {
        this.isPlaceholder = isPlaceholder;
        return this;
    }

    /**
     * Same Integer range as the field, so a cost beyond 2,147,483,647 cannot be passed in.
     */
    public LauncherConfigDetailed launchCost(Integer launchCost) {
        this.launchCost = launchCost;
        return this;
    }

    public LauncherConfigDetailed launchMass(Double launchMass) {
        this.launchMass = launchMass;
        return this;
    }

    public LauncherConfigDetailed length(Double length) {
        this.length = length;
        return this;
    }

    public LauncherConfigDetailed leoCapacity(Double leoCapacity) {
        this.leoCapacity = leoCapacity;
        return this;
    }

    /**
     * Stores the date as given; no check relates it to any other field.
     */
    public LauncherConfigDetailed maidenFlight(LocalDate maidenFlight) {
        this.maidenFlight = maidenFlight;
        return this;
    }

    public LauncherConfigDetailed manufacturer(AllOfLauncherConfigDetailedManufacturer manufacturer) {
        this.manufacturer = manufacturer;
        return this;
    }

    /**
     * Stored without comparing against minStage.
     */
    public LauncherConfigDetailed maxStage(Integer maxStage) {
        this.maxStage = maxStage;
        return this;
    }

    /**
     * Stored without comparing against maxStage.
     */
    public LauncherConfigDetailed minStage(Integer minStage) {
        this.minStage = minStage;
        return this;
    }

    public LauncherConfigDetailed name(String name) {
        this.name = name;
        return this;
    }

    public LauncherConfigDetailed pendingLaunches(Integer pendingLaunches) {
        this.pendingLaunches = pendingLaunches;
        return this;
    }

    /**
     * Replaces the program list wholesale, dropping earlier addProgramItem additions and sharing
     * the caller's list.
     */
    public LauncherConfigDetailed program(List<ProgramNormal> program) {
        this.program = program;
        return this;
    }

    /**
     * The only Java method that writes reusable, since the class has no setReusable.
     */
    public LauncherConfigDetailed reusable(Boolean reusable) {
        this.reusable = reusable;
        return this;
    }

    public LauncherConfigDetailed ssoCapacity(Double ssoCapacity) {
        this.ssoCapacity = ssoCapacity;
        return this;
    }

    public LauncherConfigDetailed successfulLandings(Integer successfulLandings) {
        this.successfulLandings = successfulLandings;
        return this;
    }

    public LauncherConfigDetailed successfulLaunches(Integer successfulLaunches) {
        this.successfulLaunches = successfulLaunches;
        return this;
    }

    public LauncherConfigDetailed toThrust(Double toThrust) {
        this.toThrust = toThrust;
        return this;
    }

    /**
     * Sets the total directly; it is not recomputed from the other launch counters.
     */
    public LauncherConfigDetailed totalLaunchCount(Integer totalLaunchCount) {
        this.totalLaunchCount = totalLaunchCount;
        return this;
    }

    public LauncherConfigDetailed variant(String variant) {
        this.variant = variant;
        return this;
    }

    /**
     * Stored as given, with no URL parsing or format check.
     */
    public LauncherConfigDetailed wikiUrl(String wikiUrl) {
        this.wikiUrl = wikiUrl;
        return this;
    }
}
