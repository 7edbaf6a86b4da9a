package com.obrirex.common;

import android.content.Context;
import android.os.Build;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers: date formatting (Joda patterns), compass points, the ";"-terminated list format
 * of the preferences, grid locator and a few place and device helpers.
 */
public class Utility {

    /**
     * Radix of the stored form of extension expiry times (see encode/decode).
     */
    public static final int range = 36;

    private static final String[] WIND = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE",
            "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    /**
     * UK postcode area (the leading letters) to its county or region.
     */
    private static final String UK_AREAS = "AB=Aberdeenshire;AL=Hertfordshire;B=West Midlands;BA=Somerset;"
            + "BB=Lancashire;BD=West Yorkshire;BH=Dorset;BL=Greater Manchester;BN=East Sussex;BR=Greater London;"
            + "BS=Bristol;BT=Northern Ireland;CA=Cumbria;CB=Cambridgeshire;CF=South Glamorgan;CH=Cheshire;"
            + "CM=Essex;CO=Essex;CR=Greater London;CT=Kent;CV=West Midlands;CW=Cheshire;DA=Kent;DD=Angus;"
            + "DE=Derbyshire;DG=Dumfries and Galloway;DH=County Durham;DL=County Durham;DN=South Yorkshire;"
            + "DT=Dorset;DY=West Midlands;E=Greater London;EC=Greater London;EH=Midlothian;EN=Hertfordshire;"
            + "EX=Devon;FK=Stirlingshire;FY=Lancashire;G=Lanarkshire;GL=Gloucestershire;GU=Surrey;GY=Guernsey;"
            + "HA=Greater London;HD=West Yorkshire;HG=North Yorkshire;HP=Buckinghamshire;HR=Herefordshire;"
            + "HS=Outer Hebrides;HU=East Riding of Yorkshire;HX=West Yorkshire;IG=Essex;IM=Isle of Man;"
            + "IP=Suffolk;IV=Highland;JE=Jersey;KA=Ayrshire;KT=Surrey;KW=Highland;KY=Fife;L=Merseyside;"
            + "LA=Lancashire;LD=Powys;LE=Leicestershire;LL=Gwynedd;LN=Lincolnshire;LS=West Yorkshire;"
            + "LU=Bedfordshire;M=Greater Manchester;ME=Kent;MK=Buckinghamshire;ML=Lanarkshire;N=Greater London;"
            + "NE=Tyne and Wear;NG=Nottinghamshire;NN=Northamptonshire;NP=Gwent;NR=Norfolk;NW=Greater London;"
            + "OL=Greater Manchester;OX=Oxfordshire;PA=Renfrewshire;PE=Cambridgeshire;PH=Perthshire;PL=Devon;"
            + "PO=Hampshire;PR=Lancashire;RG=Berkshire;RH=Surrey;RM=Essex;S=South Yorkshire;SA=West Glamorgan;"
            + "SE=Greater London;SG=Hertfordshire;SK=Cheshire;SL=Berkshire;SM=Greater London;SN=Wiltshire;"
            + "SO=Hampshire;SP=Wiltshire;SR=Tyne and Wear;SS=Essex;ST=Staffordshire;SW=Greater London;"
            + "SY=Shropshire;TA=Somerset;TD=Scottish Borders;TF=Shropshire;TN=Kent;TQ=Devon;TR=Cornwall;"
            + "TS=North Yorkshire;TW=Greater London;UB=Greater London;W=Greater London;WA=Cheshire;"
            + "WC=Greater London;WD=Hertfordshire;WF=West Yorkshire;WN=Greater Manchester;WR=Worcestershire;"
            + "WS=West Midlands;WV=West Midlands;YO=North Yorkshire;ZE=Shetland;";
    private static HashMap<String, String> ukAreas;

