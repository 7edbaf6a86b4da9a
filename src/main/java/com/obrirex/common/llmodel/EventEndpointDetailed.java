/*
 * Represents the full ("detailed") form of an event, mapped field by field to JSON keys through
 * Gson's @SerializedName. Beside the fields it shares with EventEndpointList, it holds related
 * updates, agencies, launches, expeditions, space stations, programs and astronauts. Callers fill
 * it either through void setters or through fluent methods that assign a field and return this, so
 * calls can be chained; the add*Item methods append to whichever list the field currently holds.
 * Lists start as empty ArrayLists and other fields start null, except responseMode, which starts
 * as "detailed". equals, hashCode and toString all cover the same 23 fields in declaration order.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Both this class and EventEndpointList implement PolymorphicEventsEndpoint. Code holding that
 * interface type may therefore get either shape, and the default responseMode value is what
 * differs between them.
 */
public class EventEndpointDetailed  implements PolymorphicEventsEndpoint {
  /**
   * id, url and duration have getters but no setter or fluent method in this class. They stay null
   * unless something writes the field directly, as a reflective JSON mapper such as Gson does.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  /**
   * Each list field starts as an empty list rather than null, so an add*Item call works on a
   * freshly constructed instance. A setter or fluent method passed null replaces the list with
   * null.
   */
  @SerializedName("info_urls")
  private List<InfoURL> infoUrls = new ArrayList<InfoURL>();

  @SerializedName("vid_urls")
  private List<VidURL> vidUrls = new ArrayList<VidURL>();

  @SerializedName("image")
  private AllOfEventEndpointDetailedImage image = null;

  @SerializedName("date")
  private OffsetDateTime date = null;

  @SerializedName("slug")
  private String slug = null;

  @SerializedName("type")
  private EventType type = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("webcast_live")
  private Boolean webcastLive = null;

  @SerializedName("location")
  private String location = null;

  @SerializedName("date_precision")
  private AllOfEventEndpointDetailedDatePrecision datePrecision = null;

  /**
   * Starts as "detailed", and no method in this class assigns it. Because equals and hashCode
   * include it, an instance whose field was written with another value is unequal to one left at
   * the default.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  @SerializedName("duration")
  private String duration = null;

  @SerializedName("updates")
  private List<Update> updates = new ArrayList<Update>();

  @SerializedName("last_updated")
  private OffsetDateTime lastUpdated = null;

  @SerializedName("agencies")
  private List<AgencyMini> agencies = new ArrayList<AgencyMini>();

  @SerializedName("launches")
  private List<LaunchBasic> launches = new ArrayList<LaunchBasic>();

  @SerializedName("expeditions")
  private List<ExpeditionNormal> expeditions = new ArrayList<ExpeditionNormal>();

  @SerializedName("spacestations")
  private List<SpaceStationNormal> spacestations = new ArrayList<SpaceStationNormal>();

  @SerializedName("program")
  private List<ProgramNormal> program = new ArrayList<ProgramNormal>();

  @SerializedName("astronauts")
  private List<AstronautNormal> astronauts = new ArrayList<AstronautNormal>();

  /**
   * Appends to the list the field references at call time. After agencies(list) or
   * setAgencies(list), that is the caller's own list, which this call then mutates. Duplicates are
   * kept, and if the field was set to null the add throws NullPointerException. The other add*Item
   * methods follow the same rules for their own lists.
   */
  public EventEndpointDetailed addAgenciesItem(AgencyMini agenciesItem) {
    agencies.add(agenciesItem);
    return this;
  }

  public EventEndpointDetailed addAstronautsItem(AstronautNormal astronautsItem) {
    astronauts.add(astronautsItem);
    return this;
  }

  public EventEndpointDetailed addExpeditionsItem(ExpeditionNormal expeditionsItem) {
    expeditions.add(expeditionsItem);
    return this;
  }

  public EventEndpointDetailed addInfoUrlsItem(InfoURL infoUrlsItem) {
    infoUrls.add(infoUrlsItem);
    return this;
  }

  public EventEndpointDetailed addLaunchesItem(LaunchBasic launchesItem) {
    launches.add(launchesItem);
    return this;
  }

  public EventEndpointDetailed addProgramItem(ProgramNormal programItem) {
    program.add(programItem);
    return this;
  }

