/*
 * Holds one launch record in its detailed form as a Gson-mapped bean. Each private field is bound
 * by its @SerializedName annotation to a snake_case JSON key, so deserialization fills the fields
 * directly by reflection. Java callers read them through getters and write them through void setX
 * setters or through same-named fluent methods that return this for chaining. Scalars start as
 * null, responseMode starts as "detailed" and the six list fields start as empty ArrayLists, so
 * the add*Item methods work on a fresh instance. equals, hashCode and toString all cover the same
 * 39 fields, and toString uses toIndentedString to nest child objects.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The class declares no constructor, so Java supplies the public no-argument one. Gson can run it
 * too, which is why the field initializers below also hold on deserialized instances whose JSON
 * omits a key.
 */
public class LaunchDetailed implements PolymorphicLaunchEndpoint {

    /**
     * Boxed UUID key for the record. No setter or fluent method in this class writes it, so on an
     * instance built in Java it stays null, and only deserialization of an id key fills it.
     */
    @SerializedName("id")
    private UUID id = null;

    /**
     * Like id, url has no mutator in this class and is filled only from JSON.
     */
    @SerializedName("url")
    private String url = null;

    @SerializedName("name")
    private String name = null;

    /**
     * This is the only scalar with a non-null default, so a Java-built instance reports
     * "detailed". When the JSON lacks response_mode, the initializer value survives because Gson
     * writes only the keys it finds. No setter exists for it.
     */
    @SerializedName("response_mode")
    private String responseMode = "detailed";

    @SerializedName("slug")
    private String slug = null;

    @SerializedName("launch_designator")
    private String launchDesignator = null;

    @SerializedName("status")
    private AllOfLaunchDetailedStatus status = null;

    @SerializedName("last_updated")
    private OffsetDateTime lastUpdated = null;

    @SerializedName("net")
    private OffsetDateTime net = null;

    @SerializedName("net_precision")
    private AllOfLaunchDetailedNetPrecision netPrecision = null;

    @SerializedName("window_end")
    private OffsetDateTime windowEnd = null;

    @SerializedName("window_start")
    private OffsetDateTime windowStart = null;

    /**
     * image, infographic and padTurnaround also have getters but no mutators here, so Java code
     * can read them and cannot change them.
     */
    @SerializedName("image")
    private AllOfLaunchDetailedImage image = null;

    @SerializedName("infographic")
    private String infographic = null;

    /**
     * Boxed so that an absent value stays null, distinct from 0. Unboxing it into an int while it
     * is null throws NullPointerException.
     */
    @SerializedName("probability")
    private Integer probability = null;

    @SerializedName("weather_concerns")
    private String weatherConcerns = null;

    @SerializedName("failreason")
    private String failreason = null;

    @SerializedName("hashtag")
    private String hashtag = null;

    @SerializedName("launch_service_provider")
    private AllOfLaunchDetailedLaunchServiceProvider launchServiceProvider = null;

    @SerializedName("rocket")
    private AllOfLaunchDetailedRocket rocket = null;

    @SerializedName("mission")
    private AllOfLaunchDetailedMission mission = null;

    @SerializedName("pad")
    private AllOfLaunchDetailedPad pad = null;

    /**
     * Boxed Boolean with three states: true, false and null when unset. Its getter is
     * isWebcastLive rather than getWebcastLive.
     */
    @SerializedName("webcast_live")
    private Boolean webcastLive = null;

    /**
     * Starts as an empty list rather than null, so addProgramItem can append at once. Passing null
     * to program(...) or setProgram replaces it with null, and addProgramItem then throws
     * NullPointerException.
     */
    @SerializedName("program")
    private List<ProgramNormal> program = new ArrayList<>();

    /**
     * Eight boxed attempt counters follow: four totals and four with a Year suffix. The class
     * stores each as given and checks neither its sign nor any relation between a total and its
     * year value.
     */
    @SerializedName("orbital_launch_attempt_count")
    private Integer orbitalLaunchAttemptCount = null;

    @SerializedName("location_launch_attempt_count")
    private Integer locationLaunchAttemptCount = null;

    @SerializedName("pad_launch_attempt_count")
    private Integer padLaunchAttemptCount = null;

    @SerializedName("agency_launch_attempt_count")
    private Integer agencyLaunchAttemptCount = null;

    @SerializedName("orbital_launch_attempt_count_year")
    private Integer orbitalLaunchAttemptCountYear = null;

    @SerializedName("location_launch_attempt_count_year")
    private Integer locationLaunchAttemptCountYear = null;

    @SerializedName("pad_launch_attempt_count_year")
    private Integer padLaunchAttemptCountYear = null;

    @SerializedName("agency_launch_attempt_count_year")
    private Integer agencyLaunchAttemptCountYear = null;

    @SerializedName("flightclub_url")
    private String flightclubUrl = null;

    /**
     * Has the same empty-list default as program. equals compares it element by element in order,
     * so two launches with the same updates in a different order are unequal.
     */
    @SerializedName("updates")
    private List<Update> updates = new ArrayList<>();

    @SerializedName("info_urls")
    private List<InfoURL> infoUrls = new ArrayList<>();

    @SerializedName("vid_urls")
    private List<VidURL> vidUrls = new ArrayList<>();

    @SerializedName("timeline")
    private List<TimelineEvent> timeline = new ArrayList<>();

    @SerializedName("pad_turnaround")
    private String padTurnaround = null;

