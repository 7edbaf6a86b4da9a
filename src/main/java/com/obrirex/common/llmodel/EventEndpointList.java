/*
 * Represents the compact ("list") form of an event, mapped field by field to JSON keys through
 * Gson's @SerializedName. It holds identity, links, image, date and its precision, type,
 * description, webcast flag, location and duration, but none of the related records the detailed
 * form carries. It is filled through void setters or through chaining methods that assign a field
 * and return this; addInfoUrlsItem and addVidUrlsItem append to the lists it holds. Lists start
 * empty and other fields start null, except responseMode, which starts as "list". equals, hashCode
 * and toString all cover the same 15 fields.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.OffsetDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Its fields match the first fifteen of EventEndpointDetailed in name, JSON key and order. The
 * difference is that image and datePrecision use list-specific types.
 */
public class EventEndpointList implements PolymorphicEventsEndpoint {
  /**
   * id, url and duration have getters but no setter or fluent method here. They stay null unless
   * the field is written directly, as reflective deserialization does.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("info_urls")
  private List<InfoURL> infoUrls = new ArrayList<InfoURL>();

  @SerializedName("vid_urls")
  private List<VidURL> vidUrls = new ArrayList<VidURL>();

  @SerializedName("image")
  private AllOfEventEndpointListImage image = null;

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
  private AllOfEventEndpointListDatePrecision datePrecision = null;

  /**
   * Starts as "list", the value that tells this shape apart from the detailed one. No method here
   * assigns it, and equals and hashCode include it.
   */
  @SerializedName("response_mode")
  private String responseMode = "list";

  @SerializedName("duration")
  private String duration = null;

  /**
   * Appends to whichever list the field holds at call time, keeping duplicates. After
   * infoUrls(list) or setInfoUrls(list), that is the caller's own list, which gets mutated. If the
   * field was set to null, the add throws NullPointerException.
   */
  public EventEndpointList addInfoUrlsItem(InfoURL infoUrlsItem) {
    infoUrls.add(infoUrlsItem);
    return this;
  }

  public EventEndpointList addVidUrlsItem(VidURL vidUrlsItem) {
    vidUrls.add(vidUrlsItem);
    return this;
  }

  public EventEndpointList date(OffsetDateTime date) {
    this.date = date;
    return this;
  }

  public EventEndpointList datePrecision(AllOfEventEndpointListDatePrecision datePrecision) {
    this.datePrecision = datePrecision;
    return this;
  }

  public EventEndpointList description(String description) {
    this.description = description;
    return this;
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
  public AllOfEventEndpointListDatePrecision getDatePrecision() {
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
   * Get id
   * @return id
  **/
  @Schema(description = "", required = true)
  public Integer getId() {
    return id;
  }

   /**
   * Get image
   * @return image
  **/
  @Schema(description = "", required = true)
  public AllOfEventEndpointListImage getImage() {
    return image;
  }

   /**
   * Get infoUrls
   * @return infoUrls
  **/
  @Schema(description = "", required = true)
  public List<InfoURL> getInfoUrls() {
    // Returns the live list rather than a copy, so edits through the result change this object and
    // its equals and hashCode.
    return infoUrls;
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
   * Get responseMode
   * @return responseMode
  **/
  @Schema(description = "", required = true)
  public String getResponseMode() {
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
   * Get type
   * @return type
  **/
  @Schema(description = "", required = true)
  public EventType getType() {
    return type;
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

  public EventEndpointList image(AllOfEventEndpointListImage image) {
    this.image = image;
    return this;
  }

  /**
   * Stores the reference as given, without copying, and returns this for chaining. Passing null
   * here makes a later addInfoUrlsItem throw.
   */
  public EventEndpointList infoUrls(List<InfoURL> infoUrls) {
    this.infoUrls = infoUrls;
    return this;
  }

   /**
   * Get webcastLive
   * @return webcastLive
  **/
  @Schema(description = "")
  public Boolean isWebcastLive() {
    // The boxed result is null until set, so unboxing it into a primitive boolean can throw
    // NullPointerException.
    return webcastLive;
  }

  public EventEndpointList location(String location) {
    this.location = location;
    return this;
  }

  public EventEndpointList name(String name) {
    this.name = name;
    return this;
  }

  public void setDate(OffsetDateTime date) {
    this.date = date;
  }

  public void setDatePrecision(AllOfEventEndpointListDatePrecision datePrecision) {
    this.datePrecision = datePrecision;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setImage(AllOfEventEndpointListImage image) {
    this.image = image;
  }

  public void setInfoUrls(List<InfoURL> infoUrls) {
    this.infoUrls = infoUrls;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSlug(String slug) {
    this.slug = slug;
  }

  public void setType(EventType type) {
    this.type = type;
  }

  public void setVidUrls(List<VidURL> vidUrls) {
    this.vidUrls = vidUrls;
  }

  public void setWebcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
  }

  public EventEndpointList slug(String slug) {
    this.slug = slug;
    return this;
  }

  public EventEndpointList type(EventType type) {
    this.type = type;
    return this;
  }

  public EventEndpointList vidUrls(List<VidURL> vidUrls) {
    this.vidUrls = vidUrls;
    return this;
  }

  public EventEndpointList webcastLive(Boolean webcastLive) {
    this.webcastLive = webcastLive;
    return this;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass check means an EventEndpointDetailed with identical shared fields is never
    // equal to an instance of this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EventEndpointList eventEndpointList = (EventEndpointList) o;
    // Objects.equals treats two nulls as equal and compares the url lists element by element in
    // order, so reordered links make two instances unequal.
    return Objects.equals(this.id, eventEndpointList.id) &&
        Objects.equals(this.url, eventEndpointList.url) &&
        Objects.equals(this.name, eventEndpointList.name) &&
        Objects.equals(this.infoUrls, eventEndpointList.infoUrls) &&
        Objects.equals(this.vidUrls, eventEndpointList.vidUrls) &&
        Objects.equals(this.image, eventEndpointList.image) &&
        Objects.equals(this.date, eventEndpointList.date) &&
        Objects.equals(this.slug, eventEndpointList.slug) &&
        Objects.equals(this.type, eventEndpointList.type) &&
        Objects.equals(this.description, eventEndpointList.description) &&
        Objects.equals(this.webcastLive, eventEndpointList.webcastLive) &&
        Objects.equals(this.location, eventEndpointList.location) &&
        Objects.equals(this.datePrecision, eventEndpointList.datePrecision) &&
        Objects.equals(this.responseMode, eventEndpointList.responseMode) &&
        Objects.equals(this.duration, eventEndpointList.duration);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields equals compares, keeping equal instances' hashes equal. Mutating a
    // list after storing the object as a hash key leaves it in the wrong bucket.
    return Objects.hash(id, url, name, infoUrls, vidUrls, image, date, slug, type, description, webcastLive, location, datePrecision, responseMode, duration);
  }

  @Override
  public String toString() {
    // Writes one "field: value" line per field in declaration order, each value indented through
    // toIndentedString.
    StringBuilder sb = new StringBuilder();
    sb.append("class EventEndpointList {\n");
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
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline, so a nested value printing "a {\n    b\n}" becomes
    // "a {\n        b\n    }" and stays under its label. A null field prints as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