  public EventEndpointDetailed addSpacestationsItem(SpaceStationNormal spacestationsItem) {
    spacestations.add(spacestationsItem);
    return this;
  }

  public EventEndpointDetailed addUpdatesItem(Update updatesItem) {
    updates.add(updatesItem);
    return this;
  }

  public EventEndpointDetailed addVidUrlsItem(VidURL vidUrlsItem) {
    vidUrls.add(vidUrlsItem);
    return this;
  }

  /**
   * The fluent variants store the given reference without copying it and return this, so new
   * EventEndpointDetailed().name(n).agencies(list) builds a single object. Later changes made to
   * list through the caller's reference show up in getAgencies, equals and hashCode.
   */
  public EventEndpointDetailed agencies(List<AgencyMini> agencies) {
    this.agencies = agencies;
    return this;
  }

  public EventEndpointDetailed astronauts(List<AstronautNormal> astronauts) {
    this.astronauts = astronauts;
    return this;
  }

  public EventEndpointDetailed date(OffsetDateTime date) {
    this.date = date;
    return this;
  }

  public EventEndpointDetailed datePrecision(AllOfEventEndpointDetailedDatePrecision datePrecision) {
    this.datePrecision = datePrecision;
    return this;
  }

  public EventEndpointDetailed description(String description) {
    this.description = description;
    return this;
  }

  public EventEndpointDetailed expeditions(List<ExpeditionNormal> expeditions) {
    this.expeditions = expeditions;
    return this;
  }

   /**
   * Get agencies
   * @return agencies
  **/
  @Schema(description = "", required = true)
  public List<AgencyMini> getAgencies() {
    // The getters return the live field, not a copy, so a caller that modifies the returned list
    // changes this object's state.
    return agencies;
  }

   /**
   * Get astronauts
   * @return astronauts
  **/
  @Schema(description = "", required = true)
  public List<AstronautNormal> getAstronauts() {
    return astronauts;
  }

   /**
   * Get date
   * @return date
  **/
  @Schema(description = "")
  public OffsetDateTime getDate() {
    return date;
  }

