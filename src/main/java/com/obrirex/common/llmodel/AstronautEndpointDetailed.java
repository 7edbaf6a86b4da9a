/*
 * Holds one detailed astronaut record as a mutable bean. Gson fills its fields from the JSON keys
 * named in each @SerializedName, and the annotated getters describe the schema for Swagger. Values
 * arrive in three ways: deserialization writes fields directly, chained methods such as name(...)
 * assign and return this so calls can be strung together, and void set methods assign without
 * returning anything. List fields start as empty ArrayLists that the add...Item methods append to,
 * while the list setters replace the list reference outright. equals, hashCode and toString all
 * cover the same 26 fields, so a change to any field can affect all three.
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
 * Every field starts null except responseMode, which starts as "detailed", and the five lists,
 * which start empty. Nothing in the class checks the getters marked required, so a freshly
 * constructed instance leaves most of them null.
 */
public class AstronautEndpointDetailed implements PolymorphicAstronautEndpoint{

	/**
	 * This class has no setter or chained method for id, and the same holds for url, timeInSpace
	 * and evaTime. In normal use their values come from deserialization writing the field
	 * directly, and otherwise they stay null.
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
	private AllOfAstronautEndpointDetailedAgency agency = null;

	@SerializedName("image")
	private AllOfAstronautEndpointDetailedImage image = null;

	/**
	 * Like id, it has no setter. When Gson builds the object through the implicit no-arg
	 * constructor, this initializer runs first, so a JSON body without response_mode keeps
	 * "detailed".
	 */
	@SerializedName("response_mode")
	private String responseMode = "detailed";

	@SerializedName("type")
	private AstronautType type = null;

	/**
	 * Boxed Boolean, so it stays null when the JSON omits in_space.
	 */
	@SerializedName("in_space")
	private Boolean inSpace = null;

	/**
	 * Kept as the raw JSON string with no parsing here, so whatever duration text the source sends
	 * is stored as is; evaTime below is treated the same way.
	 */
	@SerializedName("time_in_space")
	private String timeInSpace = null;

	@SerializedName("eva_time")
	private String evaTime = null;

	@SerializedName("age")
	private Integer age = null;

	/**
	 * Date without time or zone, whereas lastFlight and firstFlight carry an offset. age is stored
	 * separately and is never computed from this date in this class.
	 */
	@SerializedName("date_of_birth")
	private LocalDate dateOfBirth = null;

	@SerializedName("date_of_death")
	private LocalDate dateOfDeath = null;

	/**
	 * Starts as an empty list rather than null, so addNationalityItem works on a new instance
	 * without any setup.
	 */
	@SerializedName("nationality")
	private List<Country> nationality = new ArrayList<Country>();

	@SerializedName("bio")
	private String bio = null;

	@SerializedName("wiki")
	private String wiki = null;

	@SerializedName("last_flight")
	private OffsetDateTime lastFlight = null;

	@SerializedName("first_flight")
	private OffsetDateTime firstFlight = null;

	@SerializedName("social_media_links")
	private List<SocialMediaLink> socialMediaLinks = new ArrayList<SocialMediaLink>();

	/**
	 * Stored independently of flights, because addFlightsItem and setFlights never touch it. For
	 * example, a JSON body with flights_count 5 and a two-item flights array keeps both values, so
	 * flightsCount need not equal flights.size(); the landing and spacewalk counts work the same
	 * way.
	 */
	@SerializedName("flights_count")
	private Integer flightsCount = null;

	@SerializedName("landings_count")
	private Integer landingsCount = null;

	@SerializedName("spacewalks_count")
	private Integer spacewalksCount = null;

	@SerializedName("flights")
	private List<LaunchNormal> flights = new ArrayList<LaunchNormal>();

	@SerializedName("landings")
	private List<SpacecraftFlightNormal> landings = new ArrayList<SpacecraftFlightNormal>();

	@SerializedName("spacewalks")
	private List<SpacewalkNormal> spacewalks = new ArrayList<SpacewalkNormal>();

