package com.obrirex.issdetector;

/**
 * Extra and result keys of FetchAddressIntentService's reverse-geocoding request and answer.
 */
public final class Constants {
    public static final String RECEIVER = "com.obrirex.issdetector.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.obrirex.issdetector.LOCATION_DATA_EXTRA";
    public static final String RESULT_DATA_KEY = "com.obrirex.issdetector.RESULT_DATA_KEY";
    public static final String RESULT_DATA_LOCATION_KEY = "com.obrirex.issdetector.RESULT_DATA_LOCATION_KEY";
    public static final String RESULT_DATA_REGION_KEY = "com.obrirex.issdetector.RESULT_DATA_REGION_KEY";
    public static final String RESULT_DATA_COUNTRY_KEY = "com.obrirex.issdetector.RESULT_DATA_COUNTRY_KEY";

    private Constants() {
    }
}
