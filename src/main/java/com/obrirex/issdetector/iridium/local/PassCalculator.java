/*
 * Predicts visible passes of one satellite for a ground observer, using the SGP4 propagator on the
 * satellite's TLE. nextPass scans seven days starting one hour back and bisects each crossing of
 * 15 degrees elevation into a rise and a set. Each pass is then classed by whether the observer is
 * in darkness and whether the satellite is outside the Earth's shadow at rise, center and set.
 * Partly lit passes are cut to their lit part by a second bisection, and a brightness is estimated
 * from the observer, satellite and sun positions. Passes that end after now, reach magnitude 0 or
 * brighter and peak at 10 degrees or more come back as PassItem objects.
 */
package com.obrirex.issdetector.iridium.local;

import android.content.Context;

import com.obrirex.common.Tle;
import com.obrirex.common.astro.TimeUtil;

import java.util.ArrayList;

import jsattrak.objects.AbstractSatellite;
import jsattrak.objects.GroundStation;
import jsattrak.objects.SatelliteTleSGP4;

import name.gano.astro.AER;
import name.gano.astro.MathUtils;
import name.gano.astro.bodies.Sun;
import name.gano.astro.time.Time;

import org.joda.time.DateTime;

public class PassCalculator 
{
	/**
	 * Pass classes used only inside nextPass; PASS_DAY and PASS_NIGHT passes are never stored.
	 */
	private static final int PASS_DAY = 1;
	private static final int PASS_NIGHT = 2;
	private static final int PASS_VISIBLE = 3;
	private static final int PASS_PARTIAL = 4;
	/**
	 * Type codes; nextPass writes ISS into every PassItem it returns.
	 */
	public static final int ISS = 1;
	public static final int IRIDIUM = 2;
	// mean earth radius in meters, used for the earth shadow test
	private static final double EARTH_RADIUS = 6371008.7714;
	private final Context context;

	public PassCalculator(Context context){
		this.context = context;
	}
	
