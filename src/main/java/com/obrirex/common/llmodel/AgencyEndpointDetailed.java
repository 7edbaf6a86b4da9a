/*
 * Holds one agency record in the detailed response shape, mapping each JSON key to a field through
 * Gson's SerializedName and exposing getters that carry swagger Schema annotations for the
 * generated API documentation. Callers can fill an instance either through chainable methods that
 * return the same object or through void JavaBeans setters, and both write the same fields. Four
 * fields (responseMode, id, url and parent) have getters but no method here that assigns them, so
 * they get values only from their initializers or from Gson writing fields directly. equals,
 * hashCode and toString all cover the same full set of fields in the same order.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain mutable data holder with no validation: every field may be null, and no method checks
 * counts, URLs or required values before storing them.
 */
public class AgencyEndpointDetailed implements PolymorphicAgencyEndpoint{
  /**
   * Starts as "detailed" and no method in this class changes it, so an instance built in code
   * always reports that mode; Gson can still overwrite it from the response_mode key when
   * decoding.
   */
  @SerializedName("response_mode")
  private String responseMode = "detailed";

  /**
   * Nullable and settable only by Gson or reflection; note it takes part in equals and hashCode
   * like every other field, so two records with the same id but different details are not equal.
   */
  @SerializedName("id")
  private Integer id = null;

  /**
   * Like id, there is no setter or chainable method for this field, so code that builds instances
   * by hand leaves it null.
   */
  @SerializedName("url")
  private String url = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("abbrev")
  private String abbrev = null;

  /**
   * Reference to a separate AgencyType object rather than a string; its own equals decides whether
   * two agencies count as having the same type.
   */
  @SerializedName("type")
  private AgencyType type = null;

  /**
   * Boxed Boolean with three states: null means the value was never set or was absent from the
   * JSON, which is distinct from false.
   */
  @SerializedName("featured")
  private Boolean featured = null;

  /**
   * Starts as an empty ArrayList so addCountryItem can append straight away; country(...) and
   * setCountry replace this list, after which appends go to whatever list the caller supplied.
   */
  @SerializedName("country")
  private List<Country> country = new ArrayList<>();

  @SerializedName("description")
  private String description = null;

  @SerializedName("administrator")
  private String administrator = null;

  /**
   * Boxed Integer, so null marks an unknown year rather than zero.
   */
  @SerializedName("founding_year")
  private Integer foundingYear = null;

  @SerializedName("launchers")
  private String launchers = null;

  @SerializedName("spacecraft")
  private String spacecraft = null;

  /**
   * Schema marks this as required, yet it has no setter or chainable method, so it stays null
   * unless Gson fills it from the parent key.
   */
  @SerializedName("parent")
  private String parent = null;

  /**
   * Holds the image under one of the AllOf wrapper types; logo and socialLogo below follow the
   * same pattern with their own wrapper types.
   */
  @SerializedName("image")
  private AllOfAgencyEndpointDetailedImage image = null;

  @SerializedName("logo")
  private AllOfAgencyEndpointDetailedLogo logo = null;

  @SerializedName("social_logo")
  private AllOfAgencyEndpointDetailedSocialLogo socialLogo = null;

  /**
   * Launch counters are independent boxed Integers; nothing here keeps them consistent, so
   * successful plus failed plus pending need not add up to this total.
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

  /**
   * Landing counters come in three parallel groups (overall, spacecraft, payload), each with
   * consecutive, successful, failed or attempted counts stored separately and never derived from
   * one another.
   */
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
   * Initialized empty like the other lists so its add method works on a fresh instance without a
   * null check.
   */
  @SerializedName("social_media_links")
  private List<SocialMediaLink> socialMediaLinks = new ArrayList<>();

  /**
   * Element type is the serializer variant without manufacturer data, so these launcher entries
   * carry no nested manufacturer record.
   */
  @SerializedName("launcher_list")
  private List<LauncherConfigDetailedSerializerNoManufacturer> launcherList = new ArrayList<>();

  @SerializedName("spacecraft_list")
  private List<SpacecraftConfigDetailed> spacecraftList = new ArrayList<>();

