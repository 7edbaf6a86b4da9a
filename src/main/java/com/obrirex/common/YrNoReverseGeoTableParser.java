/*
 * Parses a forecast XML page into a time-sorted list of symbol entries, then answers which weather
 * ID applies at a given moment. Callers set the coordinates and the page text, then call
 * parsePage. For each time element it reads the from attribute and the symbol number, computes
 * sunrise and sunset once through YrNoSunCalculator, and finally clears the page. getWeatherIcon
 * then picks an entry for the requested time and decides day or night by comparing its minute of
 * day with the stored sunrise and sunset minutes. It maps the symbol through the lookup table, and
 * returns 21 when fewer than two entries exist or the time lies past the last one.
 */
package com.obrirex.common;

import android.util.SparseArray;
import android.util.TimeFormatException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

public class YrNoReverseGeoTableParser {

	private double lat;
    private double lng;
    private YrNoSunCalculator sunCalculator;
	/**
	 * Filled and sorted by parsePage and never cleared, so parsing a second page appends to the
	 * entries of the first.
	 */
	private ArrayList<YrnoTimeIcon> timeIcons = new ArrayList<YrnoTimeIcon>();
	private DateTime sunUp = new DateTime();
	private DateTime sunDown = new DateTime();
	/**
	 * Minutes after local midnight, e.g. a rise at 06:30 stores 390. Both stay 0 until a parse or
	 * findSunUpSunDown sets them, and while both are 0 getWeatherIcon treats only minute 0 as day.
	 */
	private long sunUpDayMinutes = 0;
	private long sunDownDayMinutes = 0;
	/**
	 * Joda pattern for the sun timestamps read by findSunUpSunDown, after their T separator is
	 * replaced by a space.
	 */
	private String pattern = "yyyy-MM-dd HH:mm:ss";
    private String tz;
	/**
	 * Set after the first parsed entry, so the sun calculation runs once per parser instance, even
	 * across later pages.
	 */
	private boolean sunIsSet = false;
	/**
	 * Raw page text; parsePage resets it to an empty string when it finishes.
	 */
	private String weatherPageShort;


    // Maps a yr.no symbol number to a weather ID: keys 1-23 give the night IDs, symbol + 100 the day ones
	private static SparseArray weatherIconHash = new SparseArray(){{
		put(1, 1);
		put(2, 2);
		put(3, 3);
		put(4, 4);
		put(5, 5);
		put(6, 6);
		put(7, 7);
		put(8, 19);
		put(9, 5);
		put(10, 9);
		put(11, 10);
		put(12, 7);
		put(13, 11);
		put(14, 10);
		put(15, 12);
		put(16, 1);
		put(17, 2);
		put(18, 5);
		put(19, 19);
		put(20, 6);
		put(21, 6);
		put(22, 6);
		put(23, 10);
		// Day keys start here. 104, 107, 110 to 114 and 123 keep the same ID as their night
		// symbol.
		put(101, 13);
		put(102, 14);
		put(103, 15);
		put(104, 4);
		put(105, 16);
		put(106, 17);
		put(107, 7);
		put(108, 18);
		put(109, 16);
		put(110, 9);
		put(111, 10);
		put(112, 7);
		put(113, 11);
		put(114, 10);
		put(115, 19);
		put(116, 13);
		put(117, 14);
		put(118, 16);
		put(119, 18);
		put(120, 17);
		put(121, 17);
		put(122, 17);
		put(123, 10);
	}};


	
	/**
	 * Reads the timezone ID and the sunrise and sunset timestamps out of the raw text at fixed
	 * character offsets, and keeps only their minutes of day; a missing or unreadable timezone
	 * falls back to GMT.
	 */
	private void findSunUpSunDown(String sun){
		//<timezone id="Europe/Berlin" utcoffset="+0200"/>
		int t1 = sun.indexOf("<timezone id=") + 14;
		// The -1 drops the closing quote that sits before the space.
		int t2 = sun.indexOf(" utcoffset")-1;
		try{
		if(t1 > 15 && t2 > t1){
		    tz = sun.substring(t1,t2);
		} else {
            tz = "GMT";
        }
		}catch(NullPointerException e){
            tz = "GMT";
		    e.printStackTrace();
		}catch(StringIndexOutOfBoundsException e){
            tz = "GMT";
		    e.printStackTrace();
		}
		
		// <sun rise="2012-12-15T08:57:42" set="2012-12-15T16:03:53"/>
		int q1 = sun.indexOf("<sun rise=") + 11;
		// Searching from q1 skips past the rise attribute, and +5 passes the set label and its
		// quote.
		int q1b = sun.indexOf("set=", q1) + 5;
		int q2 = sun.indexOf("<sun rise=") + 30;
		
		try{
	    String r = sun.substring(q1, q2);
        // Both an unknown zone ID and an unparsable timestamp throw IllegalArgumentException,
        // which is caught below.
        DateTimeZone dtz = DateTimeZone.forID(tz);
        DateTimeFormatter format = DateTimeFormat.forPattern(pattern).withZone(dtz);
	    DateTime riseDate = format.parseDateTime(r.replace("T", " "));
	
        String s = sun.substring(q1b, q1b+19);
	    DateTime setDate = format.parseDateTime(s.replace("T", " "));

	
	    // Minutes of day are counted in the parsed zone, e.g. 08:57 gives 537.
	    sunUpDayMinutes = riseDate.getMinuteOfDay();
	    sunDownDayMinutes = setDate.getMinuteOfDay();
		}catch(TimeFormatException e){
			sunUp = new DateTime();
			sunUp.withHourOfDay(7);
			sunUpDayMinutes = sunUp.getMinuteOfDay();
	        sunDown = new DateTime();
	        sunDown.withHourOfDay(19);
	        sunDownDayMinutes = sunDown.getMinuteOfDay();
			e.printStackTrace();
		}catch (IllegalArgumentException e) {
			sunUp = new DateTime();
			sunUp.withHourOfDay(7);
			sunUpDayMinutes = sunUp.getMinuteOfDay();
	        sunDown = new DateTime();
	        sunDown.withHourOfDay(19);
	        sunDownDayMinutes = sunDown.getMinuteOfDay();
		    e.printStackTrace();
		}
	}
	
