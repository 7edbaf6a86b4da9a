/*
 * Holds one detailed agency record as Gson reads it from and writes it to JSON, with each field
 * tied to a snake_case key through @SerializedName and each getter annotated with Swagger @Schema
 * for an OpenAPI schema. Values get in three ways: Gson filling fields directly, JavaBean setters,
 * or fluent methods that assign a value and return the same instance so calls can be chained. The
 * two list fields start as empty ArrayLists and the mode string starts as "normal". Every other
 * field starts null, so callers must expect null from most getters. equals, hashCode and toString
 * all walk the same full field set, so adding a field means updating all three along with its
 * accessors.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable and without locking: every method reads or writes fields directly, so an instance shared
 * between threads needs outside synchronization.
 */
public class AgencyDetailed {
  /**
   * Starts as "normal". The class has only the implicit no-argument constructor, so Gson runs this
   * initializer, and a payload without response_mode leaves this value in place; no method in this
   * class assigns it afterward.
   */
  @SerializedName("response_mode")
  private String responseMode = "normal";

  /**
   * id, url and parent, like responseMode, have a getter but no setter or fluent method here, so
   * their values come only from deserialization or stay null.
   */
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("abbrev")
  private String abbrev = null;

  /**
   * Typed as AgencyType, so Gson decodes the nested "type" JSON value using that class's own field
   * mapping.
   */
  @SerializedName("type")
  private AgencyType type = null;

  @SerializedName("featured")
  private Boolean featured = null;

  /**
   * Starts as an empty list, not null, so addCountryItem works on a fresh instance; country or
   * setCountry can later replace it with any list, including null.
   */
  @SerializedName("country")
  private List<Country> country = new ArrayList<>();

  @SerializedName("description")
  private String description = null;

  @SerializedName("administrator")
  private String administrator = null;

  @SerializedName("founding_year")
  private Integer foundingYear = null;

  @SerializedName("launchers")
  private String launchers = null;

  @SerializedName("spacecraft")
  private String spacecraft = null;

  @SerializedName("parent")
  private String parent = null;

  /**
   * image, logo and socialLogo each use their own wrapper type, so Gson decodes each nested JSON
   * value by that type's mapping.
   */
  @SerializedName("image")
  private AllOfAgencyDetailedImage image = null;

  @SerializedName("logo")
  private AllOfAgencyDetailedLogo logo = null;

  @SerializedName("social_logo")
  private AllOfAgencyDetailedSocialLogo socialLogo = null;

  /**
   * The launch and landing counters below are boxed Integers: null means no value was given, and
   * equals, hashCode and toString treat it as different from 0.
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

  @SerializedName("consecutive_successful_landings")
  private Integer consecutiveSuccessfulLandings = null;

  @SerializedName("successful_landings")
  private Integer successfulLandings = null;

  @SerializedName("failed_landings")
  private Integer failedLandings = null;

  @SerializedName("attempted_landings")
  private Integer attemptedLandings = null;

  @SerializedName("successful_landings_spacecraft")
  private Integer successfulLandingsSpacecraft = null;

  @SerializedName("failed_landings_spacecraft")
  private Integer failedLandingsSpacecraft = null;

  @SerializedName("attempted_landings_spacecraft")
  private Integer attemptedLandingsSpacecraft = null;

  @SerializedName("successful_landings_payload")
  private Integer successfulLandingsPayload = null;

  @SerializedName("failed_landings_payload")
  private Integer failedLandingsPayload = null;

  @SerializedName("attempted_landings_payload")
  private Integer attemptedLandingsPayload = null;

  @SerializedName("info_url")
  private String infoUrl = null;

  @SerializedName("wiki_url")
  private String wikiUrl = null;

  /**
   * Same empty-list start as country, so addSocialMediaLinksItem works on a fresh instance.
   */
  @SerializedName("social_media_links")
  private List<SocialMediaLink> socialMediaLinks = new ArrayList<>();