  /**
   * Renders a nested value for toString so that its lines line up under the field name in the
   * enclosing block.
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      // Null fields print as the literal word null instead of throwing, since calling toString on
      // null would fail.
      return "null";
    }
    // Every newline gains four spaces: a value printing as "class X {\n    a: 1\n}" becomes "class
    // X {\n        a: 1\n    }", so its inner line sits at eight spaces and its closing brace at
    // four, one level inside the outer block.
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Chainable setters like this one assign the field and return the same instance, so calls can be
   * strung together, for example new AgencyEndpointDetailed().name(n).abbrev(a).
   */
  public AgencyEndpointDetailed abbrev(String abbrev) {
    this.abbrev = abbrev;
    return this;
  }

  /**
   * Appends to whatever list the field currently holds; if it was replaced with null this throws
   * NullPointerException, and if it was replaced with an unmodifiable list the add fails with
   * UnsupportedOperationException.
   */
  public AgencyEndpointDetailed addCountryItem(Country countryItem) {
    this.country.add(countryItem);
    return this;
  }

  /**
   * Same append rules as addCountryItem, applied to the launcher list.
   */
  public AgencyEndpointDetailed addLauncherListItem(LauncherConfigDetailedSerializerNoManufacturer launcherListItem) {
    this.launcherList.add(launcherListItem);
    return this;
  }

  /**
   * Duplicates are kept: adding the same link twice leaves two entries, and both count in equals
   * and hashCode.
   */
  public AgencyEndpointDetailed addSocialMediaLinksItem(SocialMediaLink socialMediaLinksItem) {
    this.socialMediaLinks.add(socialMediaLinksItem);
    return this;
  }

  /**
   * Appends to the spacecraft list under the same null and unmodifiable-list rules as the other
   * add methods.
   */
  public AgencyEndpointDetailed addSpacecraftListItem(SpacecraftConfigDetailed spacecraftListItem) {
    this.spacecraftList.add(spacecraftListItem);
    return this;
  }

  public AgencyEndpointDetailed administrator(String administrator) {
    this.administrator = administrator;
    return this;
  }

  public AgencyEndpointDetailed attemptedLandings(Integer attemptedLandings) {
    this.attemptedLandings = attemptedLandings;
    return this;
  }

  public AgencyEndpointDetailed attemptedLandingsPayload(Integer attemptedLandingsPayload) {
    this.attemptedLandingsPayload = attemptedLandingsPayload;
    return this;
  }

  public AgencyEndpointDetailed attemptedLandingsSpacecraft(Integer attemptedLandingsSpacecraft) {
    this.attemptedLandingsSpacecraft = attemptedLandingsSpacecraft;
    return this;
  }

  public AgencyEndpointDetailed consecutiveSuccessfulLandings(Integer consecutiveSuccessfulLandings) {
    this.consecutiveSuccessfulLandings = consecutiveSuccessfulLandings;
    return this;
  }

  public AgencyEndpointDetailed consecutiveSuccessfulLaunches(Integer consecutiveSuccessfulLaunches) {
    this.consecutiveSuccessfulLaunches = consecutiveSuccessfulLaunches;
    return this;
  }

  /**
   * Stores the caller's list reference without copying, so later changes made through either
   * reference show up in this object, including in its equals and hashCode.
   */
  public AgencyEndpointDetailed country(List<Country> country) {
    this.country = country;
    return this;
  }

