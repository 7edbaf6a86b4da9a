/*
 * Holds one astronaut record in the "normal" response mode as a mutable Gson-mapped bean. Each
 * field's @SerializedName gives the snake_case JSON key that Gson reads and writes, and @Schema on
 * the getters carries OpenAPI metadata. Values arrive in three ways: through Gson writing the
 * fields during parsing, through void setters, or through same-named fluent methods that return
 * this so calls can be chained. The two list fields start as empty ArrayLists; they can grow one
 * item at a time or be replaced whole. equals, hashCode and toString all walk the same 23 fields
 * in the same order, so a new field has to be added to all three to keep them consistent.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Astronaut mode: normal
 */

public class AstronautEndpointNormal implements PolymorphicAstronautEndpoint {
    /**
     * id, url, timeInSpace, evaTime and responseMode have getters, but nothing in this class
     * assigns them besides their initializers, so their values come from Gson writing the fields
     * by reflection during parsing.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("status")
    private AstronautStatus status = null;

    @SerializedName("agency")
    private AllOfAstronautEndpointNormalAgency agency = null;

    @SerializedName("image")
    private AllOfAstronautEndpointNormalImage image = null;

    /**
     * Starts as "normal" rather than null. Gson builds the object through the no-argument
     * constructor, so this initializer runs first. A JSON document without a response_mode key
     * leaves the value at "normal", while one that carries the key overwrites it.
     */
    @SerializedName("response_mode")
    private String responseMode = "normal";

    @SerializedName("type")
    private AstronautType type = null;

    @SerializedName("in_space")
    private Boolean inSpace = null;

    /**
     * Kept as the raw JSON strings; nothing here parses time in space or EVA time into a duration
     * or checks their format.
     */
    @SerializedName("time_in_space")
    private String timeInSpace = null;

    @SerializedName("eva_time")
    private String evaTime = null;

    /**
     * Stored independently of dateOfBirth and dateOfDeath; nothing here derives one from the other
     * or checks that they agree.
     */
    @SerializedName("age")
    private Integer age = null;

    @SerializedName("date_of_birth")
    private LocalDate dateOfBirth = null;

    @SerializedName("date_of_death")
    private LocalDate dateOfDeath = null;

    /**
     * Initialised to an empty list rather than null so addNationalityItem works on a fresh object.
     * A JSON array replaces this list with the one Gson builds, and an explicit JSON null leaves
     * the field null.
     */
    @SerializedName("nationality")
    private List<Country> nationality = new ArrayList<>();

    @SerializedName("bio")
    private String bio = null;

    @SerializedName("wiki")
    private String wiki = null;

    /**
     * OffsetDateTime equality also compares the offset, so 2020-01-01T12:00Z and
     * 2020-01-01T13:00+01:00 mark the same instant yet make two otherwise identical records
     * unequal.
     */
    @SerializedName("last_flight")
    private OffsetDateTime lastFlight = null;

    @SerializedName("first_flight")
    private OffsetDateTime firstFlight = null;

    /**
     * Starts empty for the same reason as nationality, so addSocialMediaLinksItem can append to a
     * fresh object.
     */
    @SerializedName("social_media_links")
    private List<SocialMediaLink> socialMediaLinks = new ArrayList<>();

    @SerializedName("flights_count")
    private Integer flightsCount = null;

    @SerializedName("landings_count")
    private Integer landingsCount = null;

    @SerializedName("spacewalks_count")
    private Integer spacewalksCount = null;

    /**
     * Turns a nested value into text for toString. null becomes the word null, and each line break
     * in the value's own toString gains four spaces after it. For example, "class X {\n    a:
     * 1\n}" appears as "class X {\n        a: 1\n    }", one level deeper than the field label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

    /**
     * Appends to whatever list nationality currently holds, duplicates included, and returns this
     * for chaining. After nationality(null), setNationality(null) or a JSON null, it throws
     * NullPointerException.
     */
    public AstronautEndpointNormal addNationalityItem(Country nationalityItem) {
        nationality.add(nationalityItem);
        return this;
    }