    /**
     * RFC 3339 local time with offset, e.g. 2024-05-01T21:03:10.000+02:00.
     */
    public static String formatDate(long millis) {
        return formatDate(millis, "yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
    }

    public static String formatDate(long millis, String pattern) {
        return DateTimeFormat.forPattern(pattern).print(millis);
    }

    public static String formatDate(long millis, String pattern, Locale locale) {
        return DateTimeFormat.forPattern(pattern).withLocale(locale).print(millis);
    }

    public static String formatDate(long millis, String pattern, DateTimeZone zone) {
        return DateTimeFormat.forPattern(pattern).withZone(zone).print(millis);
    }

    /**
     * Compass point (16 points, N, NNE ... NNW) of an azimuth in degrees.
     */
    public static String degToWind(Locale locale, double deg) {
        double d = ((deg % 360) + 360) % 360;
        return WIND[(int) Math.round(d / 22.5) % 16];
    }

    /**
     * Splits a ";"-terminated list ("100;200;") into its entries; "" gives an empty list.
     */
    public static ArrayList<String> stringDecoder(String list) {
        ArrayList<String> entries = new ArrayList<>();
        if (list == null) {
            return entries;
        }
        for (String entry : list.split(";")) {
            if (entry.length() > 0) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * As stringDecoder, for whole numbers; entries that are no number are left out.
     */
    public static ArrayList<Integer> stringIntDecoder(String list) {
        ArrayList<Integer> entries = new ArrayList<>();
        for (String entry : stringDecoder(list)) {
            try {
                entries.add(Integer.valueOf(entry.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return entries;
    }

    /**
     * Joins entries into the ";"-terminated form that stringDecoder reads.
     */
    public static String stringBuilder(ArrayList<String> entries) {
        StringBuilder list = new StringBuilder();
        for (String entry : entries) {
            list.append(entry).append(";");
        }
        return list.toString();
    }

    /**
     * Replaces digits of other scripts (e.g. Arabic-Indic) with ASCII digits.
     */
    public static String nonArabic(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c) && (c < '0' || c > '9')) {
                out.append((char) ('0' + Character.digit(c, 10)));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Six-character Maidenhead grid locator of a place, e.g. JO59ix.
     */
    public static String toMaidenhead(double lat, double lng) {
        double lon = lng + 180;
        double la = lat + 90;
        lon = Math.min(Math.max(lon, 0), 359.9999);
        la = Math.min(Math.max(la, 0), 179.9999);
        char[] grid = new char[6];
        grid[0] = (char) ('A' + (int) (lon / 20));
        grid[1] = (char) ('A' + (int) (la / 10));
        grid[2] = (char) ('0' + (int) ((lon % 20) / 2));
        grid[3] = (char) ('0' + (int) (la % 10));
        grid[4] = (char) ('a' + (int) ((lon % 2) * 12));
        grid[5] = (char) ('a' + (int) ((la % 1) * 24));
        return new String(grid);
    }

    /**
     * Stored form of an extension's expiry time: the millisecond value in base range, reversed.
     */
    public static String encode(long time, int range) {
        return new StringBuilder(Long.toString(time, range)).reverse().toString();
    }

    /**
     * Reads what encode wrote; anything unreadable gives 0, a time long past.
     */
    public static long decode(String stored, int range) {
        try {
            return Long.parseLong(new StringBuilder(stored.trim()).reverse().toString(), range);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * A region found by a geocoder may hold several names joined by '"' (e.g.
     * municipality"county); the first one given is kept.
     */
    public static String regionCorrectionList(String region) {
        if (region == null) {
            return "";
        }
        for (String part : region.split("\"")) {
            String name = part.trim();
            if (name.length() > 0 && !name.equals("null")) {
                return name;
            }
        }
        return region.trim();
    }

    public static boolean isKindle() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Whether the device's compass may be used; Kindle devices have none.
     */
    public static boolean isKindleCompass() {
        return !isKindle();
    }

    /**
     * The video id of a YouTube address (watch?v=, youtu.be/, /embed/, /live/), or the text itself
     * when it holds no such address.
     */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            return "";
        }
        String id = url;
        int v = url.indexOf("v=");
        if (v >= 0 && url.contains("youtube")) {
            id = url.substring(v + 2);
        } else {
            for (String marker : new String[]{"youtu.be/", "/embed/", "/live/", "/shorts/"}) {
                int m = url.indexOf(marker);
                if (m >= 0) {
                    id = url.substring(m + marker.length());
                    break;
                }
            }
        }
        return id.split("[?&#/]")[0];
    }

    /**
     * County or region of a UK postcode, from its area letters; "Other" when unknown.
     */
    public static String mapUkPostalToCounty(String postalCode) {
        if (ukAreas == null) {
            HashMap<String, String> areas = new HashMap<>();
            for (String entry : UK_AREAS.split(";")) {
                String[] kv = entry.split("=");
                areas.put(kv[0], kv[1]);
            }
            ukAreas = areas;
        }
        if (postalCode != null) {
            String area = postalCode.trim().toUpperCase(Locale.ENGLISH).replaceAll("^([A-Z]{1,2}).*$", "$1");
            String county = ukAreas.get(area);
            if (county != null) {
                return county;
            }
        }
        return "Other";
    }

    /**
     * Time zone id of the device, e.g. Europe/Oslo.
     */
    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }
}