	/**
	 * Appends to whatever list flights currently references, keeping duplicates. If flights(null)
	 * or setFlights(null) ran earlier, this call throws NullPointerException. If a caller's own
	 * list was installed, that list is modified too.
	 */
	public AstronautEndpointDetailed addFlightsItem(LaunchNormal flightsItem) {
		this.flights.add(flightsItem);
		return this;
	}

	/**
	 * Same append rule as addFlightsItem, applied to landings; a null landings list makes this
	 * throw NullPointerException.
	 */
	public AstronautEndpointDetailed addLandingsItem(SpacecraftFlightNormal landingsItem) {
		this.landings.add(landingsItem);
		return this;
	}

	/**
	 * Appends to nationality in call order; that order matters later because list equality in
	 * equals is order-sensitive.
	 */
	public AstronautEndpointDetailed addNationalityItem(Country nationalityItem) {
		this.nationality.add(nationalityItem);
		return this;
	}

	/**
	 * Appends to socialMediaLinks, and fails with NullPointerException if the list was replaced by
	 * null.
	 */
	public AstronautEndpointDetailed addSocialMediaLinksItem(SocialMediaLink socialMediaLinksItem) {
		this.socialMediaLinks.add(socialMediaLinksItem);
		return this;
	}

	/**
	 * Appends to spacewalks without updating spacewalksCount.
	 */
	public AstronautEndpointDetailed addSpacewalksItem(SpacewalkNormal spacewalksItem) {
		this.spacewalks.add(spacewalksItem);
		return this;
	}

	/**
	 * Stores age as given; nothing checks it against dateOfBirth or restricts its range.
	 */
	public AstronautEndpointDetailed age(Integer age) {
		this.age = age;
		return this;
	}

	public AstronautEndpointDetailed agency(AllOfAstronautEndpointDetailedAgency agency) {
		this.agency = agency;
		return this;
	}

	public AstronautEndpointDetailed bio(String bio) {
		this.bio = bio;
		return this;
	}

	public AstronautEndpointDetailed dateOfBirth(LocalDate dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
		return this;
	}

