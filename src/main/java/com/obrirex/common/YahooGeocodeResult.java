/*
 * Holds the place parts read from a geocoding reply and formats them into one line for logging.
 */
package com.obrirex.common;

public class YahooGeocodeResult {
	public String neighborhood;
	public String city;
	public String county;
	public String country;
	public String countrycode;

	/**
	 * Adds each non-null part after a dash in fixed order, so city "A" and country "B" give
	 * "YahooLocation:-A-B". An empty string still adds a lone dash.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("YahooLocation:");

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
