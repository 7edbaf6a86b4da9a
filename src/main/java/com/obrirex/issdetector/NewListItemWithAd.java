/*
 * A list entry holding every field of a NewListItem plus a NativeAd. The copy constructor copies
 * the item field by field, and nativeAd stays null until a caller sets it.
 */
package com.obrirex.issdetector;

import com.google.android.gms.ads.nativead.NativeAd;
import com.obrirex.common.NewListItem;

public class NewListItemWithAd extends NewListItem {
    public NativeAd nativeAd;

    public NewListItemWithAd() {

    }

    public NewListItemWithAd(NewListItem item) {
        // These are plain assignments, so object-typed fields end up shared with the source item
        // rather than duplicated.
        listIndex = item.listIndex;
        dispDay = item.dispDay;
        dispTime = item.dispTime;
        dispTimeEnd = item.dispTimeEnd;
        type = item.type;
        magnitude = item.magnitude;
        startDirection = item.startDirection;
        maxDirection = item.maxDirection;
        endDirection = item.endDirection;
        elevation = item.elevation;
        norad = item.norad;
        weatherIcon = item.weatherIcon;
        quality = item.quality;
        startAlt = item.startAlt;
        endAlt = item.endAlt;
        time = item.time;
        timeEnd = item.timeEnd;
        info = item.info;
        isHeader = item.isHeader;
        passType = item.passType;
        sunUp = item.sunUp;
        sunDown = item.sunDown;
        progress = item.progress;
        // event and launch are taken from the source only when this item's own field is still
        // null.
        if(event == null) {
            event = item.event;
        }
        if(launch == null) {
            launch = item.launch;
        }
    }
}
