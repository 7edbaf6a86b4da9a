/*
 * Maps the Launch Library 2 upcoming-launch page onto public fields that Gson fills by name,
 * leaving any field the JSON lacks at null. The gson() builder adds a Date adapter so that net is
 * read from and written back to the same UTC text form, which lets a Result go into JSON and come
 * back whole.
 */
package com.obrirex.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A page of upcoming launches from the Launch Library 2 API, with the fields the list and the
 * launch screen show.
 */
public class LaunchSpaceDevs {

    /**
     * Null when the reply has no results array.
     */
    public ArrayList<Result> results;

    public static class Result {
        public String name;
        public String url;
        /**
         * No-earlier-than launch time.
         */
        public Date net;
        public Mission mission;
        public Image image;
        public Status status;
        public Pad pad;
    }

    public static class Mission {
        public String description;
        public ArrayList<VidURL> vid_urls;
        public ArrayList<InfoURL> info_urls;
    }

    public static class Image {
        public String image_url;
        public String thumbnail_url;
    }

    public static class Status {
        public String abbrev;
        public String name;
    }

    public static class Pad {
        public Location location;
        public String latitude;
        public String longitude;
    }

    public static class Location {
        public String name;
    }

    public static class VidURL {
        public String title;
        public String url;
        public Type type;
        public Language language;
    }

    public static class InfoURL {
        public String title;
        public String url;
        public Type type;
        public Language language;
    }

    public static class Type {
        public String name;
    }

    public static class Language {
        public String code;
    }

    /**
     * Gson that reads and writes dates as the API gives them: ISO 8601 in UTC,
     * e.g. 2024-05-01T12:30:00Z.
     */
    static Gson gson() {
        // A new Gson is built on every call. Its serializer and deserializer both use isoFormat,
        // so a Date written with toJson and read back with fromJson is the same to the whole
        // second.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) ->
                        new JsonPrimitive(isoFormat().format(date)))
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                    String text = json.getAsString();
                    try {
                        // The pattern has no field for fractions of a second, so they are cut off
                        // first: 2024-05-01T12:30:00.123Z becomes 2024-05-01T12:30:00Z.
                        return isoFormat().parse(text.replaceAll("\\.\\d+Z$", "Z"));
                    } catch (ParseException e) {
                        // A date that still cannot be read becomes null, so the rest of the page
                        // is still read.
                        return null;
                    }
                })
                .create();
    }

    private static SimpleDateFormat isoFormat() {
        // A fresh format is made on each call. Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale, and the UTC zone makes the literal 'Z' match the real offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
