package com.obrirex.common;

/**
 * One row of the sightings list: a pass, flare, object rise/set, launch, event, or a header or
 * placeholder row. The type prefix tells which (ISS, Iridium, CS@, XR@, MD@, AR@, NS@, PL@, EV@,
 * LC@, ER@10DAYS, ER@QUOTA, NO@SAT). Stored in the list cache with Gson.
 */
public class NewListItem {
    public String listIndex;
    public String dispDay;
    public String dispTime;
    public String dispTimeEnd;
    public String type;
    public String norad;
    public String info;
    public Double magnitude;
    public Double startDirection;
    public Double maxDirection;
    public Double endDirection;
    public Double elevation;
    public Double startAlt;
    public Double endAlt;
    public double progress;
    public Integer weatherIcon;
    public Integer quality;
    public Integer passType;
    public Long time;
    public Long timeEnd;
    public Long sunUp;
    public Long sunDown;
    public boolean isHeader;
    public Event event;
    public Launch launch;

    public NewListItem() {
    }
}
