package com.obrirex.common;

import android.text.format.Time;
import android.util.TimeFormatException;

/**
 * Utility class that parses a yr.no weather page with hand coded string
 * searching.
 */
public class YrNoParser {
	
	// returns the icon id for the given time, looking at forecast intervals of the given length in hours
	public static int getWeatherIcon(String weatherPage, Time time, int hours) {
		boolean night = false;
		Time now = new Time();

		// compare against one hour from now
		now.setToNow();
		now.hour++;
		now.normalize(false);
		Time sysTime = new Time();
		sysTime.set(time);
		// Requested times earlier than one hour from now are looked up one hour later, in sysTime.
		if (sysTime.before(now)) {
			sysTime.hour++;
			sysTime.normalize(false);
		}
		// Stays 0 when no interval matches, and 0 maps to 21.
		int icon = 0;
		Time sunrise = new Time();
		Time sunset = new Time();

		// skip pages that report an error
		if ((!weatherPage.contains("Feil / Error")) &&
				!weatherPage.contains("HTTP_RESPONSE_ERROR") &&
				(weatherPage.length() > 50)) {
			// parse for timezone area name
			int idx1 = weatherPage.indexOf("<timezone id=") + 14;
			// +14 skips `<timezone id="` (13 characters plus the quote) and -1 drops the closing
			// quote, so `<timezone id="Europe/Oslo" utcoffset` gives Europe/Oslo.
			int idx2 = weatherPage.indexOf(" utcoffset") - 1;
			String tz = "GMT";
			
			// A missing tag gives idx1 = -1 + 14 = 13, which the > 15 test rejects, so tz stays
			// GMT.
			if ((idx1 > 15) && (idx2 > idx1)) {
				try {
					tz = weatherPage.substring(idx1, idx2);
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (StringIndexOutOfBoundsException o) {
					o.printStackTrace();
				}
			}
			idx1 = weatherPage.indexOf("<sun rise=");
			// Both times are 19 characters, the length of yyyy-MM-ddTHH:mm:ss. +11 skips `<sun
			// rise="`, so idx1 + 30 = 11 + 19 ends sunrise; +5 skips `set="`.
			int idxStartTimeSrS = idx1 + 11;

			int idxStartTimeSetS = weatherPage.indexOf("set=", idxStartTimeSrS) + 5;
			int idxEndTimeS = idx1 + 30;
			try {
				String timeSrS = weatherPage.substring(idxStartTimeSrS, idxEndTimeS);
				String timeSetS = weatherPage.substring(idxStartTimeSetS, idxStartTimeSetS + 19);
				sunrise.parse3339(timeSrS);				
				sunrise.switchTimezone(tz);
				sunrise.normalize(false);
				sunset.parse3339(timeSetS);
				sunset.switchTimezone(tz);
				sunset.normalize(false);
			} catch (TimeFormatException e) {
				// Unparseable times fall back to 07:00 and 19:00 today.
				sunrise.setToNow();
				sunrise.hour = 7;
				sunrise.normalize(false);
				sunset.setToNow();
				sunset.hour = 19;
				sunset.normalize(false);	
				e.printStackTrace();
			}
			
			int idxForecastStart = weatherPage.indexOf("<tabular");			
			int idxForecastEnd = weatherPage.indexOf("</tabular>", idxForecastStart);
			// +11 skips `time from="`.
			int idxTimeStart = weatherPage.indexOf("time from=", idxForecastStart) + 11;
				
			// while there are more time segments to evaluate ...
			if (idxTimeStart > 0) {
				boolean finished = false;
				while (!finished) {
					// find area that contains all data for selected time range
					int idxTimeEnd = weatherPage.indexOf(" to=", idxTimeStart);
					if (idxTimeEnd > 2) {
						String timeAreaS = "";
						try {
							// -1 drops the closing quote before ` to=`.
							timeAreaS = weatherPage.substring(idxTimeStart, idxTimeEnd - 1);
						} catch (Exception e) {
							e.printStackTrace();
							return 21;
						}
						Time timeStart = new Time();
						timeStart.timezone = tz;
						timeStart.parse3339(timeAreaS);
						
						timeStart.switchTimezone(tz);
						timeStart.normalize(false);
						Time timeEnd = new Time();
						timeEnd.set(timeStart);
						// end of the forecast interval
						timeEnd.hour += hours;
						timeEnd.normalize(false);

						// icon
						// <symbol number="1" name="Sol"/>
						if (sysTime.after(timeStart) && sysTime.before(timeEnd)) {
							// +16 skips `<symbol number="` and -1 drops the quote before ` name=`,
							// so the example above gives "1".
							int idx = weatherPage.indexOf("<symbol number=", idxTimeStart) + 16;
							idx2 = weatherPage.indexOf(" name=", idx) - 1;
							icon = Integer.valueOf(weatherPage.substring(idx, idx2));							
						}
						// When no entry is left, indexOf gives -1 and idxTimeStart becomes 10; any
						// start outside the <tabular> block ends the loop.
						idxTimeStart = weatherPage.indexOf("time from=", idxTimeEnd) + 11;
						// if time start does not fall between idxForecastStart and
						// idxForecastEnd, finish looping through weather time areas
						if ((idxTimeStart < idxForecastStart)
								|| (idxTimeStart > idxForecastEnd) || (idxTimeStart < 0)) {
							finished = true;
						}
					} else {
						finished = true;
					}
				}
			}
			// Only month and day come from sysTime; the year stays as parsed.
			sunrise.monthDay = sysTime.monthDay;
			sunrise.month = sysTime.month;
			sunrise.normalize(false);
			sunset.monthDay = sysTime.monthDay;
			sunset.month = sysTime.month;
			sunset.normalize(false);
			// Night is judged on the caller's time, not on the shifted sysTime.
			night = time.before(sunrise) || time.after(sunset);
		} else {
			// Error pages leave icon at 0, so the result is 21.
			night = true;
		}
		return mapYrNoIconToWeatherID(icon, night);
	}
	
	// mapping of yr.no icons to more meaningful icon set
	private static int mapYrNoIconToWeatherID(int icon, boolean night) {
		// Symbols 1 to 23 use the first block when night is true and the second when it is false;
		// anything else, 0 included, returns 21. Keep in step with
		// YrNoTableParser.weatherIconHash.
		if ((icon == 1) && (night)) {
			return 1;
		}
		if ((icon == 2) && (night)) {
			return 2;
		}
		if ((icon == 3) && (night)) {
			return 3;
		}
		if ((icon == 4) && (night)) {
			return 4;
		}
		if ((icon == 5) && (night)) {
			return 5;
		}
		if ((icon == 6) && (night)) {			
			return 6;
		}
		if ((icon == 7) && (night)) {
			return 7;
		}
		if ((icon == 8) && (night)) {
			return 19;
		}
		if ((icon == 9) && (night)) {
			return 5;
		}
		if ((icon == 10) && (night)) {
			return 9;
		}
		if ((icon == 11) && (night)) {
			return 10;
		}
		if ((icon == 12) && (night)) {
			return 7;
		}
		if ((icon == 13) && (night)) {
			return 11;
		}
		if ((icon == 14) && (night)) {
			return 10;
		}
		if ((icon == 15) && (night)) {
			return 12;
		}
		if ((icon == 16) && (night)) {
			return 1;
		}
		if ((icon == 17) && (night)) {
			return 2;
		}		
		if ((icon == 18) && (night)) {
			return 5;
		}
		if ((icon == 19) && (night)) {
			return 19;
		}
		if (((icon == 20) && (night)) || ((icon == 21) && (night)) ||((icon == 22) && (night))) {
			return 6;
		}
		if ((icon == 23) && (night)) {
			return 10;
		}
		// night
		if ((icon == 1) && (!night)) {
			return 13;
		}
		if ((icon == 2) && (!night)) {
			return 14;
		}
		if ((icon == 3) && (!night)) {
			return 15;
		}
		if ((icon == 4) && (!night)) {
			return 4;
		}
		if ((icon == 5) && (!night)) {
			return 16;
		}
		if ((icon == 6) && (!night)) {
			return 17;
		}
		if ((icon == 7) && (!night)) {
			return 7;
		}
		if ((icon == 8) && (!night)) {
			return 18;
		}
		if ((icon == 9) && (!night)) {
			return 16;
		}
		if ((icon == 10) && (!night)) {
			return 9;
		}
		if ((icon == 11) && (!night)) {
			return 10;
		}
		if ((icon == 12) && (!night)) {
			return 7;
		}
		if ((icon == 13) && (!night)) {
			return 11;
		}
		if ((icon == 14) && (!night)) {
			return 10;
		}
		if ((icon == 15) && (!night)) {
			return 19;
		}
		if ((icon == 16) && (!night)) {
			return 13;
		}
		if ((icon == 17) && (!night)) {
			return 14;
		}		
		if ((icon == 18) && (!night)) {
			return 16;
		}
		if ((icon == 19) && (!night)) {
			return 18;
		}
		if ((icon == 20) && (!night)) {
			return 17;
		}
		if ((icon == 21) && (!night)) {
			return 17;
		}
		if ((icon == 22) && (!night)) {
			return 17;
		}
		if ((icon == 23) && (!night)) {
			return 10;
		}
		// error
		return 21;
	}
}
