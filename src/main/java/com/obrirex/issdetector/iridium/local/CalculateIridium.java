/*
 * Finds Iridium flares for one observer using the syritec library and copies them into an
 * IridiumListItem. The setters only store inputs on fields: latitude, longitude and height for the
 * observer, TLE elements built from three parallel string lists, the search length and the day
 * option. runCalculations builds the sun, observer, unit preferences and model, asks a
 * FlaresComputer for flares starting at the day two hours before now, sorts them by flare date and
 * appends them to a new IridiumListItem. getIridiumList then returns that item.
 */
package com.obrirex.issdetector.iridium.local;

import android.util.Log;

import syritec.calendar.JulianCalendar;
import syritec.math.PolarVector;
import syritec.models.iridium.SyriTecModel;
import syritec.orbit.FlaresComputer;
import syritec.orbit.GroundObserver;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;
import syritec.orbit.planet.Sun;
import syritec.units.UnitFactory;
import syritec.units.UnitPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.vecmath.Tuple3d;

/**
 * Computes Iridium flares for one observer with the syritec library and flattens them into
 * an IridiumListItem. Set the location, elements and day option before calling runCalculations.
 */
public class CalculateIridium {

	static final String TAG = "IRI_LOCAL";
	
	/**
	 * Passed to getFlares as the search length; stays 8 unless setComputationLength is called.
	 */
	double computationLength = 8;
	double lat;
	double lng;
	double height;
	private boolean showIridiumDay;
	/**
	 * Raw collection of TwoLinesElement objects, null until setElements runs; both the computer
	 * and the logged count read it.
	 */
	Collection  elements;
	/**
	 * Null until a run finds at least one flare; a later run that finds none keeps the previous
	 * result.
	 */
	private IridiumListItem iridiumList;
	
	/**
	 * Latitude and longitude go from degrees to radians and height is kept unchanged as the vector
	 * length; returns null only if building the vector throws.
	 */
	private static PolarVector getObserverLocation(double latitude, double longitude, double height){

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
	
	private static JulianCalendar getStartDate(){
		Date date = new Date();
		// Steps back two hours before taking the date, then keeps only year, month and day with a
		// time of 0:00:01 in the default time zone. At 01:30 this gives the previous day; at 10:00
		// it gives the same day.
		date.setTime(System.currentTimeMillis()-1000 * 60*60*2);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		System.out.println(calendar.get(Calendar.YEAR));
		try{
			return new JulianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 1);
		}catch (Exception e) {
			return null;
		}
		
	}
	
    /**
     * Sorts in place by ascending Julian flare date and returns the same list; Collections.sort is
     * stable, so flares with equal dates keep their order from getFlares.
     */
    private static List sortResults(List flaresForDisplay) {
        Collections.sort(flaresForDisplay, new Comparator() {
          @Override
          public int compare(Object o1, Object o2) {
            FlarePass flare1 = (FlarePass) o1;
            FlarePass flare2 = (FlarePass) o2;
            if (flare1.getFlareDate() < flare2.getFlareDate()) {
              return -1;
            } else if (flare1.getFlareDate() > flare2.getFlareDate()) {
              return 1;
            }
            return 0;
          }
        });
      return flaresForDisplay;
    }
    
    
    public IridiumListItem getIridiumList(){
    	return iridiumList;
    }
    
    
    public void runCalculations(){
		

		//sun model
		Sun sun;
		//ground observer
		GroundObserver  observer;
		//model
		SyriTecModel model;
		//computer
		FlaresComputer computer;

		
		List flaresForDisplay= new ArrayList();

		try {
            // Constant parameters
	        final double offset = 10.0;
	        
            final double minHeight = Math.toRadians(offset);
            // 5 degrees in radians
            final double precision = 0.08726646259971647;
            final double nightHeight = Math.toRadians(-6);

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
	        observer = new GroundObserver(getObserverLocation(lat, lng, height), "Home");
	        model = new SyriTecModel(preferences);
	        // Create the flare computer model
	        double flarePrecision;

	        // With the day option the last FlaresComputer argument is π/2; otherwise it is -6
	        // degrees in radians, about -0.105.
	        if (showIridiumDay){
	        	flarePrecision = Math.PI/2;
	        }else{
	        	flarePrecision = nightHeight;
	        }
	        
	        computer = new FlaresComputer(observer, elements, sun, model, flarePrecision);
	        computer.setIgnoreNonMatchingElements(true);

	        long startTime = System.currentTimeMillis();
	        final ArrayList buffer = new ArrayList();

	        try {
	        	Log.d("IRIDIUM", "start calculation");
	        	// A NullPointerException here from an unset elements collection is caught and
	        	// logged below like any calculation error, so the list stays empty and no new
	        	// result is built.
	        	Log.d("IRIDIUM", "Number of sats: " + String.valueOf(elements.size()));
	        	flaresForDisplay = computer.getFlares(getStartDate(), computationLength, minHeight, precision, buffer);
	        	Log.d("IRIDIUM", "Found flares: " + String.valueOf(flaresForDisplay.size()));
	        	Log.d("IRIDIUM", "calc time: " + String.valueOf(((double)(System.currentTimeMillis() - startTime)/1000)));
	            flaresForDisplay = sortResults(flaresForDisplay);
	        } catch (final Exception e) {
	        	// a failed calculation leaves the flare list as it is
	        	Log.e(TAG, "Flare calculation failed", e);
	        } finally {
	            buffer.size();
	        }
	
			// An empty result leaves iridiumList untouched: null if no earlier run found flares,
			// otherwise that run's list.
			if(flaresForDisplay.size() > 0){
				int size = flaresForDisplay.size();
				iridiumList = new IridiumListItem();
				JulianCalendar gCal = new JulianCalendar();
				for (int i = 0; i < size; i++) {
					final FlarePass flare = (FlarePass) flaresForDisplay.get(i);
					gCal.setJulianDay(flare.getFlareDate());
					final Tuple3d pos = flare.getPosition();
					
					// All seven lists are appended together, so index i in each list refers to the
					// same flare.
					iridiumList.type.add(flare.getElementName());
					iridiumList.time.add(gCal.getTimeInMillis());
					iridiumList.julianTime.add(flare.getFlareDate());
					iridiumList.magnitude.add(flare.getMagnitude());
					
					iridiumList.positionX.add(pos.x);
					iridiumList.positionY.add(pos.y);
					iridiumList.positionZ.add(pos.z);
				}
			}
		} catch (NullPointerException e) {
			// missing input data skips the calculation
		}
    }
    
    
    public void setComputationLength(double length){
    	this.computationLength = length;
    }
    
    
    /**
     * Builds one TwoLinesElement per index of strName, so both line lists need at least as many
     * entries or an IndexOutOfBoundsException is thrown; an empty strName gives an empty
     * collection. Replaces any earlier elements.
     */
    public void setElements(ArrayList<String> strName, ArrayList<String> strLine1,ArrayList<String> strLine2){
		Collection elements = new ArrayList();
		final int numberOfElements = strName.size();
    	for (int i = 0; i < numberOfElements; i++) {
			elements.add(new TwoLinesElement(strName.get(i), strLine1.get(i), strLine2.get(i)));
		}
    	this.elements = elements;
    }
    
    
    public void setHeight(double oHeight) {
   		height = oHeight;
	 }
	
    public void setLat(double oLat) {
    	lat = oLat;
	 }
	
    public void setLng(double oLng) {
    	lng = oLng;
	 }
    
    public void setShowIridiumDay(boolean value){
    	this.showIridiumDay = value;
    }

}
