/*
 * Prints an angle in radians as hours and minutes, e.g. "06h00" for π/2.
 */
package syritec.text;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Format for hour angles
 */
public class HourAngleFormat extends DecimalFormat {
	
	/**
	 * Constructor
	 */
	public HourAngleFormat() {
		setMinimumIntegerDigits(2);
		setMaximumFractionDigits(0);
	}
	
	/* (non-Javadoc)
	 * @see java.text.DecimalFormat#format(double, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(double number, StringBuffer result, FieldPosition fieldPosition) {
		// One turn is added to negative angles, so -π/4 reads as 21h00.
		if (number < 0.0d) {
			number+= Math.PI * 2.0d;
		}
		number= (number * 12.0d / Math.PI);
		// Rounding to whole minutes before splitting lets 59.6 minutes carry into the next hour.
		long minutes= Math.round(number * 60.0d);
		super.format(minutes / 60, result, fieldPosition);
		result.append('h');
		return super.format(minutes % 60, result, fieldPosition);
	}
	
	/* (non-Javadoc)
	 * @see java.text.DecimalFormat#format(long, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition) {
		// Long values are printed as plain numbers, skipping the radian conversion.
		return super.format(number, result, fieldPosition);
	}
}
