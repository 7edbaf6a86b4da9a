/*
 * Defines the table columns for flare passes. Each addField call pairs a column label, an optional
 * Format and an index into FlarePass's fields array, and the call order fixes the column order, so
 * column 0 is the element name. PassFormatter.getFormattedFieldValue later resolves a column to
 * its field and formats the value only when both value and format are non-null.
 */
package syritec.orbit.pass;

import syritec.orbit.IlluminationStatusFormat;
import syritec.text.AzimuthFormat;
import syritec.text.HourAngleFormat;
import syritec.text.UnitFormat;
import syritec.units.Unit;
import syritec.units.UnitPreferences;
import syritec.util.TimeZoneChanger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.vecmath.Vector3d;

/**
 * Pass formatter for Flare passes
 */
public class FlarePassFormatter extends PassFormatter
  {
  public FlarePassFormatter(UnitPreferences unitPreferences)
    {
    final Unit angleUnit = unitPreferences.getDefaultUnit("angle");
    final UnitFormat angleFormat = new UnitFormat(angleUnit, 1);
    final UnitFormat preciseAngleFormat = new UnitFormat(angleUnit, 2);
    final UnitFormat distanceFormat = new UnitFormat(unitPreferences.getDefaultUnit("distance"), 0);
        
    final DecimalFormat magnitudeFormat = (DecimalFormat)NumberFormat.getNumberInstance();
    // Caps the magnitude at one decimal, so a computed -1.27 prints as -1.3.
    magnitudeFormat.setMaximumFractionDigits(1);
    
    final Format nodeFormat = new Format()
      {
      public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos)
        {
        if (! (obj instanceof Vector3d) ) 
          {
          throw new ClassCastException();
          }
        Vector3d v = (Vector3d)obj;
        // Flags the node from the velocity's z component: positive gives 'A', and zero or negative
        // gives 'D'.
        toAppendTo.append(v.z > 0 ? 'A' : 'D');
        return toAppendTo;
        }

      public Object parseObject(String source, ParsePosition pos)
        {
        throw new UnsupportedOperationException();
        }
      }; // of format
    
    final AzimuthFormat azimuthFormat = new AzimuthFormat(angleFormat);
    
    DateFormat dateFormat = DateFormat.getDateTimeInstance();
    TimeZoneChanger.getInstance().add(dateFormat);
    
    // A null format makes getFormattedFieldValue return the raw name.
    addField("[column_name]", null, Pass.FIELD_NAME);
    addField("[column_date]", dateFormat, FlarePass.FIELD_FLARE_DATE); 
    addField("[column_az]", azimuthFormat, FlarePass.FIELD_FLARE_AZ);
    addField("[column_el]", angleFormat, FlarePass.FIELD_FLARE_EL);
    addField("[column_ra]", new HourAngleFormat(), FlarePass.FIELD_FLARE_RA);
    addField("[column_dec]", angleFormat, FlarePass.FIELD_FLARE_DEC);
    addField("[column_range]", distanceFormat, FlarePass.FIELD_FLARE_RANGE);
    // Reads the velocity field, which FlarePass stores as a ComparableVector3d, so nodeFormat's
    // Vector3d check passes.
    addField("[column_node]", nodeFormat, FlarePass.FIELD_FLARE_VELOCITY);
    addField("[column_illumination]", new IlluminationStatusFormat(), FlarePass.FIELD_FLARE_ILLUMINATIONSTATUS);    
    addField("[column_angle]", preciseAngleFormat, FlarePass.FIELD_FLARE_ANGLE);
    addField("[column_magnitude]", magnitudeFormat, FlarePass.FIELD_FLARE_MAGNITUDE);
    addField("[column_mirror]", null, FlarePass.FIELD_FLARE_REFLECTION);
    // Both center columns stay null when the reflection line misses the Earth, and are then
    // returned unformatted as null.
    addField("[column_center_distance]", distanceFormat, FlarePass.FIELD_FLARE_CENTER_DISTANCE);
    addField("[column_center_direction]", azimuthFormat, FlarePass.FIELD_FLARE_CENTER_DIRECTION);

    }
  }
