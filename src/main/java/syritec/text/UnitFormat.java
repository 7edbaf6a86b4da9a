package syritec.text;

import syritec.units.Unit;

import java.text.DecimalFormat;
import java.text.FieldPosition;

/**
 * Formatter for a unit.
 */
public class UnitFormat extends DecimalFormat {
	
	protected Unit unit;
	
	/**
	 * Constructor
	 * @param unit
	 */
	public UnitFormat(Unit unit) {
		this.unit= unit;
		// The same suffix is used for both signs. The default minus prefix is kept, so -3 prints
		// as -3 followed by the symbol.
		final String suffix= " " + unit.symbol;
		setPositiveSuffix(suffix);
		setNegativeSuffix(suffix);
	}
	
	/**
	 * Constructor
	 * @param unit
	 * @param fractionDigits
	 */
	public UnitFormat(Unit unit, int fractionDigits) {
		this(unit);
		setMaximumFractionDigits(fractionDigits);
	}
	
	/* (non-Javadoc)
	 * @see java.text.DecimalFormat#format(double, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(double number, StringBuffer result, FieldPosition fieldPosition) {
		// Callers pass the base value, which is scaled by unit.ratio here.
		return super.format(number * unit.ratio, result, fieldPosition);
	}
	
	/* (non-Javadoc)
	 * @see java.text.DecimalFormat#format(long, java.lang.StringBuffer, java.text.FieldPosition)
	 */
	public StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition) {
		// The product is a double, so DecimalFormat's double overload runs directly and the ratio
		// is applied only once.
		return super.format(number * unit.ratio, result, fieldPosition);
	}
	
}
