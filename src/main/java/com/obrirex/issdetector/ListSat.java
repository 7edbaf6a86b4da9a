/*
 * Plain holder for one satellite entry: names, catalogue identifiers, transmitter text, standard
 * magnitude and detection state, set once in the constructor.
 */
package com.obrirex.issdetector;

class ListSat {
    public String name;
    public String altName;
    public String norad;
    public String intcode;
    public String transmitters;
    public int detectionState;
    public double stdMag;
    private String listIndex;
    public ListSat(String listIndex, String name, String altName, String norad, String intcode, String transmitters, Double magnitude, Integer detection) {
        this.listIndex = listIndex;
        this.name = name;
        this.altName = altName;
        this.norad = norad;
        this.intcode = intcode;
        this.transmitters = transmitters;
        // magnitude and detection are unboxed here, so a null for either throws
        // NullPointerException.
        this.stdMag = magnitude;
        this.detectionState = detection;
    }
}