    /**
     * The last of the six list fields. Like the others it is serialized under its key and is
     * reachable through a getter, a fluent setter, a void setter and an add method.
     */
    @SerializedName("mission_patches")
    private List<MissionPatch> missionPatches = new ArrayList<>();

    /**
     * Returns the text "null" for a null value, so toString never dereferences an unset field.
     * Otherwise it takes the value's own toString and indents every line after the first by four
     * spaces. For example, a child printing "class X {\n    a: 1\n}" comes out as "class X {\n
     * a: 1\n    }", which lines up under the parent's "    key: " prefix.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Adds an infoUrlsItem object.
     *
     * @param infoUrlsItem A {@link InfoURL} object to add to the {@code infoUrls}
     *                            list
     * @return {@code this}
     */
    public LaunchDetailed addInfoUrlsItem(final InfoURL infoUrlsItem) {

        // Appends to whatever list infoUrls currently references. After setInfoUrls or
        // infoUrls(list), that is the caller's own list, so the caller sees the addition. A list
        // from List.of makes this throw UnsupportedOperationException, and a null field makes it
        // throw NullPointerException.
        this.infoUrls.add(infoUrlsItem);
        // Returning this lets calls chain. For example, new
        // LaunchDetailed().addInfoUrlsItem(a).addInfoUrlsItem(b) leaves infoUrls as [a, b].
        return this;
    }

    /**
     * Adds a missionPatchesItem object.
     *
     * @param missionPatchesItem A {@link MissionPatch} object to add to the
     *                           {@code missionPatches} list
     * @return {@code this}
     */
    public LaunchDetailed addMissionPatchesItem(final MissionPatch missionPatchesItem) {

        // Follows the same rules as addInfoUrlsItem, on missionPatches. Duplicates are kept, so
        // adding one patch twice gives a list of size two, and equals and hashCode count both
        // entries.
        this.missionPatches.add(missionPatchesItem);
        return this;
    }

    /**
     * Adds a programItem object.
     *
     * @param programItem A {@link ProgramNormal} object to add to the
     *                    {@code program} list
     * @return {@code this}
     */
    public LaunchDetailed addProgramItem(final ProgramNormal programItem) {

        // Appends at the end of program and so keeps insertion order. That order matters because
        // equals compares lists position by position.
        this.program.add(programItem);
        return this;
    }

    /**
     * Adds a timelineItem object.
     *
     * @param timelineItem A {@link TimelineEvent} object to add to the {@code timeline}
     *                     list
     * @return {@code this}
     */
    public LaunchDetailed addTimelineItem(final TimelineEvent timelineItem) {

        // Throws NullPointerException if timeline was set to null through timeline(...) or
        // setTimeline, since there is then no list to append to.
        this.timeline.add(timelineItem);
        return this;
    }

    /**
     * Adds an updatesItem object.
     *
     * @param updatesItem A {@link Update} object to add to the {@code updates} list
     * @return {@code this}
     */
    public LaunchDetailed addUpdatesItem(final Update updatesItem) {

        // The default ArrayList accepts a null item, so a null update is stored and later prints
        // as null in toString.
        this.updates.add(updatesItem);
        return this;
    }

    /**
     * Adds a vidUrlsItem object.
     *
     * @param vidUrlsItem A {@link VidURL} object to add to the {@code vidUrls} list
     * @return {@code this}
     */
    public LaunchDetailed addVidUrlsItem(final VidURL vidUrlsItem) {

        // vidUrls grows here with no check for duplicates or null items.
        this.vidUrls.add(vidUrlsItem);
        return this;
    }

    /**
     * Fluent twin of setAgencyLaunchAttemptCount: it assigns the same field but returns this. Null
     * is accepted and clears the value.
     */
    public LaunchDetailed agencyLaunchAttemptCount(final Integer agencyLaunchAttemptCount) {

        this.agencyLaunchAttemptCount = agencyLaunchAttemptCount;
        return this;
    }

    /**
     * Stores the year counter independently of the total; nothing here keeps it at or below
     * agencyLaunchAttemptCount.
     */
    public LaunchDetailed agencyLaunchAttemptCountYear(final Integer agencyLaunchAttemptCountYear) {

        this.agencyLaunchAttemptCountYear = agencyLaunchAttemptCountYear;
        return this;
    }