	/**
	 * Returns an empty list when the TLE lines cannot be parsed; otherwise passes come in time
	 * order, because each is added when the scan reaches its set.
	 */
	public ArrayList<PassItem> nextPass(int satType, Tle satTle, double lat, double lon, double alt){
		//get tle

		ArrayList<PassItem> allPasses = new ArrayList<PassItem>();

		String line1 = satTle.line1;
		String line2 = satTle.line2;
		String line0 = satTle.description;
		double[] wsPos = {lat, lon, alt};
		Time startDate = new Time();
		// Starting one hour back lets a pass already in progress be found from its rise; passes
		// that ended before now are dropped by the isAfter test when storing.
		startDate.set(System.currentTimeMillis()-1000*60*60);
		double dJday = startDate.getJulianDate();
		GroundStation currentGroundStation = new GroundStation("Mobile", wsPos, startDate.getJulianDate());
		// only passes higher than 15 degrees count as rise and set
		currentGroundStation.setElevationConst(15.0);
		
		
		SatelliteTleSGP4 sgp4 = null;
		try {
			// The propagator is always named ISS; satTle.description is used only as
			// PassItem.name.
			sgp4 = new SatelliteTleSGP4("ISS", line1, line2);
			sgp4.setShowGroundTrack(false);
		} catch (Exception e) {
			e.printStackTrace();
			return allPasses;
		}
		
		// algorithm ---
		double iTime = dJday;
		// search the next 7 days
		double maxTime = iTime + 7;
		// 2 minute steps in days
		double intervalPrecisionJD = 0.001388888888888889;
		
		DateTime sunRiseVisible = new DateTime();
		DateTime sunSetVisible = new DateTime();
		double sunRiseVisibleAzimuth = 0;
		double sunRiseVisibleElevation = 0;
		double sunSetVisibleAzimuth = 0;
		double sunSetVisibleElevation = 0;
		
		
		// Sun takes a Modified Julian Date, the Julian date minus 2400000.5; every Sun below uses
		// the same conversion.
		Sun sun2 = new Sun(iTime-2400000.5);
		double[] initPos = sgp4.calculateTemePositionFromUT(iTime);
		// Index 1 of the AER result is elevation and index 0 is azimuth; subtracting the 15-degree
		// constant makes the value positive exactly when the satellite is above that limit.
		double aVal = AER.calculate_AER(currentGroundStation.getLla_deg_m(), initPos, iTime)[1]
				- currentGroundStation.getElevationConst();
		// Zero means no rise has been seen yet, so a set found before any rise, such as for a
		// satellite already above 15 degrees at the start time, is skipped below.
		double tempRiseVisible = 0;
		
		while (iTime <= maxTime) //while we still have jd remaining among our interval
		{ 		
	        double t1=iTime+intervalPrecisionJD;  
	        // calculate reference position
	        double[] t1Pos = sgp4.calculateTemePositionFromUT(t1);	       
	        double bVal = AER.calculate_AER(currentGroundStation.getLla_deg_m(), t1Pos, t1)[1] 
	        		- currentGroundStation.getElevationConst();

	        // check if we crossed the horizon elevation in 
	        if(aVal<= 0 && bVal > 0)
	        {
	          // A rise lies in this two-minute interval; its refined time, azimuth and elevation
	          // become the start of the pass.
	          double rootJD = findSatRiseSetRoot(sgp4,currentGroundStation,iTime, iTime+intervalPrecisionJD, aVal, bVal);
	          double[] rootSatPos = sgp4.calculateTemePositionFromUT(rootJD);
	          double[] rootAER = AER.calculate_AER(currentGroundStation.getLla_deg_m(), rootSatPos, rootJD);
	          sunRiseVisible = new DateTime(TimeUtil.calculateGregorianDate(rootJD).getTime());
	          sunRiseVisibleAzimuth = rootAER[0];
	          sunRiseVisibleElevation = rootAER[1];
	          tempRiseVisible = rootJD;
	        }
	        // crossing horizon elevation out
	        if(bVal<= 0 && aVal > 0)
	        {
	          double rootJD = findSatRiseSetRoot(sgp4,currentGroundStation,iTime, iTime+intervalPrecisionJD, aVal, bVal);
	          double[] rootSatPos = sgp4.calculateTemePositionFromUT(rootJD);
	          double[] rootAER = AER.calculate_AER(currentGroundStation.getLla_deg_m(), rootSatPos, rootJD);
	          sunSetVisible = new DateTime(TimeUtil.calculateGregorianDate(rootJD).getTime());
	          sunSetVisibleAzimuth = rootAER[0];
	          sunSetVisibleElevation = rootAER[1];
	          
	          
	          if (tempRiseVisible > 0){
	        	  int passType = PassCalculator.PASS_DAY;
	        	  // end of the visible part of the pass
	        	  double visibleSetJd = rootJD;
	        	  
                  // Midpoint of the whole pass; a rise at time t and a set 8 minutes later give t
                  // plus 4 minutes.
                  double passCenterJd = tempRiseVisible + (rootJD - tempRiseVisible) / 2.0;
                  sun2.setCurrentMJD(passCenterJd - 2400000.5D);
                  // Observer's ECI position at the pass center; a positive dot product with the
                  // sun vector puts the sun above the observer's horizon plane.
                  double[] satPos = AER.calculateECIposition(passCenterJd, currentGroundStation.getLla_deg_m());
                  double dotVal = MathUtils.dot(sun2.getCurrentPositionTEME(), satPos);
                  // The asin of the cross-product ratio gives the angle between the two vectors
                  // folded into 0 to 90 degrees. With dotVal not positive the true angle is 180
                  // minus that, so 90 - sunElevation is the sun's depression below the horizon
                  // plane. A depression under 5 degrees keeps PASS_DAY.
                  double phi2 = Math.asin(MathUtils.norm(MathUtils.cross(sun2.getCurrentPositionTEME(), satPos))
                      / (MathUtils.norm(sun2.getCurrentPositionTEME()) * MathUtils.norm(satPos)));
                  double sunElevation = phi2 * 180.0 / Math.PI;

                  if (dotVal > 0 || 90.0 - sunElevation < 5.0) {
                	  //do nothing
                  }else{
                      double[] MaxSatPos = sgp4.calculateTemePositionFromUT(passCenterJd);
                      double phi3 = Math.asin(MathUtils.norm((MathUtils.cross(sun2.getCurrentPositionTEME(), MaxSatPos))) / (MathUtils.norm(sun2.getCurrentPositionTEME()) * MathUtils.norm(MaxSatPos)));
                      // |r|·cos(phi − π/2) equals |r|·sin(phi), the satellite's distance from the
                      // line through the Earth and the sun. Above EARTH_RADIUS the satellite is
                      // outside the cylinder taken as the Earth's shadow. p3 tests the center, p1
                      // the rise and p2 the set.
                      double p3 = MathUtils.norm(MaxSatPos) * Math.cos(phi3 - Math.PI / 2.0);
              	  
                      Sun sun3 = new Sun(tempRiseVisible - 2400000.5);
                      Sun sun4 = new Sun(rootJD - 2400000.5);
                      double[] pos2 = sgp4.calculateTemePositionFromUT(tempRiseVisible);
                      double phi = Math.asin(MathUtils.norm((MathUtils.cross(sun3.getCurrentPositionTEME(), pos2)))
                          / (MathUtils.norm(sun3.getCurrentPositionTEME()) * MathUtils.norm(pos2)));
                      double p1 = MathUtils.norm(pos2) * Math.cos(phi - Math.PI / 2.0);
                      double[] pos3 = sgp4.calculateTemePositionFromUT(rootJD);
                      double phi1 = Math.asin(MathUtils.norm((MathUtils.cross(sun4.getCurrentPositionTEME(), pos3)))
                          / (MathUtils.norm(sun4.getCurrentPositionTEME()) * MathUtils.norm(pos3)));
                      double p2 = MathUtils.norm(pos3) * Math.cos(phi1 - Math.PI / 2.0);
                      // All three points lit gives VISIBLE; some but not all gives PARTIAL and a
                      // search for the shadow boundary; none gives NIGHT.
                      if (p1 > EARTH_RADIUS && p3 > EARTH_RADIUS && p2 > EARTH_RADIUS){
                    	  passType = PassCalculator.PASS_VISIBLE;
                      }else if (p1 > EARTH_RADIUS || p3 > EARTH_RADIUS || p2 > EARTH_RADIUS){
                    	  passType = PassCalculator.PASS_PARTIAL;
                          // Searches between rise and set for the change of lit state, taking the
                          // rise's state (p1) as the state on the lower side.
                          double jdCenter = findSatShadowRoot(sgp4, currentGroundStation,tempRiseVisible, rootJD,p1 > EARTH_RADIUS, p2 > EARTH_RADIUS);
                          
                          double[] rootSatPos2 = sgp4.calculateTemePositionFromUT(jdCenter);
                          double[] maxAER = AER.calculate_AER(currentGroundStation.getLla_deg_m(), rootSatPos2, jdCenter);
                          // Only one end is cut: a lit rise moves the set to the shadow boundary,
                          // otherwise the rise moves there.
                          if (p1 > EARTH_RADIUS) {
                        	  // lit at rise: the pass ends when entering the shadow
                        	  sunSetVisible = new DateTime(TimeUtil.calculateGregorianDate(jdCenter).getTime());
                        	  sunSetVisibleAzimuth = maxAER[0];
                        	  sunSetVisibleElevation = maxAER[1];
                        	  visibleSetJd = jdCenter;
                          } else {
                        	  // lit at set: the pass starts when leaving the shadow
                        	  sunRiseVisible = new DateTime(TimeUtil.calculateGregorianDate(jdCenter).getTime());
                        	  sunRiseVisibleAzimuth = maxAER[0];
                        	  sunRiseVisibleElevation = maxAER[1];                        	  
                              tempRiseVisible = jdCenter;
                          }
                      }else{
                    	  passType = PassCalculator.PASS_NIGHT;
                      }
                  }
                    
                    if(passType == PassCalculator.PASS_VISIBLE || passType == PassCalculator.PASS_PARTIAL){
                        double[] maxSatPos3 = sgp4.calculateTemePositionFromUT(passCenterJd);
                        // The maximum is the position at the center of the whole geometric pass,
                        // not a searched peak.
                        double[] maxAER = AER.calculate_AER(currentGroundStation.getLla_deg_m(), maxSatPos3, passCenterJd);
                        double maxAzimuth = maxAER[0];
                        double max_elevation = maxAER[1];                       
                        if(visibleSetJd < passCenterJd || tempRiseVisible > passCenterJd){
                        	// the center is outside the visible part: take the higher end point as max
                        	if (sunRiseVisibleElevation > sunSetVisibleElevation) {
                        		max_elevation = sunRiseVisibleElevation;
                        		maxAzimuth = sunRiseVisibleAzimuth;
                        	} else {
                        		max_elevation = sunSetVisibleElevation;
                        		maxAzimuth = sunSetVisibleAzimuth;
                        	}
                        }
                        // Brightness is sampled at the midpoint of the visible part after any
                        // cutting, with satellite, sun and observer all placed at that time.
                        double jdShadowTime = tempRiseVisible+(visibleSetJd-tempRiseVisible)/2.0;
                        
                         sgp4.propogate2JulDate(jdShadowTime);                        
                         Sun currentPosSun = new Sun(jdShadowTime-2400000.5);
                		  
                         GroundStation station = new GroundStation("Mobile", wsPos, jdShadowTime);
                         double[] pos = station.calculateECIposition();

                         //calculate brightness
                         double intmag = -16.0D;
                         if (passType != PASS_NIGHT) {
                           intmag = calculateMagnitudeFromTEME(-1.3, pos, sgp4.getTEMEPos(), currentPosSun.getCurrentPositionTEME());
                         }
                         
                         // Magnitudes run the astronomical way, smaller being brighter, so the
                         // magnitude <= 0 test below keeps only passes at least as bright as
                         // magnitude 0.
                         double magnitude = Double.parseDouble(String.valueOf(intmag));

                         //save the visible passes that are still to come
                         if(sunSetVisible.isAfter(System.currentTimeMillis())
                        		 && magnitude <= 0
                        		 && max_elevation >= 10){
                         		// Start and end are the visible rise and set after any cutting, in
                         		// epoch milliseconds.
                         		PassItem newPass = new PassItem();    
                         		newPass.name = line0;
                         		newPass.card1 = line1;        		
                         		newPass.card2 = line2;
		  		                newPass.tStart= sunRiseVisible.getMillis();
		  		                newPass.tEnd= sunSetVisible.getMillis();
				  		        newPass.startDirection = sunRiseVisibleAzimuth;
				  		        newPass.startElevation= sunRiseVisibleElevation;
				  		        newPass.maxDirection = maxAzimuth;
				  		        newPass.maxElevation = max_elevation;
				  		        newPass.endDirection = sunSetVisibleAzimuth;
				  		        newPass.endElevation = sunSetVisibleElevation;
				  		        newPass.type = PassCalculator.ISS;
				  		        newPass.magnitude = magnitude;				  		                                     
				  		        allPasses.add(newPass);
                         }

                    }
	      }
	        }
	        // The end value of this step becomes the start value of the next, so each time point
	        // is propagated once.
	        aVal = bVal;      
	    	
		    iTime = iTime+intervalPrecisionJD; // update  time
		}
		return allPasses;
	}

