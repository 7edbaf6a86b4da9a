package com.obrirex.common;

/**
 * The kinds of objects a list calculation looks for; each flag switches one detector on.
 */
public class DetectionSet {
    public boolean iss;
    public boolean iridium;
    public boolean chinese;
    public boolean xtraSats;
    public boolean radioSats;
    public boolean mediaSats;
    public boolean starlinkSats;
    public boolean naturalSats;
    public boolean planets;
    public boolean events;
    public boolean launches;

    public DetectionSet() {
    }
}
