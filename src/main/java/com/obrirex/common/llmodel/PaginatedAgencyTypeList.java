/*
 * Holds one page of agency type results as Gson reads it from JSON: a count, next and previous
 * link strings, and the results list. Chainable methods and void setters fill the same four
 * fields, which equals, hashCode and toString also read. Nothing here ties count to the size of
 * results.
 */
package com.obrirex.common.llmodel;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * PaginatedAgencyTypeList
 */
public class PaginatedAgencyTypeList {
  @SerializedName("count")
  private Integer count = null;

  @SerializedName("next")
  private String next = null;

  @SerializedName("previous")
  private String previous = null;

  /**
   * Starts as an empty list so addResultsItem can append on a fresh page; results(...) and
   * setResults store the caller's list by reference.
   */
  @SerializedName("results")
  private List<AgencyType> results = new ArrayList<>();

  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents the nested results text by four spaces after each line break; null prints as "null".
    return o.toString().replace("\n", "\n    ");
  }

  /**
   * Appends in place, so it fails if results was set to null or to an unmodifiable list.
   */
  public PaginatedAgencyTypeList addResultsItem(AgencyType resultsItem) {
    this.results.add(resultsItem);
    return this;
  }

  public PaginatedAgencyTypeList count(Integer count) {
    this.count = count;
    return this;
  }

   /**
   * Get count
   * 
   * @return count
  **/
  @Schema(example = "123", required = true, description = "")
  public Integer getCount() {
    return count;
  }

   /**
   * Get next
   * 
   * @return next
  **/
  @Schema(example = "http://api.example.org/accounts/?offset=400&limit=100", description = "")
  public String getNext() {
    // Going by the schema examples, previous at offset=200 and next at offset=400 with limit=100
    // place the current page at offset 300, one limit step from each neighbour.
    return next;
  }

   /**
   * Get previous
   * 
   * @return previous
  **/
  @Schema(example = "http://api.example.org/accounts/?offset=200&limit=100", description = "")
  public String getPrevious() {
    return previous;
  }

   /**
   * Get results
   * 
   * @return results
  **/
  @Schema(required = true, description = "")
  public List<AgencyType> getResults() {
    return results;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Exact class match is required, so subclasses never compare equal.
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    PaginatedAgencyTypeList paginatedAgencyTypeList = (PaginatedAgencyTypeList) o;
    // Two pages are equal only when count, both links and results (element by element, in order)
    // all match, with null equal to null.
    return Objects.equals(this.count, paginatedAgencyTypeList.count) &&
        Objects.equals(this.next, paginatedAgencyTypeList.next) &&
        Objects.equals(this.previous, paginatedAgencyTypeList.previous) &&
        Objects.equals(this.results, paginatedAgencyTypeList.results);
  }

  @Override
  public int hashCode() {
    // Same four fields as equals, so equal pages hash alike; mutating results changes the hash.
    return Objects.hash(count, next, previous, results);
  }

  public PaginatedAgencyTypeList next(String next) {
    this.next = next;
    return this;
  }

  public PaginatedAgencyTypeList previous(String previous) {
    this.previous = previous;
    return this;
  }

  public PaginatedAgencyTypeList results(List<AgencyType> results) {
    this.results = results;
    return this;
  }

  public void setCount(Integer count) {
    this.count = count;
  }

  public void setNext(String next) {
    this.next = next;
  }

  public void setPrevious(String previous) {
    this.previous = previous;
  }

  public void setResults(List<AgencyType> results) {
    this.results = results;
  }

  @Override
  public String toString() {
    String sb = "class PaginatedAgencyTypeList {\n" +
        "    count: " + toIndentedString(count) + "\n" +
        "    next: " + toIndentedString(next) + "\n" +
        "    previous: " + toIndentedString(previous) + "\n" +
        "    results: " + toIndentedString(results) + "\n" +
        "}";
    return sb;
  }
}