	//returns a time in jd format that is the approximate rise or set time of an satellite
	private static double findSatRiseSetRoot(AbstractSatellite satellite, GroundStation groundStation, double t1, double t2, double a, double b )
	{	  
	  while(Math.abs(t2-t1)>5.787035e-06)
	  { // accuracy of .5 second
	    double t = (t2+t1)/2.0;
	    double[] pos = satellite.calculateTemePositionFromUT(t);
	    
	    // compute position and AER
	    double c = AER.calculate_AER(groundStation.getLla_deg_m(), pos, t)[1] 
	        - groundStation.getElevationConst();
	    
	    // Same sign at the lower end and the midpoint means the crossing lies in the upper half,
	    // so the lower end moves up and takes c as its value.
	    if(a*c > 0)
	    {
	      t1 = t;
	      a = c; // new
	    }
	    else
	    {
	      t2 = t;
	      b = c;
	    }
	  }
	  // estimate intercept
	  double z = (b-a)/(t2-t1);
	  // Straight-line interpolation between the final ends: a = -1 at t1 = 0 and b = 1 at t2 = 1
	  // give z = 2 and a result of 0.5.
	  return -(b-z*t2)/z;
	}
	
	//returns a time in jd format where the satellite enters or leaves the earth shadow
	private static double findSatShadowRoot(AbstractSatellite satellite, GroundStation groundStation, double t1, double t2, boolean childFirst, boolean childSecond)
	{	  
	  while(Math.abs(t2-t1)>2.314814e-05)
	  { // accuracy of 2 seconds
	    double t = (t2+t1)/2.0;
	    double[] pos = satellite.calculateTemePositionFromUT(t);
	    
	    // compute position and AER
	    double c = AER.calculate_AER(groundStation.getLla_deg_m(), pos, t)[1] 
	        - groundStation.getElevationConst();
	    Sun sun3 = new Sun(t-2400000.5);
	    double[] pos2 = pos;
	    double phi = Math
	        .asin(MathUtils.norm((MathUtils.cross(sun3.getCurrentPositionTEME(),
	            pos2)))
	            / (MathUtils.norm(sun3.getCurrentPositionTEME()) * MathUtils
	                .norm(pos2)));
	    double Range1 = MathUtils.norm(pos2) * Math.cos(phi - Math.PI / 2.0);
	    
	    // True when the midpoint is outside the shadow cylinder, by the same distance test
	    // nextPass uses; while it matches the rise-side state the lower end moves up, so the
	    // interval closes on the change of state.
	    boolean srtys = Range1 > EARTH_RADIUS;
	    
	    if(srtys == childFirst)
	    {
	      t1 = t;
	    }
	    else
	    {
	      t2 = t;
	    }
	  }
	  // The midpoint of an interval under 2 seconds lies within 1 second of both ends.
	  return (t1+t2)/2.0;
	}
	
