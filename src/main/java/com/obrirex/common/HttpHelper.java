package com.obrirex.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET (Yahoo geocoder, older details screen): the body as UTF-8 text, or null when the request fails or
 * the server does not answer 200 (the XML parser then gives null too).
 */
public class HttpHelper {

    public String performGet(final String url) {
	HttpURLConnection connection = null;
	try {
	    connection = (HttpURLConnection) new URL(url).openConnection();
	    connection.setConnectTimeout(15000);
	    connection.setReadTimeout(30000);
	    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
		return null;
	    }
	    final InputStream in = connection.getInputStream();
	    final ByteArrayOutputStream out = new ByteArrayOutputStream();
	    final byte[] buffer = new byte[8192];
	    for (int n; (n = in.read(buffer)) > 0;) {
		out.write(buffer, 0, n);
	    }
	    in.close();
	    return out.toString("UTF-8");
	} catch (final Exception e) {
	    e.printStackTrace();
	    return null;
	} finally {
	    if (connection != null) {
		connection.disconnect();
	    }
	}
    }

}
