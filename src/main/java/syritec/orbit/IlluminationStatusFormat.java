/*
 * Renders an IlluminationStatus as a whole-number percentage followed by a bracketed eclipse key;
 * it is a one-way java.text.Format that refuses parsing.
 */
package syritec.orbit;

import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Provides formatting for the IlluminationStatus
 *
 */
public class IlluminationStatusFormat extends Format
{

    private final NumberFormat format;

    public IlluminationStatusFormat() {
        // The percent instance multiplies by 100, and with no fraction digits it rounds, so an
        // illumination of 0.456 prints as 46%.
        format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        if (obj instanceof IlluminationStatus) {
            IlluminationStatus status = (IlluminationStatus) obj;
            format.format(status.getIllumination(), toAppendTo, pos);
            toAppendTo.append(' ');
            // A code outside the four constants matches no case and appends nothing, leaving only
            // the trailing space after the percentage.
            switch (status.eclipseType) {
                case IlluminationStatus.ECLIPSE_NONE:
                    toAppendTo.append("[eclipse_none]");
                    break;
                case IlluminationStatus.ECLIPSE_PARTIAL:
                    toAppendTo.append("[eclipse_partial]");
                    break;
                case IlluminationStatus.ECLIPSE_TOTAL:
                    toAppendTo.append("[eclipse_total]");
                    break;
                case IlluminationStatus.ECLIPSE_ANNULAR:
                    toAppendTo.append("[eclipse_annular]");
                    break;
            }
            return toAppendTo;
        }
        // Any other object, null included, fails the instanceof check and is rejected rather than
        // formatted.
        throw new ClassCastException();
    }

    /**
     * The formatter is one way - it does not parse
     */
    @Override
    public Object parseObject(String source, ParsePosition pos) {
        throw new UnsupportedOperationException();
    }
}
