/*
 * Nine public lists, each created empty by the constructor, so callers can add entries at once
 * without null checks. Nothing in this class keeps the lists the same length, so code that reads
 * them by a shared index must add to every list together.
 */
package com.obrirex.common;

import java.util.ArrayList;

public class RadioListItem {

     public ArrayList<String> listIndex;
     public ArrayList<String> name;
     public ArrayList<String> altName;
     public ArrayList<String> norad;
     public ArrayList<String> intcode;
     public ArrayList<Integer> detectionState;
     public ArrayList<String> transmitters;
     public ArrayList<Double> stdMag;
     public ArrayList<String> possible24h;

    public RadioListItem() {
        listIndex = new ArrayList<>();
        name = new ArrayList<>();
        altName = new ArrayList<>();
        norad = new ArrayList<>();
        intcode = new ArrayList<>();
        detectionState = new ArrayList<>();
        transmitters = new ArrayList<>();
        stdMag = new ArrayList<>();
        possible24h = new ArrayList<>();
    }

}
