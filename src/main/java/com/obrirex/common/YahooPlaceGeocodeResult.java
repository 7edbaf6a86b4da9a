/*
 * Holds coordinates and place parts as the raw text of the reply's XML elements, and formats them
 * into one dash-separated line.
 */
package com.obrirex.common;

public class YahooPlaceGeocodeResult {
	public String latitude;
	public String longitude;
	public String neighborhood;
	public String city;
	public String county;
	public String country;
	public String countrycode;

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("YahooLocation:");

		// Latitude and longitude stay strings, so they are printed as received and must be parsed
		// by any caller that needs numbers. A null field is left out, which shifts every later
		// part one position to the left.
		if (latitude != null) {
			builder.append("-").append(latitude);
		}
		if (longitude != null) {
			builder.append("-").append(longitude);
		}

		if (neighborhood != null) {
			builder.append("-").append(neighborhood);
		}
		if (city != null) {
			builder.append("-").append(city);
		}
		if (county != null) {
			builder.append("-").append(county);
		}
		if (country != null) {
			builder.append("-").append(country);
		}
		if (countrycode != null) {
			builder.append("-").append(countrycode);
		}
		return builder.toString();
	}

}
