/*
 * Reads the first Result element of a geocoding reply into a YahooGeocodeResult, copying the text
 * of five named children. Latitude and longitude are ignored. Neighborhood falls back to city, and
 * any failure yields null.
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

public class YahooXMLParser {

	public YahooGeocodeResult parseXmlResponse(final String yahooResponse) {

		final YahooGeocodeResult geocodeResult;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Entities are not expanded, and external ones are disabled where the parser supports
			// those features; otherwise parsing goes on without them.
			factory.setExpandEntityReferences(false);
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// not every parser supports these features
			}
			DocumentBuilder docb = factory.newDocumentBuilder();

			Document doc = docb.parse(new InputSource(new StringReader(
					yahooResponse)));

			NodeList listOfAdresses = doc.getElementsByTagName("Result");
			// Later Result elements are ignored. With no Result at all, item(0) is null and the
			// following getChildNodes call throws.
			Node whereResultNode = listOfAdresses.item(0);

			NodeList whereResultNodeChilds = whereResultNode.getChildNodes();

			geocodeResult = new YahooGeocodeResult();
			// Tag names match case-insensitively, so "City" and "CITY" both fill city. A later
			// duplicate replaces an earlier value.
			for (int i = 0; i < whereResultNodeChilds.getLength(); i++) {
				Node child = whereResultNodeChilds.item(i);
				// Only the first child's value is used. An empty element has no child and leaves
				// its field null.
				Node textNode = child.getFirstChild();

				if ("neighborhood".equalsIgnoreCase(child.getNodeName())
						&& (textNode != null)) {
					geocodeResult.neighborhood = textNode.getNodeValue();
				}

				if ("city".equalsIgnoreCase(child.getNodeName())
						&& (textNode != null)) {
					geocodeResult.city = textNode.getNodeValue();
				}

				if ("county".equalsIgnoreCase(child.getNodeName())
						&& (textNode != null)) {
					geocodeResult.county = textNode.getNodeValue();
				}

				if ("country".equalsIgnoreCase(child.getNodeName())
						&& (textNode != null)) {
					geocodeResult.country = textNode.getNodeValue();
				}

				if ("countrycode".equalsIgnoreCase(child.getNodeName())
						&& (textNode != null)) {
					geocodeResult.countrycode = textNode.getNodeValue();
				}
			}
			/*
			 * neighborhood is leeg, gebruk dan city
			 */

			if (geocodeResult.neighborhood == null) {
				// For example, city "A" with no neighborhood element gives neighborhood "A".
				geocodeResult.neighborhood = geocodeResult.city;
			}

			// An empty neighborhood also falls back to city. When city is null as well,
			// neighborhood stays null.
			if ("".equals(geocodeResult.neighborhood)) {
				geocodeResult.neighborhood = geocodeResult.city;
			}

		} catch (Exception e) {
			// Every failure, including a malformed reply or a missing Result, is printed and
			// turned into null, so callers must check for null.
			e.printStackTrace();
			return null;
		}
		return geocodeResult;
	}

}
