/*
 * Formats a polar vector as "(longitude; latitude; length)", scaling each part by its unit's ratio
 * and showing angle signs as east/west and north/south symbols rather than minus signs. One
 * DecimalFormat is reused for all three parts, so its suffixes are reset before each part is
 * printed.
 */
package syritec.text;

import syritec.math.PolarVector;
import syritec.units.Unit;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Format for coordinates
 */
public class CoordinatesFormat extends Format {
	
	protected final Unit angle;
	protected final Unit length;
	protected final DecimalFormat format; 
	
	/**
	 * @param angle
	 * @param length
	 * @param fractionDigits
	 */
	public CoordinatesFormat(Unit angle, Unit length, int fractionDigits) {
		this.angle= angle;
		this.length= length;
		// Uses the default-locale number format; fractionDigits caps the decimals of all three
		// values.
		this.format= (DecimalFormat) NumberFormat.getNumberInstance();
		this.format.setMaximumFractionDigits(fractionDigits);
	}
	
	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(Object value, StringBuffer sbuf, FieldPosition pos) {
		final PolarVector polar= (PolarVector) value;
		sbuf.append('(');
		// With an empty negative prefix the minus sign disappears and the suffix carries the sign:
		// a scaled longitude of -2.5 prints as 2.5 followed by the angle symbol and the west
		// symbol.
		format.setNegativePrefix("");
		format.setNegativeSuffix(" " + angle.symbol + " [symbol_west]");
		format.setPositiveSuffix(" " + angle.symbol + " [symbol_east]");
		format.format(polar.longitude * angle.ratio, sbuf, pos);
		sbuf.append("; ");
		format.setNegativeSuffix(" " + angle.symbol + " [symbol_south]");
		format.setPositiveSuffix(" " + angle.symbol + " [symbol_north]");
		format.format(polar.latitude * angle.ratio, sbuf, pos);
		sbuf.append("; ");
		format.setNegativeSuffix(" " + length.symbol);
		format.setPositiveSuffix(" " + length.symbol);
		format.format(polar.length * length.ratio, sbuf, pos);
		sbuf.append(')');
		return sbuf;
	}
	
	/* (non-Javadoc)
	 * @see java.text.Format#parseObject(java.lang.String, java.text.ParsePosition)
	 */
	public Object parseObject(String source, ParsePosition pos) {
		throw new UnsupportedOperationException();
	}
	
}
