/*
 * Turns two yr.no forecast XML pages, a short one and a long one, into a lookup from a point in
 * time to an app weather icon id. The caller stores both pages with the setters and then calls
 * parsePage. parsePage reads the time zone, sunrise and sunset from the short page, records each
 * forecast interval's start time and symbol number from that page's table, and then appends only
 * the later intervals from the long page. Either getWeatherIcon overload then finds the interval
 * that covers the requested time, decides day or night from the minute of day, and maps the symbol
 * through weatherIconHash. 21 means no usable data.
 */
package com.obrirex.common;

import android.text.format.Time;
import android.util.SparseArray;
import android.util.TimeFormatException;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class YrNoTableParser {

	private String weatherPageLong;
	private String weatherPageShort;
	/**
	 * Zone id read from the page's timezone element, or "GMT" when it is missing or unusable; the
	 * long page is parsed in whatever zone the short page left here.
	 */
	private String tz;
	/**
	 * Parallel to weatherIcon: entry i holds the start of interval i in epoch milliseconds, and
	 * weatherIcon entry i holds its raw yr.no symbol number. The lookups assume the starts ascend,
	 * and the long page keeps that by appending only later starts.
	 */
	private ArrayList<Long> timeMillis = new ArrayList<Long>();
	private ArrayList<Integer> weatherIcon = new ArrayList<Integer>();
	/**
	 * Only written by the fallback branches in findSunUpSunDown.
	 */
	private DateTime sunUp = new DateTime();
	private DateTime sunDown = new DateTime();
	/**
	 * Minutes since midnight (0 to 1439) of sunrise and sunset in the page's zone. Only the time
	 * of day is kept, so the same bounds apply to every date looked up.
	 */
	private long sunUpDayMinutes = 0;
	private long sunDownDayMinutes = 0;
	/**
	 * Matches the page timestamps once their "T" separator is replaced by a space, so
	 * yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss.
	 */
	private String pattern = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Fills tz, sunUpDayMinutes and sunDownDayMinutes; parsePage calls it before reading the table
	 * so the table is parsed in the page's zone.
	 */
	private void findSunUpSunDown(String wp) {
		// find area that contains timezone information for given area
		int idx1 = wp.indexOf("<timezone id=") + 14;
		int idx2 = wp.indexOf(" utcoffset") - 1;
		try {
			// The +14 above skips "<timezone id=" (13 characters) and its opening quote, and the
			// -1 drops the closing quote. A missing tag gives 13 (-1 + 14), which fails the idx1 >
			// 15 test.
			if ((idx1 > 15) && (idx2 > idx1)) {
				tz = wp.substring(idx1, idx2);
			} else {
				tz = "GMT";
			}
		} catch (NullPointerException e) {
			tz = "GMT";
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException o) {
			tz = "GMT";
			o.printStackTrace();

		}
		idx1 = wp.indexOf("<sun rise=");
		// "<sun rise=" is 10 characters, so +11 lands just past the opening quote, and idx1 + 30
		// ends 19 characters later, the length of a yyyy-MM-ddTHH:mm:ss stamp; the sunset stamp is
		// cut the same way after "set=" and its quote.
		int idxStartTimeSrS = idx1 + 11;

		int idxStartTimeSetS = wp.indexOf("set=", idxStartTimeSrS) + 5;
		int idxEndTimeS = idx1 + 30;
		try {
			String timeSrS = wp.substring(idxStartTimeSrS, idxEndTimeS);
			String timeSetS = wp.substring(idxStartTimeSetS,
					idxStartTimeSetS + 19);
			timeSrS = timeSrS.replace("T", " ");
			timeSetS = timeSetS.replace("T", " ");
			// An unknown zone id makes forID throw IllegalArgumentException, as does a stamp that
			// does not fit the pattern; both land in the second fallback below.
			DateTimeZone dtz = DateTimeZone.forID(tz);
			DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern)
					.withZone(dtz);
			DateTime sunRise = fmt.parseDateTime(timeSrS);
			DateTime sunSet = fmt.parseDateTime(timeSetS);
			sunUpDayMinutes = sunRise.getMinuteOfDay();
			sunDownDayMinutes = sunSet.getMinuteOfDay();

		} catch (TimeFormatException e) {
			// Fallback bounds near 07:00 and 19:00; withHourOfDay keeps the current minute, so at
			// 10:23 this gives 7*60+23 = 443 and 19*60+23 = 1163.
			sunUp = new DateTime();
			sunUp = sunUp.withHourOfDay(7);
			sunUpDayMinutes = sunUp.getMinuteOfDay();
			sunDown = new DateTime();
			sunDown = sunDown.withHourOfDay(19);
			sunDownDayMinutes = sunDown.getMinuteOfDay();
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			sunUp = new DateTime();
			sunUp = sunUp.withHourOfDay(7);
			sunUpDayMinutes = sunUp.getMinuteOfDay();
			sunDown = new DateTime();
			sunDown = sunDown.withHourOfDay(19);
			sunDownDayMinutes = sunDown.getMinuteOfDay();
			e.printStackTrace();
		}
	}

	/**
	 * When night is false, the key is symbol + 100, e.g. 3 becomes 103 and maps to 15. A key not in
	 * the table makes get return null and the unboxing throw; the catch turns that into 0, not 21.
	 */
	private int mapYrNoIconToWeatherIdByHash(int yrNoId, boolean night) {
		int retHash = 0;
		if (!night) {
			yrNoId += 100;
		}
		try {
			retHash = (int) weatherIconHash.get(yrNoId);
		} catch (Exception e) {
			retHash = 0;
		}
		return retHash;
	}

	/**
	 * Keys 1 to 23 hold the night mappings and 101 to 123 the day ones; the values match
	 * mapYrNoIconToWeatherID.
	 */
	private static SparseArray weatherIconHash = new SparseArray() {
		{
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
			// yr.no symbol number + 100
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
		}
	};

	/**
	 * Return weather icon index for given time, or 21 if none is known.
	 */
	public int getWeatherIcon(Time time) {
		// default icon id - for error handling
		int ret = 21;
		boolean night = false;
		long dayMinute = 0;
		// The millisecond value places the Time among the interval starts, while the night test
		// below uses the Time's own hour and minute fields.
		long timeMilli = time.toMillis(false);
		int sz = timeMillis.size();
		// Fewer than two entries always gives 21.
		if (sz > 1) {
			// no data beyond the last entry
			if (timeMilli > timeMillis.get(sz - 1)) {
				return ret;
			}
			// With starts of 1000, 2000 and 3000 ms and a time of 2500, the loop stops at idx 2
			// because 2500 < 3000, and the step below picks idx 1, the interval starting at 2000.
			// A time of exactly 3000 runs idx to 3 = sz and picks the last entry; any time before
			// 2000, even one before 1000, picks entry 0.
			int idx = 1;
			// find the first entry that starts after the given time
			while ((idx < sz) && (timeMilli >= timeMillis.get(idx))) {
				idx++;
			}
			try {
				if (idx < sz) {
					idx = idx - 1;
				} else {
					idx = sz - 1;
				}

				// 07:29 gives 449, which counts as night against a 07:30 sunrise (450); times
				// exactly at sunrise or sunset count as day.
				dayMinute = time.hour;
				dayMinute = dayMinute * 60;
				dayMinute += time.minute;
				// night time
				if ((dayMinute < sunUpDayMinutes)
						|| (dayMinute > sunDownDayMinutes)) {
					night = true;
				}
				// A symbol missing from the table, such as the 0 stored after a failed number
				// parse, maps to 0 rather than 21.
				int wi = weatherIcon.get(idx);
				return mapYrNoIconToWeatherIdByHash(wi, night);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return ret;
			}

		}
		return ret;
	}

	/**
	 * Both pages must be set before this call, because each is read with contains; the long page
	 * is read only when the short page produced at least two entries.
	 */
	public void parsePage() {

		// A page that has an error marker or is 50 characters or shorter is skipped entirely,
		// leaving the lists as they were.
		if ((!weatherPageShort.contains("Feil / Error "))
				&& (!weatherPageShort.contains("HTTP_RESPONSE_ERROR"))
				&& (weatherPageShort.length() > 50)) {
			findSunUpSunDown(weatherPageShort);
			// find the forecast table
			int idxForecastStart = weatherPageShort.indexOf("<tabular");
			int idxForecastEnd = weatherPageShort.indexOf("</tabular>",
					idxForecastStart);

			// "time from=" is 10 characters, so +11 steps past the opening quote; every later
			// entry uses the same offset.
			int idxTimeStart = weatherPageShort.indexOf("time from=",
					idxForecastStart) + 11;
		
			DateTimeZone dtz;
			// An unusable zone id falls back to GMT here, and tz is updated so the long page below
			// uses the same zone.
			try {
				dtz = DateTimeZone.forID(tz);
			} catch (IllegalArgumentException e) {
				tz = "GMT";
				dtz = DateTimeZone.forID(tz);
			}
			DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern)
					.withZone(dtz);
						
			if (idxTimeStart > 0) {
				boolean finished = false;
				      
				while (!finished) {
					// find area that contains all data for selected time range
					int idxTimeEnd = weatherPageShort.indexOf(" to=", idxTimeStart);
					if (idxTimeEnd > 2) {
						String timeAreaS = "";
						// The time text runs up to the quote before " to=", a 19-character
						// yyyy-MM-ddTHH:mm:ss stamp.
						try {
							timeAreaS = weatherPageShort.substring(idxTimeStart,
									idxTimeEnd - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						DateTime timeStart = null;

						// A local time inside a daylight-saving gap does not exist in the zone and
						// throws IllegalInstantException. The recovery lowers the second hour
						// digit at index 12, so 02:00:00 becomes 01:00:00, and if that still fails
						// it uses 00:01:00 on the same date.
						try {							
							timeStart = fmt
									.parseDateTime(timeAreaS.replace("T", " "));
						} catch (IllegalInstantException e) {
							try {
								timeAreaS = timeAreaS.replace("T", " ");
								// One hour earlier; a gap at midnight (digit 0) gives 01, the
								// first hour after it.
								String max = String.valueOf(Math.abs(Integer
										.parseInt(
												timeAreaS.substring(12, 13)) - 1));
								String maxs = timeAreaS
										.substring(13, timeAreaS.length());
								timeAreaS = timeAreaS.substring(0, 12) + max + maxs;
								timeStart = fmt
										.parseDateTime(timeAreaS.replace("T", " "));
							} catch (IllegalInstantException ee) {
								// Index 11 keeps the date and its trailing space, giving
								// yyyy-MM-dd 00:01:00.
								String pre = timeAreaS.substring(0, 11)
										+ "00:01:00";
								pre = pre.replace("T", " ");
								timeStart = fmt.parseDateTime(pre);
							}
						}
						// icon
						// <symbol number="1" name="Sol"/>
						int icon = 0;

						// The +16 skips "<symbol number=" (15 characters) and its opening quote,
						// and the number ends at the next quote. A non-numeric value leaves icon
						// at 0, which is still stored so both lists keep the same length.
						int idx = weatherPageShort.indexOf("<symbol number=",
								idxTimeStart) + 16;
						int idx2 = weatherPageShort.indexOf("\"", idx);
						try {
							icon = Integer.valueOf(weatherPageShort.substring(
									idx, idx2));

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						this.timeMillis.add(timeStart.getMillis());
						weatherIcon.add(icon);
						// A missing match yields 10 (-1 + 11), which ends the loop whenever the
						// table starts beyond that point; otherwise the checks below stop once the
						// next entry lies past "</tabular>".
						idxTimeStart = weatherPageShort.indexOf("time from=",
								idxTimeEnd) + 11;
						// if time start does not fall between idxForecastStart
						// and
						// idxForecastEnd, finish looping through weather time areas
						if ((idxTimeStart < idxForecastStart)
								|| (idxTimeStart > idxForecastEnd)
								|| (idxTimeStart < 0)) {
							finished = true;
						}
					} else {
						finished = true;
					}
				}
			}
		}
		// long forecast
		if ((!weatherPageLong.contains("Feil / Error "))
				&& (!weatherPageLong.contains("HTTP_RESPONSE_ERROR"))
				&& (weatherPageLong.length() > 50) && timeMillis.size()>1) {
			// only entries after the last short forecast entry are added
			long lastTm = timeMillis.get(timeMillis.size()-1);
			int idxForecastStart = weatherPageLong.indexOf("<tabular");
			int idxForecastEnd = weatherPageLong.indexOf("</tabular>",
					idxForecastStart);

			int idxTimeStart = weatherPageLong.indexOf("time from=",
					idxForecastStart) + 11;
		
			// Reuses tz from the short page; sunrise and sunset also come only from the short
			// page.
			DateTimeZone dtz = DateTimeZone.forID(tz);
			DateTimeFormatter fmt = DateTimeFormat.forPattern(pattern)
					.withZone(dtz);
						
			if (idxTimeStart > 0) {
				boolean finished = false;
				      
				while (!finished) {
					// find area that contains all data for selected time range
					int idxTimeEnd = weatherPageLong.indexOf(" to=", idxTimeStart);
					if (idxTimeEnd > 2) {
						String timeAreaS = "";
						try {
							timeAreaS = weatherPageLong.substring(idxTimeStart,
									idxTimeEnd - 1);
						} catch (Exception e) {
							e.printStackTrace();
						}
						DateTime timeStart = null;

						try {							
							timeStart = fmt
									.parseDateTime(timeAreaS.replace("T", " "));
						} catch (IllegalInstantException e) {
							try {
								timeAreaS = timeAreaS.replace("T", " ");
								String max = String.valueOf(Math.abs(Integer
										.parseInt(
												timeAreaS.substring(12, 13)) - 1));
								String maxs = timeAreaS
										.substring(13, timeAreaS.length());
								timeAreaS = timeAreaS.substring(0, 12) + max + maxs;
								timeStart = fmt
										.parseDateTime(timeAreaS.replace("T", " "));
							} catch (IllegalInstantException ee) {
								String pre = timeAreaS.substring(0, 11)
										+ "00:01:00";
								pre = pre.replace("T", " ");
								timeStart = fmt.parseDateTime(pre);
							}
						}
						// icon
						// <symbol number="1" name="Sol"/>
						if (timeStart.getMillis() > lastTm) { 
						// Starts at or before lastTm are skipped, so overlapping intervals keep
						// the short page's symbols and the start times keep ascending for the
						// lookups.
						int icon = 0;

						int idx = weatherPageLong.indexOf("<symbol number=",
								idxTimeStart) + 16;
						int idx2 = weatherPageLong.indexOf("\"", idx);
						try {
							icon = Integer.valueOf(weatherPageLong.substring(
									idx, idx2));

						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						this.timeMillis.add(timeStart.getMillis());
						weatherIcon.add(icon);
						}
						idxTimeStart = weatherPageLong.indexOf("time from=",
								idxTimeEnd) + 11;
						// if time start does not fall between idxForecastStart
						// and
						// idxForecastEnd, finish looping through weather time areas
						if ((idxTimeStart < idxForecastStart)
								|| (idxTimeStart > idxForecastEnd)
								|| (idxTimeStart < 0)) {
							finished = true;
						}
					} else {
						finished = true;
					}
				}
			}
		}
		// After parsing, the getters return "" and a repeat call without new pages skips both
		// blocks because their length is 0. This class never clears timeMillis or weatherIcon, so
		// parsing new pages appends to the earlier entries.
		weatherPageShort = "";
		weatherPageLong = "";
	}

	/**
	 * Same lookup as the Time overload, except that the minute of day comes from a Calendar in the
	 * device's default zone and is then compared with sunrise and sunset minutes taken in the
	 * page's zone.
	 */
	public int getWeatherIcon(long timeMilli) {
		// default icon id - for error handling
		int ret = 21;
		boolean night = false;
		long dayMinute = 0;
		int sz = timeMillis.size();
		if (sz > 1) {
			// no data beyond the last entry
			if (timeMilli > timeMillis.get(sz - 1)) {
				return ret;
			}
			int idx = 1;
			// find the first entry that starts after the given time
			while ((idx < sz) && (timeMilli >= timeMillis.get(idx))) {
				idx++;
			}
			try {
				if (idx < sz) {
					idx = idx - 1;
				} else {
					idx = sz - 1;
				}
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(timeMilli);
				dayMinute = cal.get(Calendar.HOUR_OF_DAY);
				dayMinute = dayMinute * 60;
				dayMinute += cal.get(Calendar.MINUTE);
				// night time
				if ((dayMinute < sunUpDayMinutes)
						|| (dayMinute > sunDownDayMinutes)) {
					night = true;
				}
				int wi = weatherIcon.get(idx);
				return mapYrNoIconToWeatherIdByHash(wi, night);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
				return ret;
			}

		}
		return ret;
	}

	/**
	 * Holds the same mapping as weatherIconHash, written as branches; any symbol outside 1 to 23
	 * returns 21 here, where the table lookup returns 0.
	 */
	private int mapYrNoIconToWeatherID(int icon, boolean night) {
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
		if (((icon == 20) && (night)) || ((icon == 21) && (night))
				|| ((icon == 22) && (night))) {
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

	public String getWeatherPageLong() {
		return weatherPageLong;
	}

	public String getWeatherPageShort() {
		return weatherPageShort;
	}

	/**
	 * Stores a page for the next parsePage call, which reads it once and then clears it.
	 */
	public void setWeatherPageLong(String weatherPageLong) {
		this.weatherPageLong = weatherPageLong;
	}

	public void setWeatherPageShort(String weatherPageShort) {
		this.weatherPageShort = weatherPageShort;
	}
}