  public AgencyEndpointDetailed description(String description) {
    this.description = description;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object always equals itself without comparing any fields.
    if (this == o) {
      return true;
    }
    // Uses getClass rather than instanceof, so a subclass instance never equals a plain
    // AgencyEndpointDetailed even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AgencyEndpointDetailed agencyEndpointDetailed = (AgencyEndpointDetailed) o;
    // Compares every field with the null-safe Objects.equals; lists compare element by element in
    // order, so [a, b] and [b, a] differ. Two freshly built instances are equal, since both hold
    // "detailed", all-null scalars and empty lists.
    return Objects.equals(this.responseMode, agencyEndpointDetailed.responseMode) &&
        Objects.equals(this.id, agencyEndpointDetailed.id) &&
        Objects.equals(this.url, agencyEndpointDetailed.url) &&
        Objects.equals(this.name, agencyEndpointDetailed.name) &&
        Objects.equals(this.abbrev, agencyEndpointDetailed.abbrev) &&
        Objects.equals(this.type, agencyEndpointDetailed.type) &&
        Objects.equals(this.featured, agencyEndpointDetailed.featured) &&
        Objects.equals(this.country, agencyEndpointDetailed.country) &&
        Objects.equals(this.description, agencyEndpointDetailed.description) &&
        Objects.equals(this.administrator, agencyEndpointDetailed.administrator) &&
        Objects.equals(this.foundingYear, agencyEndpointDetailed.foundingYear) &&
        Objects.equals(this.launchers, agencyEndpointDetailed.launchers) &&
        Objects.equals(this.spacecraft, agencyEndpointDetailed.spacecraft) &&
        Objects.equals(this.parent, agencyEndpointDetailed.parent) &&
        Objects.equals(this.image, agencyEndpointDetailed.image) &&
        Objects.equals(this.logo, agencyEndpointDetailed.logo) &&
        Objects.equals(this.socialLogo, agencyEndpointDetailed.socialLogo) &&
        Objects.equals(this.totalLaunchCount, agencyEndpointDetailed.totalLaunchCount) &&
        Objects.equals(this.consecutiveSuccessfulLaunches, agencyEndpointDetailed.consecutiveSuccessfulLaunches) &&
        Objects.equals(this.successfulLaunches, agencyEndpointDetailed.successfulLaunches) &&
        Objects.equals(this.failedLaunches, agencyEndpointDetailed.failedLaunches) &&
        Objects.equals(this.pendingLaunches, agencyEndpointDetailed.pendingLaunches) &&
        Objects.equals(this.consecutiveSuccessfulLandings, agencyEndpointDetailed.consecutiveSuccessfulLandings) &&
        Objects.equals(this.successfulLandings, agencyEndpointDetailed.successfulLandings) &&
        Objects.equals(this.failedLandings, agencyEndpointDetailed.failedLandings) &&
        Objects.equals(this.attemptedLandings, agencyEndpointDetailed.attemptedLandings) &&
        Objects.equals(this.successfulLandingsSpacecraft, agencyEndpointDetailed.successfulLandingsSpacecraft) &&
        Objects.equals(this.failedLandingsSpacecraft, agencyEndpointDetailed.failedLandingsSpacecraft) &&
        Objects.equals(this.attemptedLandingsSpacecraft, agencyEndpointDetailed.attemptedLandingsSpacecraft) &&
        Objects.equals(this.successfulLandingsPayload, agencyEndpointDetailed.successfulLandingsPayload) &&
        Objects.equals(this.failedLandingsPayload, agencyEndpointDetailed.failedLandingsPayload) &&
        Objects.equals(this.attemptedLandingsPayload, agencyEndpointDetailed.attemptedLandingsPayload) &&
        Objects.equals(this.infoUrl, agencyEndpointDetailed.infoUrl) &&
        Objects.equals(this.wikiUrl, agencyEndpointDetailed.wikiUrl) &&
        Objects.equals(this.socialMediaLinks, agencyEndpointDetailed.socialMediaLinks) &&
        Objects.equals(this.launcherList, agencyEndpointDetailed.launcherList) &&
        Objects.equals(this.spacecraftList, agencyEndpointDetailed.spacecraftList);
  }

  /**
   * Chainable setters for the failure counters accept any Integer, including null and negative
   * values, without checks.
   */
  public AgencyEndpointDetailed failedLandings(Integer failedLandings) {
    this.failedLandings = failedLandings;
    return this;
  }

  public AgencyEndpointDetailed failedLandingsPayload(Integer failedLandingsPayload) {
    this.failedLandingsPayload = failedLandingsPayload;
    return this;
  }

  public AgencyEndpointDetailed failedLandingsSpacecraft(Integer failedLandingsSpacecraft) {
    this.failedLandingsSpacecraft = failedLandingsSpacecraft;
    return this;
  }