	/**
	 * Gives the same IDs as weatherIconHash for symbols 1 to 23 by day and by night. It differs
	 * only for other symbols, where this method returns 21 and the table lookup returns 0.
	 */
	private int mapYrNoIconToWeatherID(int symbol, boolean night) {
		// Unknown symbols map to 21
		if(symbol == 1 && night) {
			return 1;
		} else if(symbol == 2 && night) {
			return 2;
		} else if(symbol == 3 && night) {
			return 3;
		} else if(symbol == 4 && night) {
			return 4;
		} else if(symbol == 5 && night) {
			return 5;
		} else if(symbol == 6 && night) {
			return 6;
		} else if(symbol == 7 && night) { 
			return 7;
		} else if(symbol == 8 && night) {
			return 19;
		} else if(symbol == 9 && night) {
			return 5;
		} else if(symbol == 10 && night) { 
			return 9;
		} else if(symbol == 11 && night) {
			return 10;
		} else if(symbol == 12 && night) {
			return 7;
		} else if(symbol == 13 && night) {
			return 11;
		} else if(symbol == 14 && night) {
			return 10;
		} else if(symbol == 15 && night) {
			return 12;
		} else if(symbol == 16 && night) {
			return 1;
		} else if(symbol == 17 && night) {
			return 2;
		} else if(symbol == 18 && night) {
			return 5;
		} else if(symbol == 19 && night) {
			return 19;
		} else if(symbol == 20 && night) {
			return 6;
		} else if(symbol == 21 && night) {
			return 6;
		} else if(symbol == 22 && night) {
			return 6;
		} else if(symbol == 23 && night) {
			return 10;

		} else if(symbol == 1 && !night) { 
			return 13;
		} else if(symbol == 2 && !night) { 
			return 14;
		} else if(symbol == 3 && !night) { 
			return 15;
		} else if(symbol == 4 && !night) {
			return 4;
		} else if(symbol == 5 && !night) { 
			return 16;
		} else if(symbol == 6 && !night) {
			return 17;
		} else if(symbol == 7 && !night) {
			return 7;
		} else if(symbol == 8 && !night) {
			return 18;
		} else if(symbol == 9 && !night) {
			return 16;
		} else if(symbol == 10 && !night) {
			return 9;
		} else if(symbol == 11 && !night) { 
			return 10;
		} else if(symbol == 12 && !night) {
			return 7;
		} else if(symbol == 13 && !night) {
			return 11;
		} else if(symbol == 14 && !night) {
			return 10;
		} else if(symbol == 15 && !night) {
			return 19;
		} else if(symbol == 16 && !night) {
			return 13;
		} else if(symbol == 17 && !night) {
			return 14;
		} else if(symbol == 18 && !night) {
			return 16;
		} else if(symbol == 19 && !night) {
			return 18;
		} else if(symbol == 20 && !night) {
			return 17;
		} else if(symbol == 21 && !night) {
			return 17;
		} else if(symbol == 22 && !night) {
			return 17;
		} else if(symbol == 23 && !night) {
			return 10;
		} else {
			return 21;
		}
	
	}
	
	private int mapYrNoIconToWeatherIdByHash(int symbol, boolean night) {
	    try{
	        // Day lookups add 100. For example, symbol 3 by day reads key 103, which gives 15.
	        int symbolIndex = night ? symbol : symbol + 100;
            // An absent key gives null, and unboxing it to int throws. The catch turns that into
            // 0, so unknown symbols, including 0 from an unparsable number, return 0.
            return (Integer) weatherIconHash.get(symbolIndex);
	    }catch(Exception e){
	        return 0;
	    }
	}
	
