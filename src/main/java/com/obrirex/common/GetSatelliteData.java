/*
 * Fetches a satellite catalog and a Starlink list over HTTP POST and caches each as raw JSON text,
 * with its download time, in one private SharedPreferences file. The public getters compare that
 * stored time with the clock, read the cache through Gson, and fall back to the download methods
 * when the data is stale or the cache is empty. A download that parses to enough entries
 * overwrites the cached text and timestamp, so the cache key and timestamp key stay paired. Most
 * network and parse failures are swallowed and give an empty list.
 */
package com.obrirex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;

public class GetSatelliteData {
	/**
	 * Satellite cache: raw response text, and the epoch-millisecond time it was stored; both keys
	 * are written together by every method that caches the list.
	 */
	private static final String SATLISTAE = "satListae";
	private static final String SATLISTAEDOWNLOAD = "satListaeDownload";
	/**
	 * Starlink cache, kept apart from the satellite cache so the two lists age independently.
	 */
	private static final String STARLINKLISTAE = "starlinkListae";
	private static final String STARLINKLISTAEDOWNLOAD = "starlinkListaeDownload";
	/**
	 * Preferences file read and written by every cache method in this class.
	 */
	private static String PREFS = "com.obrirex.issdetector.common_satlist";


	/**
	 * Returns its argument unchanged; the CSV parsers route every field through it.
	 */
	private static String safeGet(String s) {
		return s;
	}
	/**
	 * True only when there is an active network that reports itself available; no active network,
	 * or an exception from the check, gives false.
	 */
	private static boolean gotInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo  infos = connectivity.getActiveNetworkInfo();
		if (infos != null)
			try {

				return infos.isAvailable();

			}
			catch (Exception ignored) {
			}
		return false;
	}
	/**
	 * True when more than one hour has passed since the stored satellite download. A missing
	 * timestamp reads as 0, so the gap is the whole epoch time and a first run always counts as
	 * stale.
	 */
	private static boolean needDownload(Context context) {
		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		long now = Calendar.getInstance().getTimeInMillis();
		long prev = prefs.getLong(SATLISTAEDOWNLOAD, 0);
		// 3,600,000 ms fits in an int before widening; stored at 10:00:00, a call at 10:59:00
		// gives 3,540,000, which is not greater, so no download yet.
		long duration = 1000 * 60 * 60;

		return (now - prev) > duration;
	}
	/**
	 * Same one-hour rule, applied to the Starlink timestamp.
	 */
	private static boolean needStarlinkDownload(Context context) {
		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		long now = Calendar.getInstance().getTimeInMillis();
		long prev = prefs.getLong(STARLINKLISTAEDOWNLOAD, 0);
		long duration = 1000 * 60 * 60;

		return (now - prev) > duration;
	}

	/**
	 * A fresh cache is read first; a stale one is skipped. Either way an empty result goes to
	 * getDataFromAppEngine, which may still hand back the cache, for example when offline.
	 */
	public static SatList getSatData(Context context) {
		SatList satlist = new SatList();
		boolean isOutOfDate = needDownload(context);
		if (isOutOfDate) {
			//Ok, data might be out of date.
		}
		else {
			satlist = getSatDataAppEngineFromCache(context);
		}
		if (satlist.satellite.size() < 1) {
			satlist = getDataFromAppEngine(context);
		}
		return satlist;
	}
	/**
	 * Only the stale-and-allowed case goes straight to download; in every other case the cache is
	 * read first, and a download is tried only if it yields nothing.
	 */
	public static SatList getSatData(Context context, boolean shouldDownload) {
		SatList satlist = new SatList();
		boolean isOutOfDate = needDownload(context);
		if (!isOutOfDate || !shouldDownload) {
			satlist = getSatDataAppEngineFromCache(context);
		}
		if (satlist.satellite.size() < 1) {
			satlist = getDataFromAppEngine(context);
		}
		return satlist;
	}
	/**
	 * getStarlinkDataFromAppEngine never reads the cache itself, so the last step below is the
	 * only place stale Starlink data can still be returned.
	 */
	public static ArrayList<StarlinkItem> getStarlinkData(Context context) {
		ArrayList<StarlinkItem> satlist = new ArrayList<>();
		boolean isOutOfDate = needStarlinkDownload(context);
		if (isOutOfDate) {
			//Ok, data might be out of date.
		}
		else {
			satlist = getStarlinkDataAppEngineFromCache(context);
		}
		if (satlist.size() < 1) {
			satlist = getStarlinkDataFromAppEngine(context);
		}
		// A failed download of stale data falls back to the cache, as the satellite list does.
		if (satlist.size() < 1 && isOutOfDate) {
			satlist = getStarlinkDataAppEngineFromCache(context);
		}
		return satlist;
	}

	/**
	 * Parses the stored JSON into Satellite records and copies every field into a SatItem. Text of
	 * one character or less, or containing "Over Quota", gives an empty list; a caught exception
	 * leaves whatever was added before it. Entries marked "n" are kept here, unlike the download
	 * path.
	 */
	public static SatList getSatDataAppEngineFromCache(Context context)
	{
		SatList ssl = new SatList();

		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		String json = prefs.getString(SATLISTAE, "");
		if (json.length() > 1 && !json.contains("Over Quota")) {
			try {
				java.lang.reflect.Type mapType = new TypeToken<ArrayList<Satellite>>() {}.getType();
				Gson gson = new Gson();
				ArrayList<Satellite> sat = gson.fromJson(json, mapType);
				for (Satellite values : sat) {
					SatItem st = new SatItem();
					st.setNorad(values.norad);
					st.setSatType(values.satType);
					st.setName(values.name);
					st.setAltName(values.altName);
					st.setIntCode(values.intCode);
					st.setLinkNasa(values.linkNasa);
					st.setLinkWiki(values.linkWiki);
					st.setLinkMpc(values.linkMpc);
					st.setLinkAmsat(values.linkAmsat);
					st.setLinkHA(values.linkHA);
					st.setLinkOther(values.linkOther);
					st.setFreq01(values.freq01);
					st.setFreq02(values.freq02);
					st.setStdMag(values.stdMag);
					st.setExtraData(values.extraData);
					st.setInList(values.inList);
					ssl.satellite.add(st);
				}
			}
			catch (NullPointerException | IllegalArgumentException | IllegalStateException ignored) {}
		}
		return ssl;
	}

	/**
	 * Reads the same key as newline-separated CSV, skipping any line containing "satType". Trace
	 * for "a\nb\n": cr=1 gives "a", start=2, cr=3 gives "b", then the next search returns -1 and
	 * the loop stops; a last line with no trailing newline is never read.
	 */
	private static SatList getSatDataFromCache(Context context)
	{
		SatList ssl = new SatList();

		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		String csv = prefs.getString(SATLISTAE, "");
		if (csv.length() > 1) {
			try {
				int start = 0;
				int cr = csv.indexOf("\n", 1);
				int len = csv.length();
				while (cr < len) {
					if (cr <= 0)
						break;
					String st = csv.substring(start, cr);
					if (!st.contains("satType")) {
						SatItem item = new SatItem();
						//Norad,SatType,Name,AltName,IntCode,LinkNasa,LinkWiki,LinkMpc,LinkAmsat,LinkHA,LinkOther,Freq01,Freq02,StdMag,ExtraData,InList
						String[] parts = st.split(",");
						// split drops trailing empty strings, so a row whose last fields are empty
						// has fewer than 16 parts and is skipped.
						if (parts.length >= 16) {
							// Only the NORAD field is trimmed; the other fields keep any
							// surrounding spaces.
							item.setNorad(safeGet(parts[0].trim()));
							item.setSatType(safeGet(parts[1]));
							item.setName(safeGet(parts[2]));
							item.setAltName(safeGet(parts[3]));
							item.setIntCode(safeGet(parts[4]));
							item.setLinkNasa(safeGet(parts[5]));
							item.setLinkWiki(safeGet(parts[6]));
							item.setLinkMpc(safeGet(parts[7]));
							item.setLinkAmsat(safeGet(parts[8]));
							item.setLinkHA(safeGet(parts[9]));
							item.setLinkOther(safeGet(parts[10]));
							item.setFreq01(safeGet(parts[11]));
							item.setFreq02(safeGet(parts[12]));
							item.setStdMag(safeGet(parts[13]));
							item.setExtraData(safeGet(parts[14]));
							item.setInList(safeGet(parts[15]));

							ssl.satellite.add(item);
						}
					}
					start = cr + 1;
					cr = csv.indexOf("\n", cr + 2);
				}
			}
			catch (NullPointerException ignored) {}
		}
		return ssl;
	}

	/**
	 * Decides whether the cache is good enough before downloading. Online, the server sync value
	 * is compared with the last download time: stored 1,000 and server 900 reuses the cache. If
	 * the sync call fails, onlineVer stays 0, which reuses any cache downloaded before; with no
	 * stored time both are 0 and a download follows. Offline, a non-empty cache is returned,
	 * otherwise the download is still attempted.
	 */
	private static SatList getDataFromAppEngine (Context context) {
		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		long downloadTime = prefs.getLong(SATLISTAEDOWNLOAD, 0);

		if (gotInternet(context)) {
			long onlineVer = 0;
			try {
				onlineVer = getSatListSync(context);
			}
			catch (RuntimeException ignored) {}
			if (onlineVer < downloadTime){
				//Ok, cached data is good enough
				SatList ssl = getSatDataAppEngineFromCache(context);
				if (ssl.satellite.size() > 0)
					return ssl;
			}
		}
		else {
			//Ok, no Internet
			SatList ssl = getSatDataAppEngineFromCache(context);
			if (ssl.satellite.size() > 0)
				return ssl;
		}


		//need to download.
		StringBuilder strBuilder = new StringBuilder();;

		SatList ssl = new SatList();
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL("https://catalog-host.example/satdata"); //iSS Sat list
			String urlParameters = "function=satlist";


			byte[] postData = urlParameters.getBytes(Charset.forName("UTF-8")); // Fancy way of avoiding UnsupportedEncodingException
			int postDataLength = postData.length;
			conn =(HttpURLConnection) url.openConnection();
			conn.setDoOutput( true );
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects( false );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty( "charset", "utf-8");
			conn.setRequestProperty( "Content-Length", Integer.toString(postDataLength));
			conn.setUseCaches( false );
			DataOutputStream wr;
			// A failed write is swallowed here, and the code still goes on to read the response.
			try {
				wr = new DataOutputStream(conn.getOutputStream());
				wr.write( postData );
			}
			catch (IOException ignored) {
			}

			// For HTTP error statuses getInputStream throws an IOException, which ends in the
			// outer catch and returns an empty list.
			BufferedInputStream bis = new BufferedInputStream (conn.getInputStream ());
			BufferedReader br = new BufferedReader(new InputStreamReader(bis));

			String inputLine;
			while ((inputLine = br.readLine()) != null) {
				strBuilder.append(inputLine).append("\n");
			}

			// Only bodies longer than 4 characters, free of "Over Quota" and starting with the
			// exact JSON prefix are parsed; any other body returns an empty list and leaves the
			// cache untouched.
			if (strBuilder.toString().length() > 4 && !strBuilder.toString().contains("Over Quota")) {
				if (strBuilder.toString().startsWith("[{\"norad\":"))
				{
					java.lang.reflect.Type mapType = new TypeToken<ArrayList<Satellite>>() {
					}.getType();
					Gson gson = new Gson();
					ArrayList<Satellite> sat = gson.fromJson(strBuilder.toString(), mapType);
					for (Satellite values : sat) {
						SatItem st = new SatItem();
						st.setNorad(values.norad);
						st.setSatType(values.satType);
						st.setName(values.name);
						st.setAltName(values.altName);
						st.setIntCode(values.intCode);
						st.setLinkNasa(values.linkNasa);
						st.setLinkWiki(values.linkWiki);
						st.setLinkMpc(values.linkMpc);
						st.setLinkAmsat(values.linkAmsat);
						st.setLinkHA(values.linkHA);
						st.setLinkOther(values.linkOther);
						st.setFreq01(values.freq01);
						st.setFreq02(values.freq02);
						st.setStdMag(values.stdMag);
						st.setExtraData(values.extraData);
						st.setInList(values.inList);
						// The cached text written below still contains these entries, so a later
						// cache read returns them.
						if (!values.inList.equals("n"))		//n means the satellite is left out of the list
							ssl.satellite.add(st);
					}


					// Only lists of 31 or more kept entries are cached with a new timestamp; 30
					// entries are returned but not stored, so the next call tries again.
					if (ssl.satellite.size() > 30) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(SATLISTAE, strBuilder.toString());
						long time = Calendar.getInstance().getTimeInMillis();
						editor.putLong(SATLISTAEDOWNLOAD, time);
						editor.apply();
					}
				}
			}
		} catch (IOException | StringIndexOutOfBoundsException | NullPointerException ignored) {
		} finally {
			// Runs on every path, including the swallowed exceptions.
			if (conn != null)
				conn.disconnect();
		}

		return ssl;

	}
	/**
	 * Posts the sync request and reads the first response line as a long. A missing or non-numeric
	 * line gives 0, since Long.parseLong throws NumberFormatException for both; network failures
	 * are rethrown as RuntimeException, which getDataFromAppEngine catches.
	 */
	private static long getSatListSync(Context context) {
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL("https://catalog-host.example/satdata"); //iSS Sat list
			String urlParameters = "function=satlistsync";


			byte[] postData = urlParameters.getBytes(Charset.forName("UTF-8")); // Fancy way of avoiding UnsupportedEncodingException
			int postDataLength = postData.length;
			conn =(HttpURLConnection) url.openConnection();
			conn.setDoOutput( true );
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects( false );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty( "charset", "utf-8");
			conn.setRequestProperty( "Content-Length", Integer.toString(postDataLength));
			conn.setUseCaches( false );
			DataOutputStream  wr;
			try {
				wr = new DataOutputStream(conn.getOutputStream());
				wr.write( postData );
			}
			catch(IOException ignored) {
			}

			BufferedInputStream bis = new BufferedInputStream (conn.getInputStream ());
			BufferedReader br = new BufferedReader(new InputStreamReader(bis));

			String inputLine = br.readLine();
			try {
				return Long.parseLong(inputLine);
			}
			catch (NumberFormatException nfe) {
				// 0 is below any recorded download time, so the caller then reuses an existing
				// cache.
				return 0;
			}

		} catch (ProtocolException | MalformedURLException | FileNotFoundException | UnknownHostException e) {

			throw new RuntimeException(e);
		} catch (IOException e) {

			throw new RuntimeException(e);

		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
	/**
	 * Returns Gson's list directly, with no per-field copy; the length and "Over Quota" checks
	 * match the satellite cache reader.
	 */
	public static ArrayList<StarlinkItem> getStarlinkDataAppEngineFromCache(Context context)
	{
		ArrayList<StarlinkItem> ssl = new ArrayList<>();

		SharedPreferences prefs = context.getSharedPreferences (PREFS, Context.MODE_PRIVATE);
		String json = prefs.getString(STARLINKLISTAE, "");
		if (json.length() > 1 && !json.contains("Over Quota")) {

			try {
				java.lang.reflect.Type mapType = new TypeToken<ArrayList<StarlinkItem>>() {}.getType();
				Gson gson = new Gson();
				return gson.fromJson(json, mapType);
			}
			catch (NullPointerException | IllegalArgumentException | IllegalStateException ignored) {}
		}
		return ssl;
	}
	/**
	 * Always attempts the network; the body must start with the exact JSON prefix for an id field
	 * before it is parsed.
	 */
	private static ArrayList<StarlinkItem> getStarlinkDataFromAppEngine (Context context) {

		//need to download.
		StringBuilder strBuilder = new StringBuilder();;

		ArrayList<StarlinkItem> ssl = new ArrayList<>();
		HttpURLConnection conn = null;
		try
		{
			URL url = new URL("https://constellation-host.example/satdata"); //Starlink list
			String urlParameters = "function=starlinkList";


			byte[] postData = urlParameters.getBytes(Charset.forName("UTF-8")); // Fancy way of avoiding UnsupportedEncodingException
			int postDataLength = postData.length;
			conn =(HttpURLConnection) url.openConnection();
			conn.setDoOutput( true );
			conn.setDoInput(true);
			conn.setInstanceFollowRedirects( false );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
			conn.setRequestProperty( "charset", "utf-8");
			conn.setRequestProperty( "Content-Length", Integer.toString(postDataLength));
			conn.setUseCaches( false );
			DataOutputStream  wr;
			try {
				wr = new DataOutputStream(conn.getOutputStream());
				wr.write( postData );
			}
			catch (IOException ignored) {
			}

			BufferedInputStream bis = new BufferedInputStream (conn.getInputStream ());
			BufferedReader br = new BufferedReader(new InputStreamReader(bis));

			String inputLine;
			while ((inputLine = br.readLine()) != null) {
				strBuilder.append(inputLine).append("\n");
			}

			if (strBuilder.toString().length() > 4 && !strBuilder.toString().contains("Over Quota")) {
				if (strBuilder.toString().startsWith("[{\"id\":"))
				{
					java.lang.reflect.Type mapType = new TypeToken<ArrayList<StarlinkItem>>() {
					}.getType();
					Gson gson = new Gson();
					ssl = gson.fromJson(strBuilder.toString(), mapType);



					// Two or more items are cached with a new timestamp; a single item is returned
					// but not stored.
					if (ssl.size() > 1) {
						SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
						editor.putString(STARLINKLISTAE, strBuilder.toString());
						long time = Calendar.getInstance().getTimeInMillis();
						editor.putLong(STARLINKLISTAEDOWNLOAD, time);
						editor.apply();
					}
				}
			}
		} catch (IOException | StringIndexOutOfBoundsException | NullPointerException ignored) {
		} finally {
			if (conn != null)
				conn.disconnect();
		}

		return ssl;

	}

	/**
	 * CSV variant that rebuilds the stored text from non-header lines and caches it when more than
	 * 30 rows parse. Trace for "a\nb": after the appended newline, cr=1 gives "a", then start
	 * becomes 1 and cr=3 gives "\nb". Every record after the first begins with the previous
	 * newline; trimming field 0 removes it, and the rebuilt text gets an empty line between
	 * records.
	 */
	private static SatList collectDataFromResponse(Context context, String inputLine)
	{
		SatList ssl = new SatList();

		if (inputLine.length() > 1 && !inputLine.contains("Over Quota")) {
			try {
				int start = 1;

				StringBuilder strBuilder = new StringBuilder();
				
				// The added newline terminates the last line, so the loop reads it.
				inputLine += "\n";
				int cr = inputLine.indexOf("\n", start);
				int len = inputLine.length();
				start = 0;
				while (cr < len) {
					if (cr <= 0)
						break;
					String st = inputLine.substring(start, cr);
					if (!st.contains("satType")) {
						strBuilder.append(st).append("\n");		//This is the stored list
						SatItem item = new SatItem();
						//Norad,SatType,Name,AltName,IntCode,LinkNasa,LinkWiki,LinkMpc,LinkAmsat,LinkHA,LinkOther,Freq01,Freq02,StdMag,ExtraData,InList
						String[] parts = st.split(",");
						if (parts.length >= 16) {
							item.setNorad(safeGet(parts[0].trim()));
							item.setSatType(safeGet(parts[1]));
							item.setName(safeGet(parts[2]));
							item.setAltName(safeGet(parts[3]));
							item.setIntCode(safeGet(parts[4]));
							item.setLinkNasa(safeGet(parts[5]));
							item.setLinkWiki(safeGet(parts[6]));
							item.setLinkMpc(safeGet(parts[7]));
							item.setLinkAmsat(safeGet(parts[8]));
							item.setLinkHA(safeGet(parts[9]));
							item.setLinkOther(safeGet(parts[10]));
							item.setFreq01(safeGet(parts[11]));
							item.setFreq02(safeGet(parts[12]));
							item.setStdMag(safeGet(parts[13]));
							item.setExtraData(safeGet(parts[14]));
							item.setInList(safeGet(parts[15]));

							ssl.satellite.add(item);
						}

					}



					cr = inputLine.indexOf("\n", cr+1);
					start += st.length();
				}

				if (ssl.satellite.size() > 30) {
					SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString(SATLISTAE, strBuilder.toString());
					long time = Calendar.getInstance().getTimeInMillis();
					editor.putLong(SATLISTAEDOWNLOAD, time);
					editor.apply();
				}
			}
			catch (NullPointerException ignored) {}

		}

		return ssl;
	}

	/**
	 * Parses a given JSON string as the download path does, but keeps entries marked "n" and
	 * caches the input text unchanged when more than 30 entries parse.
	 */
	private static SatList collectDataFromAppEngineResponse(Context context, String inputLine)
	{
		SatList ssl = new SatList();

		if (inputLine.length() > 1 && !inputLine.contains("Over Quota")) {
			try {
				if (inputLine.startsWith("[{\"norad\":"))
				{
					java.lang.reflect.Type mapType = new TypeToken<ArrayList<Satellite>>() {
					}.getType();
					Gson gson = new Gson();
					ArrayList<Satellite> sat = gson.fromJson(inputLine, mapType);
					for (Satellite values : sat) {
						SatItem st = new SatItem();
						st.setNorad(values.norad);
						st.setSatType(values.satType);
						st.setName(values.name);
						st.setAltName(values.altName);
						st.setIntCode(values.intCode);
						st.setLinkNasa(values.linkNasa);
						st.setLinkWiki(values.linkWiki);
						st.setLinkMpc(values.linkMpc);
						st.setLinkAmsat(values.linkAmsat);
						st.setLinkHA(values.linkHA);
						st.setLinkOther(values.linkOther);
						st.setFreq01(values.freq01);
						st.setFreq02(values.freq02);
						st.setStdMag(values.stdMag);
						st.setExtraData(values.extraData);
						st.setInList(values.inList);
						ssl.satellite.add(st);
					}


					if (ssl.satellite.size() > 30) {
						SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(SATLISTAE, inputLine);
						long time = Calendar.getInstance().getTimeInMillis();
						editor.putLong(SATLISTAEDOWNLOAD, time);
						editor.apply();
					}
				}

			}
			catch (NullPointerException ignored) {}

		}

		return ssl;
	}
	
}
