package com.obrirex.common;

/**
 * A two-line element set as the TLE servers send it: name line and the two element lines.
 */
public class Tle {
    public String description;
    public String line1;
    public String line2;

    public Tle() {
    }
}