	public AstronautEndpointDetailed dateOfDeath(LocalDate dateOfDeath) {
		this.dateOfDeath = dateOfDeath;
		return this;
	}

	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o) {
			return true;
		}
		// Using getClass() rather than instanceof means an instance of a subclass never equals an
		// instance of this class, even with identical fields, and keeps equals symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AstronautEndpointDetailed astronautEndpointDetailed = (AstronautEndpointDetailed) o;
		// Null-safe comparison of all 26 fields. Lists compare element by element in order, so [A,
		// B] differs from [B, A], and an empty list differs from a null one.
		return Objects.equals(this.id, astronautEndpointDetailed.id)
				&& Objects.equals(this.url, astronautEndpointDetailed.url)
				&& Objects.equals(this.name, astronautEndpointDetailed.name)
				&& Objects.equals(this.status, astronautEndpointDetailed.status)
				&& Objects.equals(this.agency, astronautEndpointDetailed.agency)
				&& Objects.equals(this.image, astronautEndpointDetailed.image)
				&& Objects.equals(this.responseMode, astronautEndpointDetailed.responseMode)
				&& Objects.equals(this.type, astronautEndpointDetailed.type)
				&& Objects.equals(this.inSpace, astronautEndpointDetailed.inSpace)
				&& Objects.equals(this.timeInSpace, astronautEndpointDetailed.timeInSpace)
				&& Objects.equals(this.evaTime, astronautEndpointDetailed.evaTime)
				&& Objects.equals(this.age, astronautEndpointDetailed.age)
				&& Objects.equals(this.dateOfBirth, astronautEndpointDetailed.dateOfBirth)
				&& Objects.equals(this.dateOfDeath, astronautEndpointDetailed.dateOfDeath)
				&& Objects.equals(this.nationality, astronautEndpointDetailed.nationality)
				&& Objects.equals(this.bio, astronautEndpointDetailed.bio)
				&& Objects.equals(this.wiki, astronautEndpointDetailed.wiki)
				&& Objects.equals(this.lastFlight, astronautEndpointDetailed.lastFlight)
				&& Objects.equals(this.firstFlight, astronautEndpointDetailed.firstFlight)
				&& Objects.equals(this.socialMediaLinks, astronautEndpointDetailed.socialMediaLinks)
				&& Objects.equals(this.flightsCount, astronautEndpointDetailed.flightsCount)
				&& Objects.equals(this.landingsCount, astronautEndpointDetailed.landingsCount)
				&& Objects.equals(this.spacewalksCount, astronautEndpointDetailed.spacewalksCount)
				&& Objects.equals(this.flights, astronautEndpointDetailed.flights)
				&& Objects.equals(this.landings, astronautEndpointDetailed.landings)
				&& Objects.equals(this.spacewalks, astronautEndpointDetailed.spacewalks);
	}

	public AstronautEndpointDetailed firstFlight(OffsetDateTime firstFlight) {
		this.firstFlight = firstFlight;
		return this;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up here and
	 * in equals and hashCode. Passing null replaces the empty default and breaks addFlightsItem.
	 */
	public AstronautEndpointDetailed flights(List<LaunchNormal> flights) {
		this.flights = flights;
		return this;
	}

	public AstronautEndpointDetailed flightsCount(Integer flightsCount) {
		this.flightsCount = flightsCount;
		return this;
	}

	/**
	 * Get age
	 * 
	 * @return age
	 */
	@Schema(description = "")
	public Integer getAge() {
		// Returns null until age is set or deserialized.
		return age;
	}

	/**
	 * Get agency
	 * 
	 * @return agency
	 */
	@Schema(description = "", required = true)
	public AllOfAstronautEndpointDetailedAgency getAgency() {
		// required = true only feeds the generated schema; this getter still returns null until
		// agency is set.
		return agency;
	}

	/**
	 * Get bio
	 * 
	 * @return bio
	 */
	@Schema(description = "", required = true)
	public String getBio() {
		return bio;
	}

	/**
	 * Get dateOfBirth
	 * 
	 * @return dateOfBirth
	 */
	@Schema(description = "")
	public LocalDate getDateOfBirth() {
		return dateOfBirth;
	}

	/**
	 * Get dateOfDeath
	 * 
	 * @return dateOfDeath
	 */
	@Schema(description = "")
	public LocalDate getDateOfDeath() {
		return dateOfDeath;
	}

	/**
	 * Get evaTime
	 * 
	 * @return evaTime
	 */
	@Schema(description = "", required = true)
	public String getEvaTime() {
		return evaTime;
	}

	/**
	 * Get firstFlight
	 * 
	 * @return firstFlight
	 */
	@Schema(description = "")
	public OffsetDateTime getFirstFlight() {
		return firstFlight;
	}

	/**
	 * Get flights
	 * 
	 * @return flights
	 */
	@Schema(description = "", required = true)
	public List<LaunchNormal> getFlights() {
		// Returns the live list, so adding to it has the same effect as addFlightsItem and changes
		// equals and hashCode.
		return flights;
	}

	/**
	 * Get flightsCount
	 * 
	 * @return flightsCount
	 */
	@Schema(description = "")
	public Integer getFlightsCount() {
		// May be null even when flights is non-empty, since the count is never derived from the
		// list.
		return flightsCount;
	}

	/**
	 * Get id
	 * 
	 * @return id
	 */
	@Schema(description = "", required = true)
	public Integer getId() {
		// Marked required, yet no method in this class can set it, so it is non-null only after
		// deserialization.
		return id;
	}

	/**
	 * Get image
	 * 
	 * @return image
	 */
	@Schema(description = "", required = true)
	public AllOfAstronautEndpointDetailedImage getImage() {
		return image;
	}

	/**
	 * Get landings
	 * 
	 * @return landings
	 */
	@Schema(description = "", required = true)
	public List<SpacecraftFlightNormal> getLandings() {
		return landings;
	}

	/**
	 * Get landingsCount
	 * 
	 * @return landingsCount
	 */
	@Schema(description = "")
	public Integer getLandingsCount() {
		return landingsCount;
	}

	/**
	 * Get lastFlight
	 * 
	 * @return lastFlight
	 */
	@Schema(description = "")
	public OffsetDateTime getLastFlight() {
		return lastFlight;
	}

	/**
	 * Get name
	 * 
	 * @return name
	 */
	@Schema(description = "", required = true)
	public String getName() {
		return name;
	}

	/**
	 * Get nationality
	 * 
	 * @return nationality
	 */
	@Schema(description = "", required = true)
	public List<Country> getNationality() {
		// Live list returned without copying; callers that sort or clear it change this object's
		// state.
		return nationality;
	}

	/**
	 * Get responseMode
	 * 
	 * @return responseMode
	 */
	@Schema(description = "", required = true)
	public String getResponseMode() {
		// Returns "detailed" unless deserialization overwrote it, possibly with null.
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
	 * Get spacewalks
	 * 
	 * @return spacewalks
	 */
	@Schema(description = "", required = true)
	public List<SpacewalkNormal> getSpacewalks() {
		return spacewalks;
	}

	/**
	 * Get spacewalksCount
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
	 * Get timeInSpace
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
	 * Get url
	 * 
	 * @return url
	 */
	@Schema(description = "", required = true)
	public String getUrl() {
		return url;
	}

	/**
	 * Get wiki
	 * 
	 * @return wiki
	 */
	@Schema(description = "")
	public String getWiki() {
		return wiki;
	}

	@Override
	public int hashCode() {
		// Hashes the same 26 fields that equals compares, so equal objects get equal hashes.
		// Because every field is mutable, an instance changed after being placed in a HashSet or
		// used as a HashMap key will no longer be found there.
		return Objects.hash(id, url, name, status, agency, image, responseMode, type, inSpace, timeInSpace, evaTime,
				age, dateOfBirth, dateOfDeath, nationality, bio, wiki, lastFlight, firstFlight, socialMediaLinks,
				flightsCount, landingsCount, spacewalksCount, flights, landings, spacewalks);
	}

	public AstronautEndpointDetailed image(AllOfAstronautEndpointDetailedImage image) {
		this.image = image;
		return this;
	}

	public AstronautEndpointDetailed inSpace(Boolean inSpace) {
		this.inSpace = inSpace;
		return this;
	}

	/**
	 * Get inSpace
	 * 
	 * @return inSpace
	 */
	@Schema(description = "")
	public Boolean isInSpace() {
		// Boxed result: it can be null, and unboxing it into a boolean, as in if (x.isInSpace()),
		// then throws NullPointerException.
		return inSpace;
	}

	public AstronautEndpointDetailed landings(List<SpacecraftFlightNormal> landings) {
		this.landings = landings;
		return this;
	}

	public AstronautEndpointDetailed landingsCount(Integer landingsCount) {
		this.landingsCount = landingsCount;
		return this;
	}

	public AstronautEndpointDetailed lastFlight(OffsetDateTime lastFlight) {
		this.lastFlight = lastFlight;
		return this;
	}

	public AstronautEndpointDetailed name(String name) {
		this.name = name;
		return this;
	}

	public AstronautEndpointDetailed nationality(List<Country> nationality) {
		this.nationality = nationality;
		return this;
	}

	/**
	 * Does the same assignment as age(...) but returns void, in JavaBeans setter form.
	 */
	public void setAge(Integer age) {
		this.age = age;
	}

	public void setAgency(AllOfAstronautEndpointDetailedAgency agency) {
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

	/**
	 * Replaces the list reference, with the same aliasing and null consequences as flights(...).
	 */
	public void setFlights(List<LaunchNormal> flights) {
		this.flights = flights;
	}

	public void setFlightsCount(Integer flightsCount) {
		this.flightsCount = flightsCount;
	}

	public void setImage(AllOfAstronautEndpointDetailedImage image) {
		this.image = image;
	}

	public void setInSpace(Boolean inSpace) {
		this.inSpace = inSpace;
	}

	public void setLandings(List<SpacecraftFlightNormal> landings) {
		this.landings = landings;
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
	 * Accepts null, after which addNationalityItem fails.
	 */
	public void setNationality(List<Country> nationality) {
		this.nationality = nationality;
	}

	public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
		this.socialMediaLinks = socialMediaLinks;
	}

	public void setSpacewalks(List<SpacewalkNormal> spacewalks) {
		this.spacewalks = spacewalks;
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

	public AstronautEndpointDetailed socialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
		this.socialMediaLinks = socialMediaLinks;
		return this;
	}

	public AstronautEndpointDetailed spacewalks(List<SpacewalkNormal> spacewalks) {
		this.spacewalks = spacewalks;
		return this;
	}

	public AstronautEndpointDetailed spacewalksCount(Integer spacewalksCount) {
		this.spacewalksCount = spacewalksCount;
		return this;
	}

	public AstronautEndpointDetailed status(AstronautStatus status) {
		this.status = status;
		return this;
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(java.lang.Object o) {
		// Prints a null field as the text "null" instead of throwing.
		if (o == null) {
			return "null";
		}
		// Indents every line after the first so nested objects line up. For example, "class X {\n
		// a: 1\n}" becomes "class X {\n        a: 1\n    }", placing the nested fields one level
		// deeper than this object's fields.
		return o.toString().replace("\n", "\n    ");
	}

	@Override
	public String toString() {
		// Builds one line per field in declaration order, each prefixed by four spaces and the
		// Java field name rather than the JSON key. Multi-line values such as lists of objects are
		// passed through toIndentedString first.
		String sb = "class AstronautEndpointDetailed {\n" + "    id: " + toIndentedString(id) + "\n" + "    url: "
				+ toIndentedString(url) + "\n" + "    name: " + toIndentedString(name) + "\n" + "    status: "
				+ toIndentedString(status) + "\n" + "    agency: " + toIndentedString(agency) + "\n" + "    image: "
				+ toIndentedString(image) + "\n" + "    responseMode: " + toIndentedString(responseMode) + "\n"
				+ "    type: " + toIndentedString(type) + "\n" + "    inSpace: " + toIndentedString(inSpace) + "\n"
				+ "    timeInSpace: " + toIndentedString(timeInSpace) + "\n" + "    evaTime: "
				+ toIndentedString(evaTime) + "\n" + "    age: " + toIndentedString(age) + "\n" + "    dateOfBirth: "
				+ toIndentedString(dateOfBirth) + "\n" + "    dateOfDeath: " + toIndentedString(dateOfDeath) + "\n"
				+ "    nationality: " + toIndentedString(nationality) + "\n" + "    bio: " + toIndentedString(bio)
				+ "\n" + "    wiki: " + toIndentedString(wiki) + "\n" + "    lastFlight: "
				+ toIndentedString(lastFlight) + "\n" + "    firstFlight: " + toIndentedString(firstFlight) + "\n"
				+ "    socialMediaLinks: " + toIndentedString(socialMediaLinks) + "\n" + "    flightsCount: "
				+ toIndentedString(flightsCount) + "\n" + "    landingsCount: " + toIndentedString(landingsCount) + "\n"
				+ "    spacewalksCount: " + toIndentedString(spacewalksCount) + "\n" + "    flights: "
				+ toIndentedString(flights) + "\n" + "    landings: " + toIndentedString(landings) + "\n"
				+ "    spacewalks: " + toIndentedString(spacewalks) + "\n" + "}";
		return sb;
	}

	/**
	 * Chained assignment for type. Like the other chained methods, it returns this without copying
	 * or validating the value.
	 */
	public AstronautEndpointDetailed type(AstronautType type) {
		this.type = type;
		return this;
	}

	/**
	 * Stores any string, including null, and returns this for further chaining.
	 */
	public AstronautEndpointDetailed wiki(String wiki) {
		this.wiki = wiki;
		return this;
	}

}
