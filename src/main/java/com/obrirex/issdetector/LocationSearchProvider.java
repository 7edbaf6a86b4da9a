/*
 * Recent-query suggestions provider for location search. Its authority depends on whether the
 * package name contains "pro".
 */
package com.obrirex.issdetector;

import android.content.SearchRecentSuggestionsProvider;

public class LocationSearchProvider extends SearchRecentSuggestionsProvider {
	private static final String packageName = ISSDetectorActivity.packageName;
	private static final String PREFS = packageName + "_preferences";
	public final static String AUTHORITY = packageName.contains("pro") ? "com.obrirex.issdetector.pro.LocationSearchProvider" :
		"com.obrirex.issdetector.LocationSearchProvider";
	public final static int MODE = DATABASE_MODE_QUERIES;

	public LocationSearchProvider ()
	{
		// The base provider requires setupSuggestions in the constructor, before any query reaches
		// it.
		setupSuggestions(AUTHORITY, MODE);
	}
}
