/*
 * Holds computed flares as seven parallel lists that the constructor creates empty; entry i of
 * every list belongs to the same flare, so all lists must be appended together.
 */
package com.obrirex.issdetector.iridium.local;

import java.util.ArrayList;

public class IridiumListItem {
	public ArrayList<String> type;	
	public ArrayList<Double> magnitude;	
	public ArrayList<Long> time;
	public ArrayList<Double> julianTime;
	
	public ArrayList<Double> positionX;
	public ArrayList<Double> positionY;
	public ArrayList<Double> positionZ;
	
	public IridiumListItem(){
		type = new ArrayList<String>();
		magnitude = new ArrayList<Double>();
		time = new ArrayList<Long>();
		julianTime = new ArrayList<Double>();
		positionX = new ArrayList<Double>();
		positionY = new ArrayList<Double>();
		positionZ = new ArrayList<Double>();
	}
}
