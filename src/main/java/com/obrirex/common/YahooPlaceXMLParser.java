/*
 * Parses a geocoding XML reply into a YahooPlaceGeocodeResult. It builds a DOM without entity
 * expansion, takes the first Result element, and copies the text of matching child elements into
 * the result's fields. It then fills a missing neighborhood from city. Any failure on the way ends
 * in null rather than a thrown exception.
 */
package com.obrirex.common;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class YahooPlaceXMLParser {

    public YahooPlaceGeocodeResult parseXmlResponse(final String yahooResponse) {

	final YahooPlaceGeocodeResult geocodeResult;
	try {
	    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    // Entity references are left unexpanded, and external entities are switched off where the
	    // parser offers those features. A parser that lacks them still parses, without those
	    // settings.
	    factory.setExpandEntityReferences(false);
	    try {
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    } catch (final ParserConfigurationException ignored) {
		// not every parser supports these features
	    }
	    final DocumentBuilder docb = factory.newDocumentBuilder();

	    // A null reply makes the StringReader constructor throw, and the outer catch turns that
	    // into a null result.
	    final Document doc = docb.parse(new InputSource(new StringReader(
		    yahooResponse)));

	    final NodeList listOfAdresses = doc.getElementsByTagName("Result");
	    // Only the first Result is read. If there is none, item(0) is null and the next call
	    // throws, so the method returns null.
	    final Node whereResultNode = listOfAdresses.item(0);

	    final NodeList whereResultNodeChilds = whereResultNode
		    .getChildNodes();

	    geocodeResult = new YahooPlaceGeocodeResult();
	    // Only direct children are visited. Whitespace text nodes and unknown tags match no name
	    // and are skipped, and a repeated tag overwrites the earlier value.
	    for (int i = 0; i < whereResultNodeChilds.getLength(); i++) {
		final Node child = whereResultNodeChilds.item(i);
		// The value comes from the first child only. An element whose first child is another
		// element gives null, and an empty element is skipped because it has no child.
		final Node textNode = child.getFirstChild();

		if ("latitude".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.latitude = textNode.getNodeValue();
		}

		if ("longitude".equalsIgnoreCase(child.getNodeName())
			&& (textNode != null)) {
		    geocodeResult.longitude = textNode.getNodeValue();
		}

		if ("neighborhood".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.neighborhood = textNode.getNodeValue();
		}

		if ("city".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.city = textNode.getNodeValue();
		}

		if ("county".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.county = textNode.getNodeValue();
		}

		if ("country".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.country = textNode.getNodeValue();
		}

		if ("countrycode".equalsIgnoreCase(child.getNodeName()) && (textNode != null)) {
		    geocodeResult.countrycode = textNode.getNodeValue();
		}
	    }
	    /*
	     * neighborhood is leeg, gebruk dan city
	     */

	    if (geocodeResult.neighborhood == null) {
		// For example, a reply with a city but no neighborhood element ends with neighborhood
		// equal to that city.
		geocodeResult.neighborhood = geocodeResult.city;
	    }

	    // An empty neighborhood also falls back to city. If city is null too, neighborhood stays
	    // null and the rest of the result is kept.
	    if ("".equals(geocodeResult.neighborhood)) {
		geocodeResult.neighborhood = geocodeResult.city;
	    }

	} catch (final Exception e) {
	    e.printStackTrace();
	    return null;
	}
	return geocodeResult;
    }

}