	/**
	 * Expects timeIcons in ascending time order, as parsePage leaves it.
	 */
	public int getWeatherIcon(long timeMilliSeconds){
		
		// locate closest to current time 
		final int timeIconsSize = timeIcons.size();
		if(timeIconsSize > 1){
		    YrnoTimeIcon entry =timeIcons.get(timeIconsSize-1); // Get last time for icon
		    if(timeMilliSeconds > entry.time){ 
				return 21; // Past the last forecast time
			}
		    	// iterer forecast times:
			for(int i=1; i<timeIconsSize; i++){
				entry = timeIcons.get(i);
				
				if(timeMilliSeconds < entry.time) {
						break;
				}
			}
			boolean isDay = true;
			try{
			    // Determine if it is day or night .. 
                Calendar calendar=Calendar.getInstance();
                calendar.setTimeInMillis(timeMilliSeconds);
                // Example: with sunrise minute 390 and sunset minute 1170, 18:00 gives 1080,
                // inside the inclusive range, so it counts as day.
                long timeMinutesOfDay = calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE);
                if(timeMinutesOfDay >= sunUpDayMinutes && timeMinutesOfDay <= sunDownDayMinutes){
                    isDay = true;    
                } else {
                    isDay = false;
                }
				// Night is passed as the negation, so day times read the table at symbol + 100.
				return mapYrNoIconToWeatherIdByHash(entry.icon, !isDay);

			}catch(IndexOutOfBoundsException e){
			    e.printStackTrace();
				return 21;
			}
		}
		return 21;
		
	}

    public String getWeatherPageShort() {
        return weatherPageShort;
    }

	/**
	 * Requires setLat, setLng and setWeatherPageShort first. A page that holds an error marker, or
	 * has 50 characters or fewer, adds no entries but is still cleared.
	 */
	public void parsePage(){
        if (!weatherPageShort.contains("Feil / Error ") && !weatherPageShort.contains("HTTP_RESPONSE_ERROR")){
        if(weatherPageShort.length() > 50){
            sunCalculator = new YrNoSunCalculator(lat, lng);
            DateTime dateTime = new DateTime();

            try{
                // The XML parser keeps tag names as written, and select finds every time element
                // at any depth.
                Elements detailsSet = Jsoup.parse(weatherPageShort,"", Parser.xmlParser()).select("time");    
                Iterator<Element> detailsIterator = detailsSet.iterator();
                Element detail;
                Elements temps;
                Elements timeArray;
                Elements symbolArray;
                while(detailsIterator.hasNext()){ // Itererer gjennom alle forecast-tider + ikoner
                    detail = detailsIterator.next();
                    temps = detail.select("time");
                    // timeArray holds the entry's symbol elements; time elements without one are
                    // skipped.
                    timeArray = detail.select("symbol");
                    String time = "";
                    String icon = "";
                    
                    if(timeArray.size()>=1) {
                        try{
                            // Elements.attr returns the value from the first matched element that
                            // has the attribute. Because select includes the element itself, this
                            // is normally the element's own from attribute.
                            time = temps.attr("from");
                            dateTime = DateTime.parse(time);
                            icon = timeArray.attr("number");
                            // Sunrise and sunset come from the day of the first parsed entry only
                            // and are reused for every later time.
                            if(!sunIsSet){
                            long[] sunUpDown = sunCalculator.getSunRiseAndSet(dateTime.getMillis());
    			            sunUp = new DateTime(sunUpDown[0]);
    	                    sunUpDayMinutes = sunUp.getMinuteOfDay();
    			            sunDown = new DateTime(sunUpDown[1]);
    				        sunDownDayMinutes = sunDown.getMinuteOfDay();
                            sunIsSet = true;
                            }
                            
                            int x = 0;
                            try{
                                // A non-numeric number leaves x at 0. The entry is still stored,
                                // and the table lookup maps it to 0.
                                x = Integer.valueOf(icon);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } 
                        
                            YrnoTimeIcon yrnoTimeIcon = new YrnoTimeIcon();
                        
                            yrnoTimeIcon.time = dateTime.getMillis();
                            yrnoTimeIcon.icon = x;
                            timeIcons.add(yrnoTimeIcon);}
                        catch(IllegalInstantException e){
                            e.printStackTrace();
                        }
                        catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                        catch(NullPointerException e){
                            e.printStackTrace();
                        }
                        
                    }
                }
                // getWeatherIcon's search relies on this ascending order.
                Collections.sort(timeIcons, new YrnoTimeIconComparator());
                
            }catch(IllegalStateException e){
                e.printStackTrace();
            }catch(ExceptionInInitializerError e) {
                e.printStackTrace();
            }
        }
        }
        // Clearing the page means a repeated call without a new page finds 0 characters and parses
        // nothing.
        weatherPageShort = "";
	}

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setWeatherPageShort(String weatherPageShort) {
        this.weatherPageShort = weatherPageShort;
    }
	
}