    /**
     * Value equality over all 39 fields through Objects.equals, which treats two nulls as equal.
     * Two fresh instances are therefore equal: both hold null scalars, "detailed" and empty lists.
     */
    @Override
    public boolean equals(final Object o) {

        // Identity shortcut that returns true for x.equals(x) without walking the fields.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of any subclass is never equal to a
        // plain LaunchDetailed. This keeps equals symmetric when a subclass adds fields.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // The cast cannot fail here, because the class check above has already passed.
        final LaunchDetailed launchDetailed = (LaunchDetailed) o;
        // The && chain stops at the first field that differs. OffsetDateTime.equals compares local
        // time and offset, so net values of 12:00Z and 14:00+02:00, which are the same instant,
        // make two launches unequal. The list fields compare element by element in order.
        return Objects.equals(this.id, launchDetailed.id) &&
                Objects.equals(this.url, launchDetailed.url) &&
                Objects.equals(this.name, launchDetailed.name) &&
                Objects.equals(this.responseMode, launchDetailed.responseMode) &&
                Objects.equals(this.slug, launchDetailed.slug) &&
                Objects.equals(this.launchDesignator, launchDetailed.launchDesignator) &&
                Objects.equals(this.status, launchDetailed.status) &&
                Objects.equals(this.lastUpdated, launchDetailed.lastUpdated) &&
                Objects.equals(this.net, launchDetailed.net) &&
                Objects.equals(this.netPrecision, launchDetailed.netPrecision) &&
                Objects.equals(this.windowEnd, launchDetailed.windowEnd) &&
                Objects.equals(this.windowStart, launchDetailed.windowStart) &&
                Objects.equals(this.image, launchDetailed.image) &&
                Objects.equals(this.infographic, launchDetailed.infographic) &&
                Objects.equals(this.probability, launchDetailed.probability) &&
                Objects.equals(this.weatherConcerns, launchDetailed.weatherConcerns) &&
                Objects.equals(this.failreason, launchDetailed.failreason) &&
                Objects.equals(this.hashtag, launchDetailed.hashtag) &&
                Objects.equals(this.launchServiceProvider, launchDetailed.launchServiceProvider) &&
                Objects.equals(this.rocket, launchDetailed.rocket) &&
                Objects.equals(this.mission, launchDetailed.mission) &&
                Objects.equals(this.pad, launchDetailed.pad) &&
                Objects.equals(this.webcastLive, launchDetailed.webcastLive) &&
                Objects.equals(this.program, launchDetailed.program) &&
                Objects.equals(this.orbitalLaunchAttemptCount, launchDetailed.orbitalLaunchAttemptCount) &&
                Objects.equals(this.locationLaunchAttemptCount, launchDetailed.locationLaunchAttemptCount) &&
                Objects.equals(this.padLaunchAttemptCount, launchDetailed.padLaunchAttemptCount) &&
                Objects.equals(this.agencyLaunchAttemptCount, launchDetailed.agencyLaunchAttemptCount) &&
                Objects.equals(this.orbitalLaunchAttemptCountYear, launchDetailed.orbitalLaunchAttemptCountYear) &&
                Objects.equals(this.locationLaunchAttemptCountYear, launchDetailed.locationLaunchAttemptCountYear) &&
                Objects.equals(this.padLaunchAttemptCountYear, launchDetailed.padLaunchAttemptCountYear) &&
                Objects.equals(this.agencyLaunchAttemptCountYear, launchDetailed.agencyLaunchAttemptCountYear) &&
                Objects.equals(this.flightclubUrl, launchDetailed.flightclubUrl) &&
                Objects.equals(this.updates, launchDetailed.updates) &&
                Objects.equals(this.infoUrls, launchDetailed.infoUrls) &&
                Objects.equals(this.vidUrls, launchDetailed.vidUrls) &&
                Objects.equals(this.timeline, launchDetailed.timeline) &&
                Objects.equals(this.padTurnaround, launchDetailed.padTurnaround) &&
                Objects.equals(this.missionPatches, launchDetailed.missionPatches);
    }

    /**
     * Stores the text as given; null clears a previous value.
     */
    public LaunchDetailed failreason(final String failreason) {

        this.failreason = failreason;
        return this;
    }

    /**
     * Writes the same field as setFlightclubUrl but returns this for chaining.
     */
    public LaunchDetailed flightclubUrl(final String flightclubUrl) {

        this.flightclubUrl = flightclubUrl;
        return this;
    }

    /**
     * Get agencyLaunchAttemptCount.
     *
     * @return agencyLaunchAttemptCount agencyLaunchAttemptCount
     */
    @Schema(description = "")

    public Integer getAgencyLaunchAttemptCount() {

        // Returns the boxed value, which is null when neither JSON nor a setter supplied it.
        return this.agencyLaunchAttemptCount;
    }

    /**
     * Get agencyLaunchAttemptCountYear.
     *
     * @return agencyLaunchAttemptCountYear agencyLaunchAttemptCountYear
     */
    @Schema(description = "")

    public Integer getAgencyLaunchAttemptCountYear() {

        return this.agencyLaunchAttemptCountYear;
    }

    /**
     * Get failreason.
     *
     * @return failreason failreason
     */
    @Schema(description = "")

    public String getFailreason() {

        return this.failreason;
    }

    /**
     * Get flightclubUrl.
     *
     * @return flightclubUrl flightclubUrl
     */
    @Schema(description = "")

    public String getFlightclubUrl() {

        return this.flightclubUrl;
    }

    /**
     * Get hashtag.
     *
     * @return hashtag hashtag
     */
    @Schema(description = "")

    public String getHashtag() {

        return this.hashtag;
    }

    /**
     * Get id.
     *
     * @return id id
     */
    @Schema(description = "", required = true)

    public UUID getId() {

        // required = true in @Schema only documents the field for the OpenAPI schema. Nothing in
        // this class rejects a null id, and null is what a Java-built instance returns.
        return this.id;
    }

    /**
     * Get image.
     *
     * @return image image
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedImage getImage() {

        return this.image;
    }

    /**
     * Get infoUrls.
     *
     * @return infoUrls infoUrls
     */
    @Schema(description = "", required = true)

    public List<InfoURL> getInfoUrls() {

        // Returns the live list, not a copy. Adding to or clearing the result changes this object,
        // its equals result and its hashCode.
        return this.infoUrls;
    }

    /**
     * Get infographic.
     *
     * @return infographic infographic
     */
    @Schema(description = "", required = true)

    public String getInfographic() {

        return this.infographic;
    }

    /**
     * Get lastUpdated.
     *
     * @return lastUpdated lastUpdated
     */
    @Schema(description = "")

    public OffsetDateTime getLastUpdated() {

        return this.lastUpdated;
    }