  /**
   * Formats one field value for toString: null becomes the text "null", and anything else uses its
   * own toString with every newline followed by four spaces, so a nested multi-line value lines up
   * under its field label. For example "class Country {\n    name: A\n}" becomes "class Country
   * {\n        name: A\n    }", pushing the inner line from four to eight spaces and the closing
   * brace to four.
   */
  private String toIndentedString(Object o) {
    // Checked first because calling toString on a null reference would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Fluent form of setAbbrev: assigns the value and returns this same instance, so calls chain, as
   * in new AgencyDetailed().abbrev(a).name(n). The other single-value fluent methods below follow
   * the same pattern and do no validation.
   */
  public AgencyDetailed abbrev(String abbrev) {
    this.abbrev = abbrev;
    return this;
  }

  /**
   * Appends to whatever list country holds at that moment, not a copy, so a caller that supplied
   * that list through country or setCountry sees the new item too. If country was set to null this
   * throws NullPointerException, and an unmodifiable list such as one from List.of throws
   * UnsupportedOperationException. The default ArrayList accepts duplicates and null items.
   */
  public AgencyDetailed addCountryItem(Country countryItem) {
    this.country.add(countryItem);
    return this;
  }

  /**
   * Same rules as addCountryItem, applied to socialMediaLinks.
   */
  public AgencyDetailed addSocialMediaLinksItem(SocialMediaLink socialMediaLinksItem) {
    this.socialMediaLinks.add(socialMediaLinksItem);
    return this;
  }

  public AgencyDetailed administrator(String administrator) {
    this.administrator = administrator;
    return this;
  }

  public AgencyDetailed attemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
    return this;
  }

  public AgencyDetailed attemptedLandingsPayload(Integer attemptedLandingsPayload) {
    this.attemptedLandingsPayload = attemptedLandingsPayload;
    return this;
  }

  public AgencyDetailed attemptedLandingsSpacecraft(Integer attemptedLandingsSpacecraft) {
    this.attemptedLandingsSpacecraft = attemptedLandingsSpacecraft;
    return this;
  }

