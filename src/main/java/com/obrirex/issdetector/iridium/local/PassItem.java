/*
 * Carries one predicted pass across Android Parcel boundaries. It holds the name and both TLE
 * lines, a magnitude, elevation and direction at start, maximum and end, start and end times, and
 * a type code. writeToParcel writes three strings, seven doubles and three longs. The private
 * Parcel constructor, which CREATOR calls, reads them back in exactly that order.
 */
package com.obrirex.issdetector.iridium.local;

import android.os.Parcel;
import android.os.Parcelable;

public class PassItem implements Parcelable
{
	String name;
	String card1;
	String card2;
	double magnitude;
	long tStart;
	double startElevation;
	double startDirection;
	double maxElevation;
	double maxDirection;
	long tEnd;
	double endElevation;
	double endDirection;
	long type;
		
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);	
		dest.writeString(card1);
		dest.writeString(card2);
		dest.writeDouble(magnitude);
		dest.writeDouble(startElevation);
		dest.writeDouble(startDirection);
		dest.writeDouble(maxElevation);
		dest.writeDouble(maxDirection);
		dest.writeDouble(endElevation);
		dest.writeDouble(endDirection);
		
		dest.writeLong(tStart);
		dest.writeLong(tEnd);
		dest.writeLong(type);


	}
	
	public static final Parcelable.Creator<PassItem> CREATOR
	 = new Parcelable.Creator<PassItem>() {
	public PassItem createFromParcel(Parcel in) {
	 return new PassItem(in);
	}
	public PassItem[] newArray(int size) {
	 return new PassItem[size];
	}
	};
	
	public PassItem() {
	}
	
	/**
	 * A new field must be read here at the same position it is written, or every later value is
	 * read into the wrong field.
	 */
	private PassItem(Parcel in){
		name = in.readString();
		card1 = in.readString();
		card2 = in.readString();
		magnitude = in.readDouble();
		startElevation = in.readDouble();
		startDirection = in.readDouble();
		maxElevation = in.readDouble();
		maxDirection = in.readDouble();
		endElevation = in.readDouble();
		endDirection = in.readDouble();
		
		tStart = in.readLong();
		tEnd  = in.readLong();
		type  = in.readLong();
		
	}
}