    /**
     * Get launchDesignator.
     *
     * @return launchDesignator launchDesignator
     */
    @Schema(description = "")

    public String getLaunchDesignator() {

        return this.launchDesignator;
    }

    /**
     * Get launchServiceProvider.
     *
     * @return launchServiceProvider launchServiceProvider
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedLaunchServiceProvider getLaunchServiceProvider() {

        return this.launchServiceProvider;
    }

    /**
     * Get locationLaunchAttemptCount.
     *
     * @return locationLaunchAttemptCount locationLaunchAttemptCount
     */
    @Schema(description = "")

    public Integer getLocationLaunchAttemptCount() {

        return this.locationLaunchAttemptCount;
    }

    /**
     * Get locationLaunchAttemptCountYear.
     *
     * @return locationLaunchAttemptCountYear locationLaunchAttemptCountYear
     */
    @Schema(description = "")

    public Integer getLocationLaunchAttemptCountYear() {

        return this.locationLaunchAttemptCountYear;
    }

    /**
     * Get mission.
     *
     * @return mission mission
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedMission getMission() {

        return this.mission;
    }

    /**
     * Get missionPatches.
     *
     * @return missionPatches missionPatches
     */
    @Schema(description = "", required = true)

    public List<MissionPatch> getMissionPatches() {

        // Returns the stored reference. Like the other list getters, this can be null only after a
        // null was passed to missionPatches(...) or setMissionPatches.
        return this.missionPatches;
    }

    /**
     * Get name.
     *
     * @return name name
     */
    @Schema(description = "")

    public String getName() {

        return this.name;
    }

    /**
     * Get net.
     *
     * @return net net
     */
    @Schema(description = "")

    public OffsetDateTime getNet() {

        // May be null. Unlike netPrecision, net is not marked required in the schema annotation.
        return this.net;
    }

    /**
     * Get netPrecision.
     *
     * @return netPrecision netPrecision
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedNetPrecision getNetPrecision() {

        return this.netPrecision;
    }

    /**
     * Get orbitalLaunchAttemptCount.
     *
     * @return orbitalLaunchAttemptCount orbitalLaunchAttemptCount
     */
    @Schema(description = "")

    public Integer getOrbitalLaunchAttemptCount() {

        return this.orbitalLaunchAttemptCount;
    }

    /**
     * Get orbitalLaunchAttemptCountYear.
     *
     * @return orbitalLaunchAttemptCountYear orbitalLaunchAttemptCountYear
     */
    @Schema(description = "")

    public Integer getOrbitalLaunchAttemptCountYear() {

        return this.orbitalLaunchAttemptCountYear;
    }

    /**
     * Get pad.
     *
     * @return pad pad
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedPad getPad() {

        return this.pad;
    }

    /**
     * Get padLaunchAttemptCount.
     *
     * @return padLaunchAttemptCount padLaunchAttemptCount
     */
    @Schema(description = "")

    public Integer getPadLaunchAttemptCount() {

        return this.padLaunchAttemptCount;
    }

    /**
     * Get padLaunchAttemptCountYear.
     *
     * @return padLaunchAttemptCountYear padLaunchAttemptCountYear
     */
    @Schema(description = "")

    public Integer getPadLaunchAttemptCountYear() {

        return this.padLaunchAttemptCountYear;
    }

    /**
     * Get padTurnaround.
     *
     * @return padTurnaround padTurnaround
     */
    @Schema(description = "", required = true)

    public String getPadTurnaround() {

        return this.padTurnaround;
    }

    /**
     * Get probability.
     *
     * @return probability probability
     */
    @Schema(description = "")

    public Integer getProbability() {

        // Boxed result, so callers that unbox into int must check for null first.
        return this.probability;
    }

    /**
     * Get program.
     *
     * @return program program
     */
    @Schema(description = "", required = true)

    public List<ProgramNormal> getProgram() {

        // Live list; changes made through the result are seen by every later read, by equals and
        // by toString.
        return this.program;
    }

    /**
     * Get responseMode.
     *
     * @return responseMode responseMode
     */
    @Schema(description = "", required = true)

    public String getResponseMode() {

        // Returns "detailed" unless deserialization wrote another value, because the class has no
        // setter for this field.
        return this.responseMode;
    }

    /**
     * Get rocket.
     *
     * @return rocket rocket
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedRocket getRocket() {

        return this.rocket;
    }

    /**
     * Get slug.
     *
     * @return slug slug
     */
    @Schema(description = "", required = true)

    public String getSlug() {

        return this.slug;
    }

    /**
     * Get status.
     *
     * @return status status
     */
    @Schema(description = "", required = true)

    public AllOfLaunchDetailedStatus getStatus() {

        return this.status;
    }

    /**
     * Get timeline.
     *
     * @return timeline timeline
     */
    @Schema(description = "", required = true)

    public List<TimelineEvent> getTimeline() {

        // Live list, so a caller that sorts it in place reorders this launch's timeline and so
        // changes equals and hashCode.
        return this.timeline;
    }

    /**
     * Get updates.
     *
     * @return updates updates
     */
    @Schema(description = "", required = true)

    public List<Update> getUpdates() {

        return this.updates;
    }

    /**
     * Get url.
     *
     * @return url url
     */
    @Schema(description = "", required = true)

    public String getUrl() {

        return this.url;
    }

    /**
     * Get vidUrls.
     *
     * @return vidUrls vidUrls
     */
    @Schema(description = "", required = true)

    public List<VidURL> getVidUrls() {

        return this.vidUrls;
    }