  public AgencyEndpointDetailed failedLaunches(Integer failedLaunches) {
    this.failedLaunches = failedLaunches;
    return this;
  }

  public AgencyEndpointDetailed featured(Boolean featured) {
    this.featured = featured;
    return this;
  }

  public AgencyEndpointDetailed foundingYear(Integer foundingYear) {
    this.foundingYear = foundingYear;
    return this;
  }

  /**
   * Getters here return the stored field as is; the Schema annotation only feeds API documentation
   * and adds nothing at runtime.
   */
  @Schema(description = "")
  public String getAbbrev() {
    return abbrev;
  }

  @Schema(description = "")
  public String getAdministrator() {
    return administrator;
  }

  @Schema(description = "")
  public Integer getAttemptedLandings() {
    return attemptedLandings;
  }

  @Schema(description = "")
  public Integer getAttemptedLandingsPayload() {
    return attemptedLandingsPayload;
  }

  @Schema(description = "")
  public Integer getAttemptedLandingsSpacecraft() {
    return attemptedLandingsSpacecraft;
  }

  @Schema(description = "")
  public Integer getConsecutiveSuccessfulLandings() {
    return consecutiveSuccessfulLandings;
  }

  @Schema(description = "")
  public Integer getConsecutiveSuccessfulLaunches() {
    return consecutiveSuccessfulLaunches;
  }

  /**
   * Marked required for documentation only; the getter can still return an empty list, or null
   * after setCountry(null).
   */
  @Schema(required = true, description = "")
  public List<Country> getCountry() {
    return country;
  }

  @Schema(description = "")
  public String getDescription() {
    return description;
  }

  @Schema(description = "")
  public Integer getFailedLandings() {
    return failedLandings;
  }

  @Schema(description = "")
  public Integer getFailedLandingsPayload() {
    return failedLandingsPayload;
  }

  @Schema(description = "")
  public Integer getFailedLandingsSpacecraft() {
    return failedLandingsSpacecraft;
  }

  @Schema(description = "")
  public Integer getFailedLaunches() {
    return failedLaunches;
  }

  @Schema(description = "")
  public Integer getFoundingYear() {
    return foundingYear;
  }

  /**
   * Can return null even though the schema calls it required, because nothing in this class
   * ensures a value is present.
   */
  @Schema(required = true, description = "")
  public Integer getId() {
    return id;
  }

  /**
   * Get image
   * 
   * @return image
   **/
  @Schema(required = true, description = "")
  public AllOfAgencyEndpointDetailedImage getImage() {
    // Returns the stored wrapper object itself, so changes made to it are seen by this record too.
    return image;
  }

  @Schema(description = "")
  public String getInfoUrl() {
    return infoUrl;
  }

  /**
   * Get launcherList
   * 
   * @return launcherList
   **/
  @Schema(required = true, description = "")
  public List<LauncherConfigDetailedSerializerNoManufacturer> getLauncherList() {
    // Returns the live internal list, not a copy, so adding to the result changes this object
    // directly.
    return launcherList;
  }

  @Schema(description = "")
  public String getLaunchers() {
    return launchers;
  }

  /**
   * Get logo
   * 
   * @return logo
   **/
  @Schema(required = true, description = "")
  public AllOfAgencyEndpointDetailedLogo getLogo() {
    return logo;
  }

  @Schema(required = true, description = "")
  public String getName() {
    return name;
  }

  /**
   * Read-only from this class's point of view, because no method here writes the parent field.
   */
  @Schema(required = true, description = "")
  public String getParent() {
    return parent;
  }

  @Schema(description = "")
  public Integer getPendingLaunches() {
    return pendingLaunches;
  }

  /**
   * Returns "detailed" unless Gson has written a different value into the field.
   */
  @Schema(required = true, description = "")
  public String getResponseMode() {
    return responseMode;
  }

  /**
   * Get socialLogo
   * 
   * @return socialLogo
   **/
  @Schema(required = true, description = "")
  public AllOfAgencyEndpointDetailedSocialLogo getSocialLogo() {
    return socialLogo;
  }

