/*
 * Maps category keys to a unit type and a chosen unit, using a UnitFactory for defaults and symbol
 * lookups. Categories must be added before their keys can be read, set, loaded or saved. Each
 * category is stored in java.util.prefs as its unit symbol under "unit_" plus the key.
 */
package syritec.units;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.prefs.Preferences;

/**
 * Manages the preferred units of different categories.
 */
public class UnitPreferences {

  Map units;
  UnitFactory factory;

  public UnitPreferences(UnitFactory factory) {
    units = new HashMap();
    this.factory = factory;
  }

  private UnitCategory getUnitCategory(String key) {
    UnitCategory category = (UnitCategory) units.get(key);
    // Unknown keys throw instead of returning null.
    if (category == null)
      throw new InvalidParameterException("invalid category");
    return category;
  }

  /**
   * Replaces any category already under this key. A null defaultUnit keeps the factory default
   * chosen in the UnitCategory constructor.
   */
  public void addCategory(String key, int unitType, Unit defaultUnit) {
    UnitCategory category = new UnitCategory(unitType);
    if (defaultUnit != null)
      category.defaultUnit = defaultUnit;
    units.put(key, category);
  }

  public Set getCategories() {
    return units.keySet();
  }

  public Unit getDefaultUnit(String key) {
    return getUnitCategory(key).defaultUnit;
  }

  public void load(Preferences prefs) {
    for (Iterator i = units.keySet().iterator(); i.hasNext();) {
      String key = (String) i.next();
      UnitCategory category = (UnitCategory) units.get(key);
      // For example, key "distance" reads "unit_distance", falling back to the current unit's
      // symbol.
      String symbol = prefs.get("unit_" + key, category.defaultUnit.symbol);
      // If the factory has no unit of this type, the neutral unit (type NONE) comes back, and
      // setDefaultUnit throws unless the category's type is NONE.
      setDefaultUnit(key, factory.getUnit(category.unitType, symbol));
    }
  }

  public void save(Preferences prefs) {
    for (Iterator i = units.keySet().iterator(); i.hasNext();) {
      String key = (String) i.next();
      UnitCategory category = (UnitCategory) units.get(key);
      prefs.put("unit_" + key, category.defaultUnit.symbol);
    }
  }

  public void setDefaultUnit(String key, Unit unit) {
    UnitCategory category = getUnitCategory(key);
    // Only units whose type matches the category's type are accepted.
    if (category.unitType != unit.type)
      throw new InvalidParameterException("invalid unit type");
    category.defaultUnit = unit;
  }

  /**
   * An inner class, so it can reach the outer instance's factory.
   */
  public class UnitCategory {
    public int unitType;
    public Unit defaultUnit;

    public UnitCategory(int unitType) {
      this.unitType = unitType;
      // The factory default is captured once, when the category is created.
      defaultUnit = factory.getDefaultUnit(unitType);
    }
  }
}