	 private static double calculateMagnitudeFromTEME(double intrinsicMagnitude, double[] EciOfGs, double[] EciOfSat, double[] EciOfSunSatVec) {
		    double d1 = distance(EciOfGs, EciOfSat);
		    double d2 = distance(EciOfSat, EciOfSunSatVec);
		    double d3 = distance(EciOfGs, EciOfSunSatVec);

		    // d1 is observer to satellite, d2 satellite to sun and d3 observer to sun. The two
		    // law-of-cosines terms are the triangle's angles at the sun and at the observer, so
		    // angle is the angle at the satellite between the directions to observer and sun.
		    double angle = Math.PI - Math.acos((Math.pow(d2, 2.0) + Math.pow(d3, 2.0) - Math.pow(d1, 2.0)) / (2.0 * d2 * d3))
		      - Math.acos((Math.pow(d1, 2.0) + Math.pow(d3, 2.0) - Math.pow(d2, 2.0)) / (2.0 * d1 * d3));

		    // Equals π when angle is 0, with observer and sun in the same direction from the
		    // satellite, and falls to 0 at π. At π/2 it is 1: d1 = 1,000,000 m then gives -1.3 -
		    // 15 + 15 - 0 = -1.3.
		    double angle_fraction = (Math.PI - angle) * Math.cos(angle) + Math.sin(angle);

		    // the distance is in meters; -15 scales it to the 1000 km reference range
		    double magnitude = intrinsicMagnitude - 15.0D + 5.0D * Math.log10(d1 / 1000.0D) - 2.5D * Math.log10(angle_fraction);

		    return magnitude;
		  }

		  /**
		   * Euclidean distance between two 3-vectors, in the units of its inputs.
		   */
		  private static double distance(double[] a, double[] b) {
		    return Math.sqrt(Math.pow(b[0] - a[0], 2.0D) + Math.pow(b[1] - a[1], 2.0D) + Math.pow(b[2] - a[2], 2.0D));
		  }  	

}