    /**
     * Get weatherConcerns.
     *
     * @return weatherConcerns weatherConcerns
     */
    @Schema(description = "")

    public String getWeatherConcerns() {

        return this.weatherConcerns;
    }

    /**
     * Get windowEnd.
     *
     * @return windowEnd windowEnd
     */
    @Schema(description = "")

    public OffsetDateTime getWindowEnd() {

        return this.windowEnd;
    }

    /**
     * Get windowStart.
     *
     * @return windowStart windowStart
     */
    @Schema(description = "")

    public OffsetDateTime getWindowStart() {

        return this.windowStart;
    }

    /**
     * Hashes the same 39 fields in the same order that equals compares them, so equal objects give
     * equal hashes. Every field is mutable and the six lists are exposed by getters. An instance
     * changed after it was put in a HashSet or used as a HashMap key stays under a stale hash, and
     * lookups for it miss.
     */
    @Override
    public int hashCode() {

        // Objects.hash puts the values into an array and hashes a null element as 0, so an
        // all-null instance still hashes without error.
        return Objects.hash(
                this.id,
                this.url,
                this.name,
                this.responseMode,
                this.slug,
                this.launchDesignator,
                this.status,
                this.lastUpdated,
                this.net,
                this.netPrecision,
                this.windowEnd,
                this.windowStart,
                this.image,
                this.infographic,
                this.probability,
                this.weatherConcerns,
                this.failreason,
                this.hashtag,
                this.launchServiceProvider,
                this.rocket,
                this.mission,
                this.pad,
                this.webcastLive,
                this.program,
                this.orbitalLaunchAttemptCount,
                this.locationLaunchAttemptCount,
                this.padLaunchAttemptCount,
                this.agencyLaunchAttemptCount,
                this.orbitalLaunchAttemptCountYear,
                this.locationLaunchAttemptCountYear,
                this.padLaunchAttemptCountYear,
                this.agencyLaunchAttemptCountYear,
                this.flightclubUrl,
                this.updates,
                this.infoUrls,
                this.vidUrls,
                this.timeline,
                this.padTurnaround,
                this.missionPatches);
    }

    /**
     * Fluent counterpart of setHashtag. Both assign the string directly, with no trimming or
     * format check.
     */
    public LaunchDetailed hashtag(final String hashtag) {

        this.hashtag = hashtag;
        return this;
    }

    /**
     * Set infoUrls.
     *
     * @param infoUrls a {@link List} of type {@link InfoURL}
     * @return {@code this}
     */
    public LaunchDetailed infoUrls(final List<InfoURL> infoUrls) {

        // Stores the caller's reference rather than a copy, so later changes made through either
        // reference show in both. Passing null replaces the default empty list with null.
        this.infoUrls = infoUrls;
        return this;
    }

    /**
     * Is webcastLive.
     *
     * @return webcastLive webcastLive
     */
    @Schema(description = "")

    public Boolean isWebcastLive() {

        // Uses the is prefix although it returns a Boolean. The result is null when unset, and in
        // that case if (x.isWebcastLive()) throws NullPointerException on unboxing.
        return this.webcastLive;
    }

    public LaunchDetailed lastUpdated(final OffsetDateTime lastUpdated) {

        this.lastUpdated = lastUpdated;
        return this;
    }

    public LaunchDetailed launchDesignator(final String launchDesignator) {

        this.launchDesignator = launchDesignator;
        return this;
    }

    /**
     * Replaces the provider object by reference; later changes to that object show through this
     * launch as well.
     */
    public LaunchDetailed launchServiceProvider(final AllOfLaunchDetailedLaunchServiceProvider launchServiceProvider) {

        this.launchServiceProvider = launchServiceProvider;
        return this;
    }

    public LaunchDetailed locationLaunchAttemptCount(final Integer locationLaunchAttemptCount) {

        this.locationLaunchAttemptCount = locationLaunchAttemptCount;
        return this;
    }

    public LaunchDetailed locationLaunchAttemptCountYear(final Integer locationLaunchAttemptCountYear) {

        this.locationLaunchAttemptCountYear = locationLaunchAttemptCountYear;
        return this;
    }

    public LaunchDetailed mission(final AllOfLaunchDetailedMission mission) {

        this.mission = mission;
        return this;
    }

    /**
     * Set missionPatches.
     *
     * @param missionPatches a {@link List} of type {@link MissionPatch}
     * @return {@code this}
     */
    public LaunchDetailed missionPatches(final List<MissionPatch> missionPatches) {

        // Replaces the whole list, so items added earlier through addMissionPatchesItem stay with
        // the old list.
        this.missionPatches = missionPatches;
        return this;
    }

    public LaunchDetailed name(final String name) {

        this.name = name;
        return this;
    }

    /**
     * Stores the OffsetDateTime with its offset. No code here relates net to windowStart or
     * windowEnd.
     */
    public LaunchDetailed net(final OffsetDateTime net) {

        this.net = net;
        return this;
    }

    public LaunchDetailed netPrecision(final AllOfLaunchDetailedNetPrecision netPrecision) {

        this.netPrecision = netPrecision;
        return this;
    }

    public LaunchDetailed orbitalLaunchAttemptCount(final Integer orbitalLaunchAttemptCount) {

        this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
        return this;
    }

    public LaunchDetailed orbitalLaunchAttemptCountYear(final Integer orbitalLaunchAttemptCountYear) {

        this.orbitalLaunchAttemptCountYear = orbitalLaunchAttemptCountYear;
        return this;
    }

