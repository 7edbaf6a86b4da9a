package com.obrirex.issdetector;

import java.util.ArrayList;

// Data container class for all TLE's
public class TleData {
    public ArrayList<String> satName = new ArrayList<>();
    public ArrayList<String> tleLine1 = new ArrayList<>();
    public ArrayList<String> tleLine2 = new ArrayList<>();

    public TleData() {
        // Constructor
    }
}