  public AgencyDetailed consecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
    this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
    return this;
  }

  public AgencyDetailed consecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
    this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
    return this;
  }

  /**
   * Stores the given reference, not a copy: later changes the caller makes to that list show up
   * here and in equals and hashCode. Passing null makes a later addCountryItem throw.
   */
  public AgencyDetailed country(List<Country> country) {
    this.country = country;
    return this;
  }

  public AgencyDetailed description(String description) {
    this.description = description;
    return this;
  }

  /**
   * Two instances are equal only when they have exactly the same runtime class and every field
   * matches.
   */
  @Override
  public boolean equals(Object o) {
    // Fast path for comparing an instance with itself, skipping the field-by-field walk.
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof means an instance of a subclass never equals an
    // AgencyDetailed, which keeps the check symmetric in both directions.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgencyDetailed agencyDetailed = (AgencyDetailed) o;
    // Objects.equals treats two nulls as equal and a null against a value as unequal. Lists
    // compare element by element in order, so the same countries in a different order, or an empty
    // list against null, make two records unequal. The && chain stops at the first mismatch.
    return Objects.equals(this.responseMode, agencyDetailed.responseMode) &&
        Objects.equals(this.id, agencyDetailed.id) &&
        Objects.equals(this.url, agencyDetailed.url) &&
        Objects.equals(this.name, agencyDetailed.name) &&
        Objects.equals(this.abbrev, agencyDetailed.abbrev) &&
        Objects.equals(this.type, agencyDetailed.type) &&
        Objects.equals(this.featured, agencyDetailed.featured) &&
        Objects.equals(this.country, agencyDetailed.country) &&
        Objects.equals(this.description, agencyDetailed.description) &&
        Objects.equals(this.administrator, agencyDetailed.administrator) &&
        Objects.equals(this.foundingYear, agencyDetailed.foundingYear) &&
        Objects.equals(this.launchers, agencyDetailed.launchers) &&
        Objects.equals(this.spacecraft, agencyDetailed.spacecraft) &&
        Objects.equals(this.parent, agencyDetailed.parent) &&
        Objects.equals(this.image, agencyDetailed.image) &&
        Objects.equals(this.logo, agencyDetailed.logo) &&
        Objects.equals(this.socialLogo, agencyDetailed.socialLogo) &&
        Objects.equals(this.totalLaunchCount, agencyDetailed.totalLaunchCount) &&
        Objects.equals(this.consecutiveSuccessfulLaunches, agencyDetailed.consecutiveSuccessfulLaunches) &&
        Objects.equals(this.successfulLaunches, agencyDetailed.successfulLaunches) &&
        Objects.equals(this.failedLaunches, agencyDetailed.failedLaunches) &&
        Objects.equals(this.pendingLaunches, agencyDetailed.pendingLaunches) &&
        Objects.equals(this.consecutiveSuccessfulLandings, agencyDetailed.consecutiveSuccessfulLandings) &&
        Objects.equals(this.successfulLandings, agencyDetailed.successfulLandings) &&
        Objects.equals(this.failedLandings, agencyDetailed.failedLandings) &&
        Objects.equals(this.attemptedLandings, agencyDetailed.attemptedLandings) &&
        Objects.equals(this.successfulLandingsSpacecraft, agencyDetailed.successfulLandingsSpacecraft) &&
        Objects.equals(this.failedLandingsSpacecraft, agencyDetailed.failedLandingsSpacecraft) &&
        Objects.equals(this.attemptedLandingsSpacecraft, agencyDetailed.attemptedLandingsSpacecraft) &&
        Objects.equals(this.successfulLandingsPayload, agencyDetailed.successfulLandingsPayload) &&
        Objects.equals(this.failedLandingsPayload, agencyDetailed.failedLandingsPayload) &&
        Objects.equals(this.attemptedLandingsPayload, agencyDetailed.attemptedLandingsPayload) &&
        Objects.equals(this.infoUrl, agencyDetailed.infoUrl) &&
        Objects.equals(this.wikiUrl, agencyDetailed.wikiUrl) &&
        Objects.equals(this.socialMediaLinks, agencyDetailed.socialMediaLinks);
  }

  public AgencyDetailed failedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
    return this;
  }

  public AgencyDetailed failedLandingsPayload(Integer failedLandingsPayload) {
    this.failedLandingsPayload = failedLandingsPayload;
    return this;
  }

  public AgencyDetailed failedLandingsSpacecraft(Integer failedLandingsSpacecraft) {
    this.failedLandingsSpacecraft = failedLandingsSpacecraft;
    return this;
  }

  public AgencyDetailed failedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
    return this;
  }

  /**
   * Takes a boxed Boolean, so null is allowed and stays distinct from false.
   */
  public AgencyDetailed featured(Boolean featured) {
    this.featured = featured;
    return this;
  }

  public AgencyDetailed foundingYear(Integer foundingYear) {
    this.foundingYear = foundingYear;
    return this;
  }

  /**
   * Get abbrev
   * @return abbrev
  **/
  @Schema(description = "")

  public String getAbbrev() {
    return abbrev;
  }

  /**
   * Get administrator
   * @return administrator
  **/
  @Schema(description = "")

  public String getAdministrator() {
    return administrator;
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
   * Get attemptedLandingsPayload
   * @return attemptedLandingsPayload
  **/
  @Schema(description = "")

  public Integer getAttemptedLandingsPayload() {
    return attemptedLandingsPayload;
  }

  /**
   * Get attemptedLandingsSpacecraft
   * @return attemptedLandingsSpacecraft
  **/
  @Schema(description = "")

  public Integer getAttemptedLandingsSpacecraft() {
    return attemptedLandingsSpacecraft;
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
   * Get country
   * @return country
  **/
  @Schema(required = true, description = "")

  public List<Country> getCountry() {
    // Returns the live list, not a copy: adding or removing through it changes this record,
    // including its hashCode.
    return country;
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
   * Get failedLandings
   * @return failedLandings
  **/
  @Schema(description = "")

  public Integer getFailedLandings() {
    return failedLandings;
  }

  /**
   * Get failedLandingsPayload
   * @return failedLandingsPayload
  **/
  @Schema(description = "")

  public Integer getFailedLandingsPayload() {
    return failedLandingsPayload;
  }

  /**
   * Get failedLandingsSpacecraft
   * @return failedLandingsSpacecraft
  **/
  @Schema(description = "")

  public Integer getFailedLandingsSpacecraft() {
    return failedLandingsSpacecraft;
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
   * Get foundingYear
   * @return foundingYear
  **/
  @Schema(description = "")

  public Integer getFoundingYear() {
    return foundingYear;
  }

  /**
   * Get id
   * @return id
  **/
  @Schema(required = true, description = "")

  public Integer getId() {
    // Marked required in the schema, but nothing in this class checks it, so this returns null
    // when the JSON had no id.
    return id;
  }

  /**
   * Get image
   * @return image
  **/
  @Schema(required = true, description = "")

  public AllOfAgencyDetailedImage getImage() {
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
   * Get launchers
   * @return launchers
  **/
  @Schema(description = "")

  public String getLaunchers() {
    return launchers;
  }

  /**
   * Get logo
   * @return logo
  **/
  @Schema(required = true, description = "")

  public AllOfAgencyDetailedLogo getLogo() {
    return logo;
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
   * Get parent
   * @return parent
  **/
  @Schema(required = true, description = "")

  public String getParent() {
    return parent;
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
   * Get responseMode
   * @return responseMode
  **/
  @Schema(required = true, description = "")

  public String getResponseMode() {
    return responseMode;
  }

  /**
   * Get socialLogo
   * @return socialLogo
  **/
  @Schema(required = true, description = "")

  public AllOfAgencyDetailedSocialLogo getSocialLogo() {
    return socialLogo;
  }

  /**
   * Get socialMediaLinks
   * @return socialMediaLinks
  **/
  @Schema(required = true, description = "")

  public List<SocialMediaLink> getSocialMediaLinks() {
    // Live list, with the same sharing rules as getCountry.
    return socialMediaLinks;
  }

  /**
   * Get spacecraft
   * @return spacecraft
  **/
  @Schema(description = "")

  public String getSpacecraft() {
    return spacecraft;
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
   * Get successfulLandingsPayload
   * @return successfulLandingsPayload
  **/
  @Schema(description = "")

  public Integer getSuccessfulLandingsPayload() {
    return successfulLandingsPayload;
  }

  /**
   * Get successfulLandingsSpacecraft
   * @return successfulLandingsSpacecraft
  **/
  @Schema(description = "")

  public Integer getSuccessfulLandingsSpacecraft() {
    return successfulLandingsSpacecraft;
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
   * Get totalLaunchCount
   * @return totalLaunchCount
  **/
  @Schema(description = "")

  public Integer getTotalLaunchCount() {
    return totalLaunchCount;
  }

  /**
   * Get type
   * @return type
  **/
  @Schema(required = true, description = "")

  public AgencyType getType() {
    return type;
  }

  /**
   * Get url
   * @return url
  **/
  @Schema(required = true, description = "")

  public String getUrl() {
    return url;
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
   * Hashes the same fields as equals, so equal records give equal hashes. Because list contents
   * feed the hash, changing a list or any field while the record sits in a HashMap or HashSet
   * leaves it filed under a stale hash.
   */
  @Override
  public int hashCode() {
    // Objects.hash packs the fields into a varargs array and combines them with Arrays.hashCode,
    // which counts a null element as 0, so a record holding only defaults still hashes without
    // error. Field order matters: swapping two arguments changes the result.
    return Objects.hash(responseMode, id, url, name, abbrev, type, featured, country, description, administrator, foundingYear, launchers, spacecraft, parent, image, logo, socialLogo, totalLaunchCount, consecutiveSuccessfulLaunches, successfulLaunches, failedLaunches, pendingLaunches, consecutiveSuccessfulLandings, successfulLandings, failedLandings, attemptedLandings, successfulLandingsSpacecraft, failedLandingsSpacecraft, attemptedLandingsSpacecraft, successfulLandingsPayload, failedLandingsPayload, attemptedLandingsPayload, infoUrl, wikiUrl, socialMediaLinks);
  }

  public AgencyDetailed image(AllOfAgencyDetailedImage image) {
    this.image = image;
    return this;
  }

  public AgencyDetailed infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

  /**
   * Get featured
   * @return featured
  **/
  @Schema(description = "")

  public Boolean isFeatured() {
    // Named isFeatured but returns a boxed Boolean that may be null; unboxing it straight into a
    // boolean throws NullPointerException.
    return featured;
  }

  public AgencyDetailed launchers(String launchers) {
    this.launchers = launchers;
    return this;
  }

  public AgencyDetailed logo(AllOfAgencyDetailedLogo logo) {
    this.logo = logo;
    return this;
  }

  public AgencyDetailed name(String name) {
    this.name = name;
    return this;
  }

  public AgencyDetailed pendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
    return this;
  }

  /**
   * JavaBean setters: the same assignments as the fluent methods but returning nothing, for code
   * and tools that expect void set-prefixed methods. None of them validate, and each accepts null.
   */
  public void setAbbrev(String abbrev) {
    this.abbrev = abbrev;
  }

  public void setAdministrator(String administrator) {
    this.administrator = administrator;
  }

  public void setAttemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
  }

  public void setAttemptedLandingsPayload(Integer attemptedLandingsPayload) {
    this.attemptedLandingsPayload = attemptedLandingsPayload;
  }

  public void setAttemptedLandingsSpacecraft(Integer attemptedLandingsSpacecraft) {
    this.attemptedLandingsSpacecraft = attemptedLandingsSpacecraft;
  }

  public void setConsecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
    this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
  }

  public void setConsecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
    this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
  }

  /**
   * Same reference rules as country(List): the caller's list is kept, not copied.
   */
  public void setCountry(List<Country> country) {
    this.country = country;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setFailedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
  }

  public void setFailedLandingsPayload(Integer failedLandingsPayload) {
    this.failedLandingsPayload = failedLandingsPayload;
  }

  public void setFailedLandingsSpacecraft(Integer failedLandingsSpacecraft) {
    this.failedLandingsSpacecraft = failedLandingsSpacecraft;
  }

  public void setFailedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
  }

  public void setFeatured(Boolean featured) {
    this.featured = featured;
  }

  public void setFoundingYear(Integer foundingYear) {
    this.foundingYear = foundingYear;
  }

  public void setImage(AllOfAgencyDetailedImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  public void setLaunchers(String launchers) {
    this.launchers = launchers;
  }

  public void setLogo(AllOfAgencyDetailedLogo logo) {
    this.logo = logo;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
  }

  public void setSocialLogo(AllOfAgencyDetailedSocialLogo socialLogo) {
    this.socialLogo = socialLogo;
  }

  /**
   * Keeps the caller's list reference, as setCountry does; null here makes a later
   * addSocialMediaLinksItem throw.
   */
  public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
    this.socialMediaLinks = socialMediaLinks;
  }

  public void setSpacecraft(String spacecraft) {
    this.spacecraft = spacecraft;
  }

  public void setSuccessfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
  }

  public void setSuccessfulLandingsPayload(Integer successfulLandingsPayload) {
    this.successfulLandingsPayload = successfulLandingsPayload;
  }

  public void setSuccessfulLandingsSpacecraft(Integer successfulLandingsSpacecraft) {
    this.successfulLandingsSpacecraft = successfulLandingsSpacecraft;
  }

  public void setSuccessfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
  }

  public void setTotalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
  }

  public void setType(AgencyType type) {
    this.type = type;
  }

  public void setWikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
  }

  public AgencyDetailed socialLogo(AllOfAgencyDetailedSocialLogo socialLogo) {
    this.socialLogo = socialLogo;
    return this;
  }

  /**
   * Fluent counterpart of setSocialMediaLinks, with the same reference and null rules.
   */
  public AgencyDetailed socialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
    this.socialMediaLinks = socialMediaLinks;
    return this;
  }

  public AgencyDetailed spacecraft(String spacecraft) {
    this.spacecraft = spacecraft;
    return this;
  }

  public AgencyDetailed successfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
    return this;
  }

  public AgencyDetailed successfulLandingsPayload(Integer successfulLandingsPayload) {
    this.successfulLandingsPayload = successfulLandingsPayload;
    return this;
  }

  public AgencyDetailed successfulLandingsSpacecraft(Integer successfulLandingsSpacecraft) {
    this.successfulLandingsSpacecraft = successfulLandingsSpacecraft;
    return this;
  }

  public AgencyDetailed successfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
    return this;
  }

  /**
   * Builds a multi-line dump with one field per line in declaration order, each value passed
   * through toIndentedString so nulls print as null and nested objects stay indented.
   */
  @Override
  public String toString() {

    // Labels use the Java field names such as responseMode, not the JSON keys such as
    // response_mode, so this text is for reading and logging, not the wire format.
    String sb = "class AgencyDetailed {\n" +
        "    responseMode: " + toIndentedString(responseMode) + "\n" +
        "    id: " + toIndentedString(id) + "\n" +
        "    url: " + toIndentedString(url) + "\n" +
        "    name: " + toIndentedString(name) + "\n" +
        "    abbrev: " + toIndentedString(abbrev) + "\n" +
        "    type: " + toIndentedString(type) + "\n" +
        "    featured: " + toIndentedString(featured) + "\n" +
        "    country: " + toIndentedString(country) + "\n" +
        "    description: " + toIndentedString(description) + "\n" +
        "    administrator: " + toIndentedString(administrator) + "\n" +
        "    foundingYear: " + toIndentedString(foundingYear) + "\n" +
        "    launchers: " + toIndentedString(launchers) + "\n" +
        "    spacecraft: " + toIndentedString(spacecraft) + "\n" +
        "    parent: " + toIndentedString(parent) + "\n" +
        "    image: " + toIndentedString(image) + "\n" +
        "    logo: " + toIndentedString(logo) + "\n" +
        "    socialLogo: " + toIndentedString(socialLogo) + "\n" +
        "    totalLaunchCount: " + toIndentedString(totalLaunchCount) + "\n" +
        "    consecutiveSuccessfulLaunches: " + toIndentedString(consecutiveSuccessfulLaunches) + "\n" +
        "    successfulLaunches: " + toIndentedString(successfulLaunches) + "\n" +
        "    failedLaunches: " + toIndentedString(failedLaunches) + "\n" +
        "    pendingLaunches: " + toIndentedString(pendingLaunches) + "\n" +
        "    consecutiveSuccessfulLandings: " + toIndentedString(consecutiveSuccessfulLandings) + "\n" +
        "    successfulLandings: " + toIndentedString(successfulLandings) + "\n" +
        "    failedLandings: " + toIndentedString(failedLandings) + "\n" +
        "    attemptedLandings: " + toIndentedString(attemptedLandings) + "\n" +
        "    successfulLandingsSpacecraft: " + toIndentedString(successfulLandingsSpacecraft) + "\n" +
        "    failedLandingsSpacecraft: " + toIndentedString(failedLandingsSpacecraft) + "\n" +
        "    attemptedLandingsSpacecraft: " + toIndentedString(attemptedLandingsSpacecraft) + "\n" +
        "    successfulLandingsPayload: " + toIndentedString(successfulLandingsPayload) + "\n" +
        "    failedLandingsPayload: " + toIndentedString(failedLandingsPayload) + "\n" +
        "    attemptedLandingsPayload: " + toIndentedString(attemptedLandingsPayload) + "\n" +
        "    infoUrl: " + toIndentedString(infoUrl) + "\n" +
        "    wikiUrl: " + toIndentedString(wikiUrl) + "\n" +
        "    socialMediaLinks: " + toIndentedString(socialMediaLinks) + "\n" +
        "}";
    return sb;
  }

  /**
   * Like the other counter methods, accepts null, which puts the count back to unset rather than
   * zero.
   */
  public AgencyDetailed totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  /**
   * Keeps the given AgencyType reference, so later changes to that object show in this record and
   * in its equals and hashCode.
   */
  public AgencyDetailed type(AgencyType type) {
    this.type = type;
    return this;
  }

  /**
   * Like the rest, does no validation: any string, including null or one that is not a well-formed
   * URL, is stored as given.
   */
  public AgencyDetailed wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }
}