    public LaunchDetailed pad(final AllOfLaunchDetailedPad pad) {

        this.pad = pad;
        return this;
    }

    public LaunchDetailed padLaunchAttemptCount(final Integer padLaunchAttemptCount) {

        this.padLaunchAttemptCount = padLaunchAttemptCount;
        return this;
    }

    public LaunchDetailed padLaunchAttemptCountYear(final Integer padLaunchAttemptCountYear) {

        this.padLaunchAttemptCountYear = padLaunchAttemptCountYear;
        return this;
    }

    /**
     * No range check is made: any Integer, including a negative one or one above 100, or null is
     * stored.
     */
    public LaunchDetailed probability(final Integer probability) {

        this.probability = probability;
        return this;
    }

    /**
     * Set program.
     *
     * @param program a {@link List} of type {@link ProgramNormal}
     * @return {@code this}
     */
    public LaunchDetailed program(final List<ProgramNormal> program) {

        // Shares the passed list just as infoUrls(...) does; a later addProgramItem appends to the
        // caller's list.
        this.program = program;
        return this;
    }

    public LaunchDetailed rocket(final AllOfLaunchDetailedRocket rocket) {

        this.rocket = rocket;
        return this;
    }

    /**
     * Set agencyLaunchAttemptCount.
     *
     * @param agencyLaunchAttemptCount a {@link java.lang.Integer} object
     */
    public void setAgencyLaunchAttemptCount(final Integer agencyLaunchAttemptCount) {

        // JavaBean-style setter returning void, for tools that call setX by name. It writes the
        // same field as agencyLaunchAttemptCount(...).
        this.agencyLaunchAttemptCount = agencyLaunchAttemptCount;
    }

    /**
     * Set agencyLaunchAttemptCountYear.
     *
     * @param agencyLaunchAttemptCountYear a {@link java.lang.Integer} object
     */
    public void setAgencyLaunchAttemptCountYear(final Integer agencyLaunchAttemptCountYear) {

        this.agencyLaunchAttemptCountYear = agencyLaunchAttemptCountYear;
    }

    /**
     * Set failreason.
     *
     * @param failreason a {@link java.lang.String} object
     */
    public void setFailreason(final String failreason) {

        this.failreason = failreason;
    }

    /**
     * Set flightclubUrl.
     *
     * @param flightclubUrl a {@link java.lang.String} object
     */
    public void setFlightclubUrl(final String flightclubUrl) {

        this.flightclubUrl = flightclubUrl;
    }

    /**
     * Set hashtag.
     *
     * @param hashtag a {@link java.lang.String} object
     */
    public void setHashtag(final String hashtag) {

        this.hashtag = hashtag;
    }

    /**
     * Set infoUrls.
     *
     * @param infoUrls a {@link java.util.List} object
     */
    public void setInfoUrls(final List<InfoURL> infoUrls) {

        // Assigns the reference directly, with the same effect as infoUrls(...) but without
        // returning this.
        this.infoUrls = infoUrls;
    }

    /**
     * Set lastUpdated.
     *
     * @param lastUpdated a {@link OffsetDateTime} object
     */
    public void setLastUpdated(final OffsetDateTime lastUpdated) {

        this.lastUpdated = lastUpdated;
    }

    /**
     * Set launchDesignator.
     *
     * @param launchDesignator a {@link java.lang.String} object
     */
    public void setLaunchDesignator(final String launchDesignator) {

        this.launchDesignator = launchDesignator;
    }

    /**
     * Set launchServiceProvider.
     *
     * @param launchServiceProvider a {@link AllOfLaunchDetailedLaunchServiceProvider} object
     */
    public void setLaunchServiceProvider(final AllOfLaunchDetailedLaunchServiceProvider launchServiceProvider) {

        this.launchServiceProvider = launchServiceProvider;
    }

    /**
     * Set locationLaunchAttemptCount.
     *
     * @param locationLaunchAttemptCount a {@link java.lang.Integer} object
     */
    public void setLocationLaunchAttemptCount(final Integer locationLaunchAttemptCount) {

        this.locationLaunchAttemptCount = locationLaunchAttemptCount;
    }

    /**
     * Set locationLaunchAttemptCountYear.
     *
     * @param locationLaunchAttemptCountYear a {@link java.lang.Integer} object
     */
    public void setLocationLaunchAttemptCountYear(final Integer locationLaunchAttemptCountYear) {

        this.locationLaunchAttemptCountYear = locationLaunchAttemptCountYear;
    }

    /**
     * Set mission.
     *
     * @param mission a {@link AllOfLaunchDetailedMission} object
     */
    public void setMission(final AllOfLaunchDetailedMission mission) {

        this.mission = mission;
    }

    /**
     * Set missionPatches.
     *
     * @param missionPatches a {@link java.util.List} object
     */
    public void setMissionPatches(final List<MissionPatch> missionPatches) {

        this.missionPatches = missionPatches;
    }

    /**
     * Set name.
     *
     * @param name a {@link java.lang.String} object
     */
    public void setName(final String name) {

        this.name = name;
    }

    /**
     * Set net.
     *
     * @param net a {@link OffsetDateTime} object
     */
    public void setNet(final OffsetDateTime net) {

        this.net = net;
    }

    /**
     * Set netPrecision.
     *
     * @param netPrecision a {@link AllOfLaunchDetailedNetPrecision} object
     */
    public void setNetPrecision(final AllOfLaunchDetailedNetPrecision netPrecision) {

        this.netPrecision = netPrecision;
    }