    /**
     * Works like addNationalityItem but on socialMediaLinks, and throws NullPointerException in
     * the same way once that list is null.
     */
    public AstronautEndpointNormal addSocialMediaLinksItem(SocialMediaLink socialMediaLinksItem) {
        socialMediaLinks.add(socialMediaLinksItem);
        return this;
    }

    
    /**
     * Fluent setters like this one assign the argument unchanged, null included, and return this,
     * so a record can be built as new AstronautEndpointNormal().name(n).age(a). The void setX
     * methods further down do the same assignment without a return value.
     */
    public AstronautEndpointNormal age(Integer age) {
        this.age = age;
        return this;
    }

    
    public AstronautEndpointNormal agency(AllOfAstronautEndpointNormalAgency agency) {
        this.agency = agency;
        return this;
    }

    
    public AstronautEndpointNormal bio(String bio) {
        this.bio = bio;
        return this;
    }

    
    public AstronautEndpointNormal dateOfBirth(LocalDate dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    
    public AstronautEndpointNormal dateOfDeath(LocalDate dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check comes first so comparing an object with itself skips the walk over
        // all fields.
        if (this == o) {
            return true;
        }
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals an
        // AstronautEndpointNormal, even with identical field values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AstronautEndpointNormal astronautEndpointNormal = (AstronautEndpointNormal) o;
        // All 23 fields must match under Objects.equals, which treats two nulls as equal. The list
        // fields compare element by element in order, so [A, B] and [B, A] differ.
        return Objects.equals(this.id, astronautEndpointNormal.id) &&
                Objects.equals(this.url, astronautEndpointNormal.url) &&
                Objects.equals(this.name, astronautEndpointNormal.name) &&
                Objects.equals(this.status, astronautEndpointNormal.status) &&
                Objects.equals(this.agency, astronautEndpointNormal.agency) &&
                Objects.equals(this.image, astronautEndpointNormal.image) &&
                Objects.equals(this.responseMode, astronautEndpointNormal.responseMode) &&
                Objects.equals(this.type, astronautEndpointNormal.type) &&
                Objects.equals(this.inSpace, astronautEndpointNormal.inSpace) &&
                Objects.equals(this.timeInSpace, astronautEndpointNormal.timeInSpace) &&
                Objects.equals(this.evaTime, astronautEndpointNormal.evaTime) &&
                Objects.equals(this.age, astronautEndpointNormal.age) &&
                Objects.equals(this.dateOfBirth, astronautEndpointNormal.dateOfBirth) &&
                Objects.equals(this.dateOfDeath, astronautEndpointNormal.dateOfDeath) &&
                Objects.equals(this.nationality, astronautEndpointNormal.nationality) &&
                Objects.equals(this.bio, astronautEndpointNormal.bio) &&
                Objects.equals(this.wiki, astronautEndpointNormal.wiki) &&
                Objects.equals(this.lastFlight, astronautEndpointNormal.lastFlight) &&
                Objects.equals(this.firstFlight, astronautEndpointNormal.firstFlight) &&
                Objects.equals(this.socialMediaLinks, astronautEndpointNormal.socialMediaLinks) &&
                Objects.equals(this.flightsCount, astronautEndpointNormal.flightsCount) &&
                Objects.equals(this.landingsCount, astronautEndpointNormal.landingsCount) &&
                Objects.equals(this.spacewalksCount, astronautEndpointNormal.spacewalksCount);
    }

    
    public AstronautEndpointNormal firstFlight(OffsetDateTime firstFlight) {
        this.firstFlight = firstFlight;
        return this;
    }

    
    public AstronautEndpointNormal flightsCount(Integer flightsCount) {
        this.flightsCount = flightsCount;
        return this;
    }

    /**
     * Age of the astronaut.
     *
     * @return age
     */

    @Schema(description = "")
    public Integer getAge() {
        return age;
    }

    /**
     * Get agency
     *
     * @return agency
     */

    @Schema(description = "", required = true)
    public AllOfAstronautEndpointNormalAgency getAgency() {
        return agency;
    }

    /**
     * Biography of the astronaut.
     *
     * @return bio
     */

    @Schema(description = "", required = true)
    public String getBio() {
        return bio;
    }

    /**
     * Date of birth of the astronaut.
     *
     * @return dateOfBirth
     */

    @Schema(description = "")
    public LocalDate getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Date of death of the astronaut.
     *
     * @return dateOfDeath
     */

    @Schema(description = "")
    public LocalDate getDateOfDeath() {
        return dateOfDeath;
    }

    /**
     * Total time on EVAs.
     *
     * @return evaTime
     */

    @Schema(description = "", required = true)
    public String getEvaTime() {
        return evaTime;
    }

    /**
     * First astronaut flight.
     *
     * @return firstFlight
     */

    @Schema(description = "")
    public OffsetDateTime getFirstFlight() {
        return firstFlight;
    }

    /**
     * Total number of flights.
     *
     * @return flightsCount
     */

    @Schema(description = "")
    public Integer getFlightsCount() {
        return flightsCount;
    }

    /**
     * The internally used ID of this resource.
     *
     * @return id
     */

    @Schema(description = "", required = true)
    public Integer getId() {
        return id;
    }

    /**
     * Get image
     *
     * @return image
     */

    @Schema(description = "", required = true)
    public AllOfAstronautEndpointNormalImage getImage() {
        return image;
    }

    /**
     * Total number of landings.
     *
     * @return landingsCount
     */

    @Schema(description = "")
    public Integer getLandingsCount() {
        return landingsCount;
    }

    /**
     * Last astronaut flight.
     *
     * @return lastFlight
     */

    @Schema(description = "")
    public OffsetDateTime getLastFlight() {
        return lastFlight;
    }

    /**
     * Full name of the astronaut.
     *
     * @return name
     */

    @Schema(description = "", required = true)
    public String getName() {
        return name;
    }

    /**
     * List of countries, the astronaut is a citizen of.
     *
     * @return nationality
     */

    @Schema(description = "", required = true)
    public List<Country> getNationality() {
        // Returns the stored list itself, not a copy, so adding to it from outside changes this
        // object's equals, hashCode and toString results.
        return nationality;
    }

    /**
     * Used for polymorphic de-/serialisation.
     *
     * @return responseMode
     */

    @Schema(description = "", required = true)
    public String getResponseMode() {
        return responseMode;
    }

    /**
     * Get socialMediaLinks
     *
     * @return socialMediaLinks
     */

    @Schema(description = "", required = true)
    public List<SocialMediaLink> getSocialMediaLinks() {
        return socialMediaLinks;
    }

    /**
     * Total number of spacewalks.
     *
     * @return spacewalksCount
     */

    @Schema(description = "")
    public Integer getSpacewalksCount() {
        return spacewalksCount;
    }

    /**
     * Get status
     *
     * @return status
     */

    @Schema(description = "", required = true)
    public AstronautStatus getStatus() {
        return status;
    }

    /**
     * Total time in space.
     *
     * @return timeInSpace
     */

    @Schema(description = "", required = true)
    public String getTimeInSpace() {
        return timeInSpace;
    }

    /**
     * Get type
     *
     * @return type
     */

    @Schema(description = "", required = true)
    public AstronautType getType() {
        return type;
    }

    /**
     * The URL of this resource.
     *
     * @return url
     */

    @Schema(description = "", required = true)
    public String getUrl() {
        return url;
    }

    /**
     * Link to the astronaut's wiki page.
     *
     * @return wiki
     */

    @Schema(description = "")
    public String getWiki() {
        return wiki;
    }

    @Override
    public int hashCode() {
        // Hashes the same 23 fields that equals compares, so equal objects get equal hashes. Every
        // field is mutable, so changing one after the object is stored in a HashSet or used as a
        // HashMap key changes its hash, and the collection will no longer find it.
        return Objects.hash(id, url, name, status, agency, image, responseMode, type, inSpace, timeInSpace, evaTime, age, dateOfBirth,
                dateOfDeath, nationality, bio, wiki, lastFlight, firstFlight, socialMediaLinks, flightsCount, landingsCount,
                spacewalksCount);
    }

    
    public AstronautEndpointNormal image(AllOfAstronautEndpointNormalImage image) {
        this.image = image;
        return this;
    }

    
    public AstronautEndpointNormal inSpace(Boolean inSpace) {
        this.inSpace = inSpace;
        return this;
    }

    /**
     * True if the astronaut is currently in space.
     *
     * @return inSpace
     */

    @Schema(description = "")
    public Boolean isInSpace() {
        // Returns the boxed Boolean, which stays null until it is set or parsed. Code that unboxes
        // it, such as if (a.isInSpace()), throws NullPointerException for an unset value.
        return inSpace;
    }

    
    public AstronautEndpointNormal landingsCount(Integer landingsCount) {
        this.landingsCount = landingsCount;
        return this;
    }

    
    public AstronautEndpointNormal lastFlight(OffsetDateTime lastFlight) {
        this.lastFlight = lastFlight;
        return this;
    }

    
    public AstronautEndpointNormal name(String name) {
        this.name = name;
        return this;
    }

    
    public AstronautEndpointNormal nationality(List<Country> nationality) {
        // Stores the caller's list by reference, so later changes the caller makes to that list
        // show up here. Passing null makes addNationalityItem throw.
        this.nationality = nationality;
        return this;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAgency(AllOfAstronautEndpointNormalAgency agency) {
        this.agency = agency;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setDateOfBirth(LocalDate dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setDateOfDeath(LocalDate dateOfDeath) {
        this.dateOfDeath = dateOfDeath;
    }

    public void setFirstFlight(OffsetDateTime firstFlight) {
        this.firstFlight = firstFlight;
    }

    public void setFlightsCount(Integer flightsCount) {
        this.flightsCount = flightsCount;
    }

    public void setImage(AllOfAstronautEndpointNormalImage image) {
        this.image = image;
    }

    public void setInSpace(Boolean inSpace) {
        this.inSpace = inSpace;
    }

    public void setLandingsCount(Integer landingsCount) {
        this.landingsCount = landingsCount;
    }

    public void setLastFlight(OffsetDateTime lastFlight) {
        this.lastFlight = lastFlight;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same reference-storing behaviour as nationality(List), without the chained return.
     */
    public void setNationality(List<Country> nationality) {
        this.nationality = nationality;
    }

    public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
        this.socialMediaLinks = socialMediaLinks;
    }

    public void setSpacewalksCount(Integer spacewalksCount) {
        this.spacewalksCount = spacewalksCount;
    }

    public void setStatus(AstronautStatus status) {
        this.status = status;
    }

    public void setType(AstronautType type) {
        this.type = type;
    }

    public void setWiki(String wiki) {
        this.wiki = wiki;
    }

    
    public AstronautEndpointNormal socialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
        // Replaces the list by reference, as nationality(List) does, so addSocialMediaLinksItem
        // afterwards appends to the caller's list.
        this.socialMediaLinks = socialMediaLinks;
        return this;
    }

    
    public AstronautEndpointNormal spacewalksCount(Integer spacewalksCount) {
        this.spacewalksCount = spacewalksCount;
        return this;
    }

    
    public AstronautEndpointNormal status(AstronautStatus status) {
        this.status = status;
        return this;
    }

    @Override
    public String toString() {
        // Prints one labelled field per line in the same order as equals and hashCode. Each value
        // passes through toIndentedString so nested objects and lists nest by indentation, and
        // null fields print as null.
        return "class AstronautEndpointNormal {\n" +
                "    id: " + toIndentedString(id) + "\n" +
                "    url: " + toIndentedString(url) + "\n" +
                "    name: " + toIndentedString(name) + "\n" +
                "    status: " + toIndentedString(status) + "\n" +
                "    agency: " + toIndentedString(agency) + "\n" +
                "    image: " + toIndentedString(image) + "\n" +
                "    responseMode: " + toIndentedString(responseMode) + "\n" +
                "    type: " + toIndentedString(type) + "\n" +
                "    inSpace: " + toIndentedString(inSpace) + "\n" +
                "    timeInSpace: " + toIndentedString(timeInSpace) + "\n" +
                "    evaTime: " + toIndentedString(evaTime) + "\n" +
                "    age: " + toIndentedString(age) + "\n" +
                "    dateOfBirth: " + toIndentedString(dateOfBirth) + "\n" +
                "    dateOfDeath: " + toIndentedString(dateOfDeath) + "\n" +
                "    nationality: " + toIndentedString(nationality) + "\n" +
                "    bio: " + toIndentedString(bio) + "\n" +
                "    wiki: " + toIndentedString(wiki) + "\n" +
                "    lastFlight: " + toIndentedString(lastFlight) + "\n" +
                "    firstFlight: " + toIndentedString(firstFlight) + "\n" +
                "    socialMediaLinks: " + toIndentedString(socialMediaLinks) + "\n" +
                "    flightsCount: " + toIndentedString(flightsCount) + "\n" +
                "    landingsCount: " + toIndentedString(landingsCount) + "\n" +
                "    spacewalksCount: " + toIndentedString(spacewalksCount) + "\n" +
                "}";
    }

    
    public AstronautEndpointNormal type(AstronautType type) {
        this.type = type;
        return this;
    }

    
    public AstronautEndpointNormal wiki(String wiki) {
        this.wiki = wiki;
        return this;
    }
}
