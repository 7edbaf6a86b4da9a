/*
 * Holds three string lists (satellite names, first element lines, second element lines) that Gson
 * fills from one downloaded JSON object.
 */
package com.obrirex.common;

import java.util.ArrayList;

public class TleData {

    public ArrayList<String> satName;
    public ArrayList<String> tleLine1;
    public ArrayList<String> tleLine2;

	public TleData() {
		this.satName  = new ArrayList<String>();
		this.tleLine1 = new ArrayList<String>();
		this.tleLine2 = new ArrayList<String>();
	}
}
