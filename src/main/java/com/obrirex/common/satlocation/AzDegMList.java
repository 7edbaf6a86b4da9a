/*
 * Six public Double lists and no methods; nothing keeps their sizes equal, so matching entries by
 * index relies on callers appending in step.
 */
package com.obrirex.common.satlocation;

import java.util.ArrayList;

public class AzDegMList {
    public ArrayList<Double> az 	= new ArrayList<>();
    public ArrayList<Double> deg 	= new ArrayList<>();
    public ArrayList<Double> m = new ArrayList<>();

    public ArrayList<Double> ra 	= new ArrayList<>();
    public ArrayList<Double> dec 	= new ArrayList<>();
    public ArrayList<Double> dst 	= new ArrayList<>();
}
