package com.obrirex.common;

import android.graphics.RectF;

/**
 * This class holds info needed for drawing an arc.
 */
public class ArcData {
	/**
	 * Fields are public and unvalidated; nothing here keeps them consistent.
	 */
	public float startAngle;
	public float sweepAngle;
	public RectF oval;
	public double cx;
	public double cy;
	public double d;
	public int direction;
	public double firstPointAngle;
	public double sweepPointAngle;
}
