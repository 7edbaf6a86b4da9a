/*
 * Turns a free-text address into a YahooPlaceGeocodeResult by filling a query URL, fetching it
 * with HttpHelper and handing the reply text to YahooPlaceXMLParser.
 */
package com.obrirex.common;

import android.net.Uri;

public class YahooPlaceGeoCoder {

    private static final String YAHOO_API_BASE_URL = "http://where.yahooapis.com/geocode?q=%1$s&locale=NL_nl&gflags=R";

    private HttpHelper httpHelper;
    private YahooPlaceXMLParser xmlParser;

    public YahooPlaceGeoCoder() {
	this.httpHelper = new HttpHelper();
	this.xmlParser = new YahooPlaceXMLParser();
    }

    public YahooPlaceGeocodeResult geoCode(final String address) {
	// Uri.encode percent-escapes the address before it replaces %1$s, so "a b,c" becomes
	// "a%20b%2Cc".
	final String yahooUrl = String.format(YAHOO_API_BASE_URL, Uri.encode(address));

	final String yahooXmlResponse = this.httpHelper.performGet(yahooUrl);

	// The parser returns null on any failure, and that null is passed straight back to the caller.
	final YahooPlaceGeocodeResult geocodeResult = this.xmlParser
		.parseXmlResponse(yahooXmlResponse);

	return geocodeResult;
    }

}
