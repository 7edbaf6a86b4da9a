/*
 * Defines static constants: a preferences name built from the package name, three string keys, and
 * flags giving the device's Android API level.
 */
package com.obrirex.issdetector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

public class OpenAmazonMaps {
    
    static final boolean PREHC = false;
	static final String packageName = GlobalData.getPackageName();

	static final String PREFS = packageName + "_preferences";
	static final String CURRENT_SATNAME = "current_satName";
	static final String CURRENT_NTP = "current_ntp";
	static final String CURRENT_NORAD = "current_norad";
	
	/**
	 * Computed once when the class loads, by comparing the running device's SDK_INT against 14, 16
	 * and 12.
	 */
	static final boolean ICS = Build.VERSION.SDK_INT >= 14;
	static final boolean JB = Build.VERSION.SDK_INT >= 16;
    static final boolean HC = Build.VERSION.SDK_INT >= 12;
	

	@SuppressLint("NewApi")
	public static void openAmazonMap(Context ctx){
    }

}