  /**
   * Get socialMediaLinks
   * 
   * @return socialMediaLinks
   **/
  @Schema(required = true, description = "")
  public List<SocialMediaLink> getSocialMediaLinks() {
    return socialMediaLinks;
  }

  @Schema(description = "")
  public String getSpacecraft() {
    return spacecraft;
  }

  /**
   * Get spacecraftList
   * 
   * @return spacecraftList
   **/
  @Schema(required = true, description = "")
  public List<SpacecraftConfigDetailed> getSpacecraftList() {
    return spacecraftList;
  }

  @Schema(description = "")
  public Integer getSuccessfulLandings() {
    return successfulLandings;
  }

  @Schema(description = "")
  public Integer getSuccessfulLandingsPayload() {
    return successfulLandingsPayload;
  }

  @Schema(description = "")
  public Integer getSuccessfulLandingsSpacecraft() {
    return successfulLandingsSpacecraft;
  }

  @Schema(description = "")
  public Integer getSuccessfulLaunches() {
    return successfulLaunches;
  }

  @Schema(description = "")
  public Integer getTotalLaunchCount() {
    return totalLaunchCount;
  }

  /**
   * Get type
   * 
   * @return type
   **/
  @Schema(required = true, description = "")
  public AgencyType getType() {
    return type;
  }

  @Schema(required = true, description = "")
  public String getUrl() {
    return url;
  }

  @Schema(description = "")
  public String getWikiUrl() {
    return wikiUrl;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, which keeps equal objects with equal hashes;
    // because every field is mutable, changing one after the object is placed in a HashSet or used
    // as a HashMap key makes it unfindable there.
    return Objects.hash(responseMode, id, url, name, abbrev, type, featured, country, description, administrator, foundingYear, launchers, spacecraft, parent, image, logo, socialLogo, totalLaunchCount, consecutiveSuccessfulLaunches, successfulLaunches, failedLaunches, pendingLaunches, consecutiveSuccessfulLandings, successfulLandings, failedLandings, attemptedLandings, successfulLandingsSpacecraft, failedLandingsSpacecraft, attemptedLandingsSpacecraft, successfulLandingsPayload, failedLandingsPayload, attemptedLandingsPayload, infoUrl, wikiUrl, socialMediaLinks, launcherList, spacecraftList);
  }

  public AgencyEndpointDetailed image(AllOfAgencyEndpointDetailedImage image) {
    this.image = image;
    return this;
  }