    /**
     * Set orbitalLaunchAttemptCount.
     *
     * @param orbitalLaunchAttemptCount a {@link java.lang.Integer} object
     */
    public void setOrbitalLaunchAttemptCount(final Integer orbitalLaunchAttemptCount) {

        this.orbitalLaunchAttemptCount = orbitalLaunchAttemptCount;
    }

    /**
     * Set orbitalLaunchAttemptCountYear.
     *
     * @param orbitalLaunchAttemptCountYear a {@link java.lang.Integer} object
     */
    public void setOrbitalLaunchAttemptCountYear(final Integer orbitalLaunchAttemptCountYear) {

        this.orbitalLaunchAttemptCountYear = orbitalLaunchAttemptCountYear;
    }

    /**
     * Set pad.
     *
     * @param pad a {@link AllOfLaunchDetailedPad} object
     */
    public void setPad(final AllOfLaunchDetailedPad pad) {

        this.pad = pad;
    }

    /**
     * Set padLaunchAttemptCount.
     *
     * @param padLaunchAttemptCount a {@link java.lang.Integer} object
     */
    public void setPadLaunchAttemptCount(final Integer padLaunchAttemptCount) {

        this.padLaunchAttemptCount = padLaunchAttemptCount;
    }

    /**
     * Set padLaunchAttemptCountYear.
     *
     * @param padLaunchAttemptCountYear a {@link java.lang.Integer} object
     */
    public void setPadLaunchAttemptCountYear(final Integer padLaunchAttemptCountYear) {

        this.padLaunchAttemptCountYear = padLaunchAttemptCountYear;
    }

    /**
     * Set probability.
     *
     * @param probability a {@link java.lang.Integer} object
     */
    public void setProbability(final Integer probability) {

        this.probability = probability;
    }

    /**
     * Set program.
     *
     * @param program a {@link java.util.List} object
     */
    public void setProgram(final List<ProgramNormal> program) {

        // A null argument leaves program null, after which toString prints null for it and
        // addProgramItem throws NullPointerException.
        this.program = program;
    }

    /**
     * Set rocket.
     *
     * @param rocket a {@link AllOfLaunchDetailedRocket} object
     */
    public void setRocket(final AllOfLaunchDetailedRocket rocket) {

        this.rocket = rocket;
    }

    /**
     * Set slug.
     *
     * @param slug a {@link java.lang.String} object
     */
    public void setSlug(final String slug) {

        this.slug = slug;
    }

    /**
     * Set status.
     *
     * @param status a {@link AllOfLaunchDetailedStatus} object
     */
    public void setStatus(final AllOfLaunchDetailedStatus status) {

        this.status = status;
    }

    /**
     * Set timeline.
     *
     * @param timeline a {@link java.util.List} object
     */
    public void setTimeline(final List<TimelineEvent> timeline) {

        this.timeline = timeline;
    }

    /**
     * Set updates.
     *
     * @param updates a {@link java.util.List} object
     */
    public void setUpdates(final List<Update> updates) {

        this.updates = updates;
    }

    /**
     * Set vidUrls.
     *
     * @param vidUrls a {@link java.util.List} object
     */
    public void setVidUrls(final List<VidURL> vidUrls) {

        this.vidUrls = vidUrls;
    }

    /**
     * Set weatherConcerns.
     *
     * @param weatherConcerns a {@link java.lang.String} object
     */
    public void setWeatherConcerns(final String weatherConcerns) {

        this.weatherConcerns = weatherConcerns;
    }

    /**
     * Set webcastLive.
     *
     * @param webcastLive a {@link java.lang.Boolean} object
     */
    public void setWebcastLive(final Boolean webcastLive) {

        // Accepts null, which puts the flag back into its unset state.
        this.webcastLive = webcastLive;
    }

    /**
     * Set windowEnd.
     *
     * @param windowEnd a {@link OffsetDateTime} object
     */
    public void setWindowEnd(final OffsetDateTime windowEnd) {

        this.windowEnd = windowEnd;
    }

    /**
     * Set windowStart.
     *
     * @param windowStart a {@link OffsetDateTime} object
     */
    public void setWindowStart(final OffsetDateTime windowStart) {

        this.windowStart = windowStart;
    }

    /**
     * slug has both this fluent method and setSlug, unlike id and url, which have neither.
     */
    public LaunchDetailed slug(final String slug) {

        this.slug = slug;
        return this;
    }

    public LaunchDetailed status(final AllOfLaunchDetailedStatus status) {

        this.status = status;
        return this;
    }

    /**
     * Set timeline.
     *
     * @param timeline a {@link List} of type {@link TimelineEvent}
     * @return {@code this}
     */
    public LaunchDetailed timeline(final List<TimelineEvent> timeline) {

        this.timeline = timeline;
        return this;
    }

