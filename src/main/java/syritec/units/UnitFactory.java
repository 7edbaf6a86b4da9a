/*
 * A registry that groups units by type code in sorted sets and keeps one default unit per type.
 * Each set is a TreeSet ordered by Unit.compareTo, so a unit whose ratio matches one already
 * registered is not added. Lookups by symbol fall back to the type's default, and then to a
 * neutral unit.
 */
package syritec.units;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class UnitFactory {

  private static UnitFactory instance;

  public static UnitFactory getInstance() {
    // The shared instance is created lazily on the first call.
    if (instance == null)
      instance = new UnitFactory();
    return instance;
  }

  /**
   * This unit is returned for a type that has no default. Its type is NONE and its ratio is 1.
   */
  private static final Unit neutralUnit = new Unit("", "", Unit.NONE, 1);

  private Map defaultUnits;
  private Map units;

  public UnitFactory() {
    defaultUnits = new HashMap();
    units = new HashMap();
  }

  public void addUnit(Unit unit) {
    Set set = getUnits(unit.type);
    // add returns false if a unit with an equal ratio exists. Only the first unit stored for a
    // type becomes its default automatically.
    if (set.add(unit) && set.size() == 1)
      setDefaultUnit(unit);
  }

  public Unit getDefaultUnit(int type) {
    Unit unit = (Unit) defaultUnits.get(type);
    if (unit == null)
      return neutralUnit;
    else
      return unit;
  }

  public Unit getUnit(int type, String symbol) {
    for (Iterator i = getUnits(type).iterator(); i.hasNext(); ) {
      Unit unit = (Unit) i.next();
      if (unit.symbol.equals(symbol))
        return unit;
    }
    // An unknown symbol yields the type's default unit rather than null.
    return getDefaultUnit(type);
  }

  public Set getUnits(int type) {
    Set set = (Set) units.get(type);
    // An empty set is created and stored on first access, so getUnits never returns null, even for
    // unknown types.
    if (set == null) {
      set = new TreeSet();
      units.put(type, set);
    }
    return set;
  }

  public void setDefaultUnit(Unit unit) {
    defaultUnits.put(unit.type, unit);
  }
}
