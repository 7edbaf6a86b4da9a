package com.obrirex.common;

import java.util.ArrayList;

/**
 * The sightings list of the older list adapter, held as parallel lists: the entry at one position
 * of each list belongs to the same row. listIndex gives the row count. timeDifference is the
 * offset of the true time from the phone's clock, in milliseconds.
 */
public class ListItem {
    public ArrayList<String> listIndex = new ArrayList<String>();
    public ArrayList<String> type = new ArrayList<String>();
    public ArrayList<Double> magnitude = new ArrayList<Double>();
    public ArrayList<Double> elevation = new ArrayList<Double>();
    public ArrayList<Integer> passType = new ArrayList<Integer>();
    public ArrayList<Integer> weatherIcon = new ArrayList<Integer>();
    public ArrayList<Integer> quality = new ArrayList<Integer>();
    public ArrayList<Long> time = new ArrayList<Long>();
    public ArrayList<Long> timeEnd = new ArrayList<Long>();
    public ArrayList<Boolean> isHeader = new ArrayList<Boolean>();
    public long timeDifference = 0;

    public long getTimeDifference() {
        return timeDifference;
    }
}