  public AgencyEndpointDetailed infoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
    return this;
  }

  /**
   * Returns the boxed Boolean, which may be null; unboxing it straight into a boolean condition
   * would throw NullPointerException.
   */
  @Schema(description = "")
  public Boolean isFeatured() {
    return featured;
  }

  /**
   * Replaces the whole launcher list with the caller's reference; previously added items are
   * dropped from this object.
   */
  public AgencyEndpointDetailed launcherList(List<LauncherConfigDetailedSerializerNoManufacturer> launcherList) {
    this.launcherList = launcherList;
    return this;
  }

  public AgencyEndpointDetailed launchers(String launchers) {
    this.launchers = launchers;
    return this;
  }

  public AgencyEndpointDetailed logo(AllOfAgencyEndpointDetailedLogo logo) {
    this.logo = logo;
    return this;
  }

  public AgencyEndpointDetailed name(String name) {
    this.name = name;
    return this;
  }

  public AgencyEndpointDetailed pendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
    return this;
  }

  /**
   * Void setters offer JavaBeans-style access to the same fields the chainable methods write, and
   * they behave the same apart from returning nothing.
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
   * Passing null here leaves country null, after which addCountryItem throws and toString prints
   * null for this field.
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

  public void setImage(AllOfAgencyEndpointDetailedImage image) {
    this.image = image;
  }

  public void setInfoUrl(String infoUrl) {
    this.infoUrl = infoUrl;
  }

  /**
   * Stores the given list by reference, with the same sharing behaviour as the chainable
   * launcherList method.
   */
  public void setLauncherList(List<LauncherConfigDetailedSerializerNoManufacturer> launcherList) {
    this.launcherList = launcherList;
  }

  public void setLaunchers(String launchers) {
    this.launchers = launchers;
  }

  public void setLogo(AllOfAgencyEndpointDetailedLogo logo) {
    this.logo = logo;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPendingLaunches(Integer pendingLaunches) {
    this.pendingLaunches = pendingLaunches;
  }

  public void setSocialLogo(AllOfAgencyEndpointDetailedSocialLogo socialLogo) {
    this.socialLogo = socialLogo;
  }

  /**
   * Replaces the social media list; the earlier list object is no longer referenced by this
   * instance.
   */
  public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
    this.socialMediaLinks = socialMediaLinks;
  }

  public void setSpacecraft(String spacecraft) {
    this.spacecraft = spacecraft;
  }

  /**
   * After this call the spacecraft list is whatever the caller passed, possibly null or
   * unmodifiable, which affects addSpacecraftListItem.
   */
  public void setSpacecraftList(List<SpacecraftConfigDetailed> spacecraftList) {
    this.spacecraftList = spacecraftList;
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

  /**
   * The type is stored as an object reference without copying, so later changes to that AgencyType
   * are seen by this record.
   */
  public void setType(AgencyType type) {
    this.type = type;
  }

  public void setWikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
  }

  /**
   * Chainable counterpart of setSocialLogo, storing the wrapper object unchanged.
   */
  public AgencyEndpointDetailed socialLogo(AllOfAgencyEndpointDetailedSocialLogo socialLogo) {
    this.socialLogo = socialLogo;
    return this;
  }

  /**
   * Like the other list-replacing methods, stores the reference given and discards the old list.
   */
  public AgencyEndpointDetailed socialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
    this.socialMediaLinks = socialMediaLinks;
    return this;
  }

  public AgencyEndpointDetailed spacecraft(String spacecraft) {
    this.spacecraft = spacecraft;
    return this;
  }

  /**
   * Chainable form of setSpacecraftList with the same reference-sharing rule.
   */
  public AgencyEndpointDetailed spacecraftList(List<SpacecraftConfigDetailed> spacecraftList) {
    this.spacecraftList = spacecraftList;
    return this;
  }

  public AgencyEndpointDetailed successfulLandings(Integer successfulLandings) {
    this.successfulLandings = successfulLandings;
    return this;
  }

  public AgencyEndpointDetailed successfulLandingsPayload(Integer successfulLandingsPayload) {
    this.successfulLandingsPayload = successfulLandingsPayload;
    return this;
  }

  public AgencyEndpointDetailed successfulLandingsSpacecraft(Integer successfulLandingsSpacecraft) {
    this.successfulLandingsSpacecraft = successfulLandingsSpacecraft;
    return this;
  }

  public AgencyEndpointDetailed successfulLaunches(Integer successfulLaunches) {
    this.successfulLaunches = successfulLaunches;
    return this;
  }

  @Override
  public String toString() {
    // Builds a multi-line block with one four-space-indented line per field in declaration order;
    // lists print through ArrayList's bracketed toString, and toIndentedString indents any nested
    // line breaks.
    return "class AgencyEndpointDetailed {\n" +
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
        "    launcherList: " + toIndentedString(launcherList) + "\n" +
        "    spacecraftList: " + toIndentedString(spacecraftList) + "\n" +
        "}";
  }

  /**
   * Sets only the total; the other launch counters are left unchanged and are not recalculated.
   */
  public AgencyEndpointDetailed totalLaunchCount(Integer totalLaunchCount) {
    this.totalLaunchCount = totalLaunchCount;
    return this;
  }

  /**
   * Chainable counterpart of setType; null is accepted and clears the type.
   */
  public AgencyEndpointDetailed type(AgencyType type) {
    this.type = type;
    return this;
  }

  /**
   * Stores the wiki address as given, without parsing or checking its format.
   */
  public AgencyEndpointDetailed wikiUrl(String wikiUrl) {
    this.wikiUrl = wikiUrl;
    return this;
  }
}