    /**
     * Lists all 39 fields, one per line as "    name: value", between "class LaunchDetailed {" and
     * "}". Each value passes through toIndentedString, so nulls print as null and multi-line
     * children stay indented.
     */
    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder();
        sb.append("class LaunchDetailed {\n");
        sb.append("    id: ").append(this.toIndentedString(this.id)).append("\n");
        sb.append("    url: ").append(this.toIndentedString(this.url)).append("\n");
        sb.append("    name: ").append(this.toIndentedString(this.name)).append("\n");
        // With no JSON input, this line reads "    responseMode: detailed", while the other scalar
        // lines read null.
        sb.append("    responseMode: ").append(this.toIndentedString(this.responseMode)).append("\n");
        sb.append("    slug: ").append(this.toIndentedString(this.slug)).append("\n");
        sb.append("    launchDesignator: ").append(this.toIndentedString(this.launchDesignator)).append("\n");
        sb.append("    status: ").append(this.toIndentedString(this.status)).append("\n");
        sb.append("    lastUpdated: ").append(this.toIndentedString(this.lastUpdated)).append("\n");
        sb.append("    net: ").append(this.toIndentedString(this.net)).append("\n");
        sb.append("    netPrecision: ").append(this.toIndentedString(this.netPrecision)).append("\n");
        sb.append("    windowEnd: ").append(this.toIndentedString(this.windowEnd)).append("\n");
        sb.append("    windowStart: ").append(this.toIndentedString(this.windowStart)).append("\n");
        sb.append("    image: ").append(this.toIndentedString(this.image)).append("\n");
        sb.append("    infographic: ").append(this.toIndentedString(this.infographic)).append("\n");
        sb.append("    probability: ").append(this.toIndentedString(this.probability)).append("\n");
        sb.append("    weatherConcerns: ").append(this.toIndentedString(this.weatherConcerns)).append("\n");
        sb.append("    failreason: ").append(this.toIndentedString(this.failreason)).append("\n");
        sb.append("    hashtag: ").append(this.toIndentedString(this.hashtag)).append("\n");
        sb.append("    launchServiceProvider: ").append(this.toIndentedString(this.launchServiceProvider)).append("\n");
        sb.append("    rocket: ").append(this.toIndentedString(this.rocket)).append("\n");
        sb.append("    mission: ").append(this.toIndentedString(this.mission)).append("\n");
        sb.append("    pad: ").append(this.toIndentedString(this.pad)).append("\n");
        sb.append("    webcastLive: ").append(this.toIndentedString(this.webcastLive)).append("\n");
        // A list prints through ArrayList.toString as [a, b], using each element's own toString,
        // and is then indented like any other value.
        sb.append("    program: ").append(this.toIndentedString(this.program)).append("\n");
        sb.append("    orbitalLaunchAttemptCount: ").append(this.toIndentedString(this.orbitalLaunchAttemptCount)).append("\n");
        sb.append("    locationLaunchAttemptCount: ").append(this.toIndentedString(this.locationLaunchAttemptCount)).append("\n");
        sb.append("    padLaunchAttemptCount: ").append(this.toIndentedString(this.padLaunchAttemptCount)).append("\n");
        sb.append("    agencyLaunchAttemptCount: ").append(this.toIndentedString(this.agencyLaunchAttemptCount)).append("\n");
        sb.append("    orbitalLaunchAttemptCountYear: ").append(this.toIndentedString(this.orbitalLaunchAttemptCountYear)).append("\n");
        sb.append("    locationLaunchAttemptCountYear: ").append(this.toIndentedString(this.locationLaunchAttemptCountYear)).append("\n");
        sb.append("    padLaunchAttemptCountYear: ").append(this.toIndentedString(this.padLaunchAttemptCountYear)).append("\n");
        sb.append("    agencyLaunchAttemptCountYear: ").append(this.toIndentedString(this.agencyLaunchAttemptCountYear)).append("\n");
        sb.append("    flightclubUrl: ").append(this.toIndentedString(this.flightclubUrl)).append("\n");
        sb.append("    updates: ").append(this.toIndentedString(this.updates)).append("\n");
        sb.append("    infoUrls: ").append(this.toIndentedString(this.infoUrls)).append("\n");
        sb.append("    vidUrls: ").append(this.toIndentedString(this.vidUrls)).append("\n");
        sb.append("    timeline: ").append(this.toIndentedString(this.timeline)).append("\n");
        sb.append("    padTurnaround: ").append(this.toIndentedString(this.padTurnaround)).append("\n");
        sb.append("    missionPatches: ").append(this.toIndentedString(this.missionPatches)).append("\n");
        // No newline follows the closing brace, so callers can embed the result inline.
        sb.append("}");
        return sb.toString();
    }

    /**
     * Set updates.
     *
     * @param updates a {@link List} of type {@link Update}
     * @return {@code this}
     */
    public LaunchDetailed updates(final List<Update> updates) {

        // Follows the same reference-sharing rule as infoUrls(...): the passed list becomes the
        // field.
        this.updates = updates;
        return this;
    }

    /**
     * Set vidUrls.
     *
     * @param vidUrls a {@link List} of type {@link VidURL}
     * @return {@code this}
     */
    public LaunchDetailed vidUrls(final List<VidURL> vidUrls) {

        // Replaces the list; a null argument makes the next addVidUrlsItem throw
        // NullPointerException.
        this.vidUrls = vidUrls;
        return this;
    }

    public LaunchDetailed weatherConcerns(final String weatherConcerns) {

        this.weatherConcerns = weatherConcerns;
        return this;
    }

    /**
     * Fluent form of setWebcastLive, taking the same three-state Boolean.
     */
    public LaunchDetailed webcastLive(final Boolean webcastLive) {

        this.webcastLive = webcastLive;
        return this;
    }

    /**
     * Stores windowEnd exactly as given, including its offset.
     */
    public LaunchDetailed windowEnd(final OffsetDateTime windowEnd) {

        this.windowEnd = windowEnd;
        return this;
    }

    /**
     * Accepts a windowStart later than windowEnd, since the class never compares the two.
     */
    public LaunchDetailed windowStart(final OffsetDateTime windowStart) {

        this.windowStart = windowStart;
        return this;
    }
}
