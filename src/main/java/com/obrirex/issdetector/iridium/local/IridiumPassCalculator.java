/*
 * Computes Iridium flares for one observer using the syritec library in a single call that keeps
 * no state, and returns them as FlarePass objects sorted by flare date. nextPass builds the sun,
 * observer, unit preferences, model and FlaresComputer, then searches from the current UTC time
 * over compRange. A failure while setting these up returns an empty list.
 */
package com.obrirex.issdetector.iridium.local;

import android.text.format.Time;
import android.util.Log;

import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.models.iridium.SyriTecModel;
import syritec.orbit.FlaresComputer;
import syritec.orbit.GroundObserver;
import syritec.orbit.pass.FlarePass;
import syritec.orbit.planet.Sun;
import syritec.units.UnitFactory;
import syritec.units.UnitPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IridiumPassCalculator 
{
	public static final int IRIDIUM = 1;
	public static final int IRIDIUM_DAYTIME = 2;
	
	
	/**
	 * Same conversion as in CalculateIridium: degrees to radians for the angles, height kept as
	 * the vector length, and null if building the vector throws.
	 */
	private PolarVector getObserverLocation(double latitude, double longitude, double height){

		try{
			PolarVector loc = new PolarVector();
			loc.latitude = Math.toRadians(latitude);
			loc.longitude = Math.toRadians(longitude);
			loc.length = height;
			return loc;
    	} catch (Exception e){
			return null;
		}	
	}
	
	/**
	 * Current UTC time to the second, with fields as android.text.format.Time gives them. Unlike
	 * CalculateIridium, the search starts now, not at the start of the day. Returns null if
	 * JulianCalendar rejects the fields.
	 */
	private JulianCalendar getStartDate(){

		Time time = new Time(Time.TIMEZONE_UTC);
		time.setToNow();
		try{
			JulianCalendar jTime = new JulianCalendar(time.year, time.month, time.monthDay, time.hour, time.minute, time.second);
			return jTime;
		}catch (Exception e) {
			return null;
		}
		
	}
	

    /**
     * Sorts in place by ascending Julian flare date and returns the same list; ties keep their
     * order because Collections.sort is stable.
     */
    private List sortList(List resultList) {
        Collections.sort(resultList, new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            FlarePass pass1 = (FlarePass) o1;
            FlarePass pass2 = (FlarePass) o2;
            if (pass1.getFlareDate() < pass2.getFlareDate()) {
              return -1;
            } else if (pass1.getFlareDate() > pass2.getFlareDate()) {
              return 1;
            }
            return 0;
          }
        });
      return resultList;
    }
	
	
    /**
     * compRange is passed to getFlares as the search length, the role computationLength plays in
     * CalculateIridium; tle is handed to FlaresComputer as given.
     */
    public List<FlarePass> nextPass(int iridiumType, Collection tle, double lat, double lon, double alt, double compRange)
    {
    	List flaresForDisplay= new ArrayList();
    	
    	
    	final double offset = 10.0;
        
        final double minHeight = Math.toRadians(offset);
        // 5 degrees in radians
        final double precision = 0.08726646259971647;
        final double nightHeight = Math.toRadians(-6);
        
    	
    	//sun model
    	Sun sun;
    	//ground observer
    	GroundObserver  observer;
    	final FlaresComputer computer;
    	final ArrayList buffer;
	    // Setup has its own try so that computer and buffer are definitely assigned for the search
	    // block; any exception during setup returns the list, which is still empty.
	    try {

	            // Initialize all objects
		        // Measure unit factory and preferences
		        final UnitFactory unitFactory = UnitFactory.getInstance();
		        final UnitPreferences preferences = new UnitPreferences(unitFactory);
		        preferences.addCategory("altitude", 1, null);
		        preferences.addCategory("distance", 1,
		        		unitFactory.getUnit(1, "km"));
		        preferences.addCategory("angle", 3, null);
		        preferences.addCategory("duration", 2, null);
		        // Load Sun ephemerides
		        sun = new Sun();
		        // Load observer
		        observer = new GroundObserver(getObserverLocation(lat, lon, alt), "Home");
		        SyriTecModel model;
		        model = new SyriTecModel(preferences);
		        
		    	//create the flare computer model
		    	double flarePrecision;
		        // IRIDIUM_DAYTIME selects π/2 as the last FlaresComputer argument; IRIDIUM or any
		        // other value selects -6 degrees in radians.
		        if (iridiumType == IRIDIUM_DAYTIME)
		        	flarePrecision = Math.PI/2;
		        else 
		        	flarePrecision = nightHeight;
		        computer = new FlaresComputer(observer, tle, sun, model, flarePrecision);
		        computer.setIgnoreNonMatchingElements(true);
		        buffer = new ArrayList();
    	} catch (Exception e) {
			   return flaresForDisplay;
		}

	    try {
	    	double computationLength = compRange;
	    	
	    	flaresForDisplay = computer.getFlares(getStartDate(), computationLength, minHeight, precision, buffer);
	    	Log.d("Iridium", "number of sats: " + String.valueOf(tle.size()));
	    	Log.d("IRIDIUM", "Found flares: " + String.valueOf(flaresForDisplay.size()));
	    	
	    	flaresForDisplay = sortList(flaresForDisplay);
	    } catch (final Exception e) {
	    	// a failed calculation returns what was found so far
	    } finally {
	    	buffer.size();
	    }
			
		return flaresForDisplay;
    }

}
