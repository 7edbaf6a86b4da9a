/*
 * Formats an azimuth as its number, through a wrapped formatter, followed by a compass-point
 * symbol in parentheses; parsing is not supported.
 */
package syritec.text;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formatter for azimuth angles
 */
public class AzimuthFormat extends Format {
	
	private Format numberFormat;

	/**
	 * @param numberFormat
	 */
	public AzimuthFormat(Format numberFormat) {
		this.numberFormat= numberFormat;
	}

	/**
	 * Compute the direction from the orientation angle
	 * @param azimuth
	 * @return A string describing the direction.
	 */
	public static String getDirectionString(double azimuth) {
		// Input is in radians; Java's % keeps the sign, so negatives are shifted up one turn to
		// land in [0, 2π) before converting to degrees, e.g. -π/2 becomes 3π/2, which is 270°,
		// which is west.
		azimuth= azimuth % (2.0d * Math.PI);
		azimuth= azimuth < 0.0d ? azimuth + 2.0d * Math.PI : azimuth;
		azimuth= Math.toDegrees(azimuth);
		
		final String direction;
		// Eight 45° sectors are centred on the compass points; north covers both ends of the
		// range, from 337.5° up and below 22.5°.
		if (azimuth >= 337.5d) {
			direction= "[symbol_north]";
		} else if (azimuth >= 292.5d) {
			direction= "[symbol_northwest]";
		} else if (azimuth >= 247.5d) {
			direction= "[symbol_west]";
		} else if (azimuth >= 202.5d) {
			direction= "[symbol_southwest]";
		} else if (azimuth >= 157.5d) {
			direction= "[symbol_south]";
		} else if (azimuth >= 112.5d) {
			direction= "[symbol_southeast]";
		} else if (azimuth >= 67.5d) {
			direction= "[symbol_east]";
		} else if (azimuth >= 22.5d) {
			direction= "[symbol_northeast]";
		} else {
			direction= "[symbol_north]";
		}
		
		return direction;
	}
	
	/* (non-Javadoc)
	 * @see java.text.Format#format(java.lang.Object, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(Object value, StringBuffer sbuf, FieldPosition pos) {
		final Number n= (Number) value;
		final double azimuth= n.doubleValue();
		// The wrapped formatter receives the raw value, so no unit conversion happens here.
		numberFormat.format(n, sbuf, pos);
		sbuf.append(" (");
		sbuf.append(getDirectionString(azimuth));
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
