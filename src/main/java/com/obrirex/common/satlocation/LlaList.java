package com.obrirex.common.satlocation;

import java.util.ArrayList;

// this holds the points for each location (lat, lon, alt) and
// (posX, posY, posZ) which is the raw x, y, z values for the position
public class LlaList {
    /**
     * Each track method adds one entry to all six lists per time step, so equal indexes belong to
     * the same moment.
     */
    public ArrayList<Double> lat = new ArrayList<>();
    public ArrayList<Double> lng = new ArrayList<>();
    public ArrayList<Double> alt = new ArrayList<>();
    public ArrayList<Double> posX = new ArrayList<>();
    public ArrayList<Double> posY = new ArrayList<>();
    public ArrayList<Double> posZ = new ArrayList<>();
}
