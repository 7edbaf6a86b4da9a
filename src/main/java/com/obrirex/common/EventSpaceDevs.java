package com.obrirex.common;

import java.util.ArrayList;

/**
 * A page of upcoming space events from the Launch Library 2 API, with the fields the list and the
 * event screen show.
 */
public class EventSpaceDevs {

    public ArrayList<Result> results;

    public static class Result {
        public String name;
        /**
         * Event time, "yyyy-MM-dd'T'HH:mm:ss'Z'" (UTC).
         */
        public String date;
        public String description;
        public String video_url;
        public Image image;
        public Type type;
        public DatePrecision date_precision;
        public ArrayList<VidUrl> vid_urls;
        public ArrayList<InfoUrl> info_urls;
        public ArrayList<Update> updates;
    }

    public static class Image {
        public String image_url;
        public String thumbnail_url;
    }

    public static class Type {
        public String name;
    }

    /**
     * How exact the date is; lower ids are finer (second, minute, hour ... year).
     */
    public static class DatePrecision {
        public int id;
    }

    public static class VidUrl {
        public String title;
        public String url;
        public Type type;
        public Language language;
    }

    public static class InfoUrl {
        public String title;
        public String url;
        public Type type;
        public Language language;
    }

    public static class Language {
        public String code;
    }

    public static class Update {
        public String comment;
        public String created_by;
        public String created_on;
        public String info_url;
    }
}