   /**
   * Get datePrecision
   * @return datePrecision
  **/
  @Schema(description = "", required = true)
  public AllOfEventEndpointDetailedDatePrecision getDatePrecision() {
    return datePrecision;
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
   * Get duration
   * @return duration
  **/
  @Schema(description = "", required = true)
  public String getDuration() {
    return duration;
  }

   /**
   * Get expeditions
   * @return expeditions
  **/
  @Schema(description = "", required = true)
  public List<ExpeditionNormal> getExpeditions() {
    return expeditions;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(description = "", required = true)
  public Integer getId() {
    // required = true in @Schema only describes the property for OpenAPI documentation. Nothing in
    // this class rejects or replaces a null id.
    return id;
  }

   /**
   * Get image
   * @return image
  **/
  @Schema(description = "", required = true)
  public AllOfEventEndpointDetailedImage getImage() {
    return image;
  }

   /**
   * Get infoUrls
   * @return infoUrls
  **/
  @Schema(description = "", required = true)
  public List<InfoURL> getInfoUrls() {
    return infoUrls;
  }

   /**
   * Get lastUpdated
   * @return lastUpdated
  **/
  @Schema(description = "")
  public OffsetDateTime getLastUpdated() {
    return lastUpdated;
  }

   /**
   * Get launches
   * @return launches
  **/
  @Schema(description = "", required = true)
  public List<LaunchBasic> getLaunches() {
    return launches;
  }

   /**
   * Get location
   * @return location
  **/
  @Schema(description = "")
  public String getLocation() {
    return location;
  }

   /**
   * Get name
   * @return name
  **/
  @Schema(description = "", required = true)
  public String getName() {
    return name;
  }

   /**
   * Get program
   * @return program
  **/
  @Schema(description = "", required = true)
  public List<ProgramNormal> getProgram() {
    return program;
  }

   /**
   * Get responseMode
   * @return responseMode
  **/
  @Schema(description = "", required = true)
  public String getResponseMode() {
    // Returns "detailed" for any instance built only through this class's constructor and methods.
    // This is what separates it from EventEndpointList, whose default is "list".
    return responseMode;
  }

   /**
   * Get slug
   * @return slug
  **/
  @Schema(description = "", required = true)
  public String getSlug() {
    return slug;
  }

   /**
   * Get spacestations
   * @return spacestations
  **/
  @Schema(description = "", required = true)
  public List<SpaceStationNormal> getSpacestations() {
    return spacestations;
  }

   /**
   * Get type
   * @return type
  **/
  @Schema(description = "", required = true)
  public EventType getType() {
    return type;
  }

   /**
   * Get updates
   * @return updates
  **/
  @Schema(description = "", required = true)
  public List<Update> getUpdates() {
    return updates;
  }

   /**
   * Get url
   * @return url
  **/
  @Schema(description = "", required = true)
  public String getUrl() {
    return url;
  }

   /**
   * Get vidUrls
   * @return vidUrls
  **/
  @Schema(description = "", required = true)
  public List<VidURL> getVidUrls() {
    return vidUrls;
  }

  public EventEndpointDetailed image(AllOfEventEndpointDetailedImage image) {
    this.image = image;
    return this;
  }

  public EventEndpointDetailed infoUrls(List<InfoURL> infoUrls) {
    this.infoUrls = infoUrls;
    return this;
  }

   /**
   * Get webcastLive
   * @return webcastLive
  **/
  @Schema(description = "")
  public Boolean isWebcastLive() {
    // Returns the boxed Boolean, which is null until set. Unboxing it into a primitive boolean in
    // that state throws NullPointerException.
    return webcastLive;
  }

  public EventEndpointDetailed lastUpdated(OffsetDateTime lastUpdated) {
    this.lastUpdated = lastUpdated;
    return this;
  }

  public EventEndpointDetailed launches(List<LaunchBasic> launches) {
    this.launches = launches;
    return this;
  }

  public EventEndpointDetailed location(String location) {
    this.location = location;
    return this;
  }

  public EventEndpointDetailed name(String name) {
    this.name = name;
    return this;
  }

  public EventEndpointDetailed program(List<ProgramNormal> program) {
    this.program = program;
    return this;
  }

  /**
   * The void setters make the same reference assignment as the fluent methods but return nothing.
   * Passing null to a list setter here makes the matching add*Item call fail afterwards.
   */
  public void setAgencies(List<AgencyMini> agencies) {
    this.agencies = agencies;
  }

  public void setAstronauts(List<AstronautNormal> astronauts) {
    this.astronauts = astronauts;
  }

  public void setDate(OffsetDateTime date) {
    this.date = date;
  }

  public void setDatePrecision(AllOfEventEndpointDetailedDatePrecision datePrecision) {
    this.datePrecision = datePrecision;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExpeditions(List<ExpeditionNormal> expeditions) {
    this.expeditions = expeditions;
  }

  public void setImage(AllOfEventEndpointDetailedImage image) {
    this.image = image;
  }

  public void setInfoUrls(List<InfoURL> infoUrls) {
    this.infoUrls = infoUrls;
  }

  public void setLastUpdated(OffsetDateTime lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public void setLaunches(List<LaunchBasic> launches) {
    this.launches = launches;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProgram(List<ProgramNormal> program) {
    this.program = program;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public void setSpacestations(List<SpaceStationNormal> spacestations) {
    this.spacestations = spacestations;
  }

  public void setType(EventType type) {
    this.type = type;
  }

  public void setUpdates(List<Update> updates) {
    this.updates = updates;
  }

  public void setVidUrls(List<VidURL> vidUrls) {
    this.vidUrls = vidUrls;
  }

  public void setWebcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
  }

  public EventEndpointDetailed slug(String slug) {
    this.slug = slug;
    return this;
  }

  public EventEndpointDetailed spacestations(List<SpaceStationNormal> spacestations) {
    this.spacestations = spacestations;
    return this;
  }

  public EventEndpointDetailed type(EventType type) {
    this.type = type;
    return this;
  }

  public EventEndpointDetailed updates(List<Update> updates) {
    this.updates = updates;
    return this;
  }

  public EventEndpointDetailed vidUrls(List<VidURL> vidUrls) {
    this.vidUrls = vidUrls;
    return this;
  }

  public EventEndpointDetailed webcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an EventEndpointList, or any subclass
    // of this class, is never equal to this object, even when every shared field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventEndpointDetailed eventEndpointDetailed = (EventEndpointDetailed) o;
    // Objects.equals treats two nulls as equal and compares lists element by element in order. The
    // same agencies in a different order therefore make two instances unequal.
    return Objects.equals(this.id, eventEndpointDetailed.id) &&
        Objects.equals(this.url, eventEndpointDetailed.url) &&
        Objects.equals(this.name, eventEndpointDetailed.name) &&
        Objects.equals(this.infoUrls, eventEndpointDetailed.infoUrls) &&
        Objects.equals(this.vidUrls, eventEndpointDetailed.vidUrls) &&
        Objects.equals(this.image, eventEndpointDetailed.image) &&
        Objects.equals(this.date, eventEndpointDetailed.date) &&
        Objects.equals(this.slug, eventEndpointDetailed.slug) &&
        Objects.equals(this.type, eventEndpointDetailed.type) &&
        Objects.equals(this.description, eventEndpointDetailed.description) &&
        Objects.equals(this.webcastLive, eventEndpointDetailed.webcastLive) &&
        Objects.equals(this.location, eventEndpointDetailed.location) &&
        Objects.equals(this.datePrecision, eventEndpointDetailed.datePrecision) &&
        Objects.equals(this.responseMode, eventEndpointDetailed.responseMode) &&
        Objects.equals(this.duration, eventEndpointDetailed.duration) &&
        Objects.equals(this.updates, eventEndpointDetailed.updates) &&
        Objects.equals(this.lastUpdated, eventEndpointDetailed.lastUpdated) &&
        Objects.equals(this.agencies, eventEndpointDetailed.agencies) &&
        Objects.equals(this.launches, eventEndpointDetailed.launches) &&
        Objects.equals(this.expeditions, eventEndpointDetailed.expeditions) &&
        Objects.equals(this.spacestations, eventEndpointDetailed.spacestations) &&
        Objects.equals(this.program, eventEndpointDetailed.program) &&
        Objects.equals(this.astronauts, eventEndpointDetailed.astronauts);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal instances get equal hashes. The lists
    // are mutable and hashed by content, so changing one after the object is stored in a HashSet
    // or used as a HashMap key leaves it in the wrong bucket.
    return Objects.hash(id, url, name, infoUrls, vidUrls, image, date, slug, type, description, webcastLive, location, datePrecision, responseMode, duration, updates, lastUpdated, agencies, launches, expeditions, spacestations, program, astronauts);
  }

  @Override
  public String toString() {
    // Writes one "field: value" line per field in declaration order. Each value passes through
    // toIndentedString so that nested multi-line output stays aligned under its field name.
    StringBuilder sb = new StringBuilder();
    sb.append("class EventEndpointDetailed {\n");
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    infoUrls: ").append(toIndentedString(infoUrls)).append("\n");
    sb.append("    vidUrls: ").append(toIndentedString(vidUrls)).append("\n");
    sb.append("    image: ").append(toIndentedString(image)).append("\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    slug: ").append(toIndentedString(slug)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    description: ").append(toIndentedString(description)).append("\n");
    sb.append("    webcastLive: ").append(toIndentedString(webcastLive)).append("\n");
    sb.append("    location: ").append(toIndentedString(location)).append("\n");
    sb.append("    datePrecision: ").append(toIndentedString(datePrecision)).append("\n");
    sb.append("    responseMode: ").append(toIndentedString(responseMode)).append("\n");
    sb.append("    duration: ").append(toIndentedString(duration)).append("\n");
    sb.append("    updates: ").append(toIndentedString(updates)).append("\n");
    sb.append("    lastUpdated: ").append(toIndentedString(lastUpdated)).append("\n");
    sb.append("    agencies: ").append(toIndentedString(agencies)).append("\n");
    sb.append("    launches: ").append(toIndentedString(launches)).append("\n");
    sb.append("    expeditions: ").append(toIndentedString(expeditions)).append("\n");
    sb.append("    spacestations: ").append(toIndentedString(spacestations)).append("\n");
    sb.append("    program: ").append(toIndentedString(program)).append("\n");
    sb.append("    astronauts: ").append(toIndentedString(astronauts)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of making the toString call throw.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after every newline. A nested value printing "class X {\n    a: 1\n}"
    // becomes "class X {\n        a: 1\n    }", so its body sits one level deeper and its closing
    // brace lines up under the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
