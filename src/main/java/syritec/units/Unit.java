/*
 * A named unit of measure with a symbol, a type code and a ratio. Units order by descending ratio.
 */
package syritec.units;

/**
 * A unit of measure.
 *
 * @see syritec.units.UnitFactory
 */
public class Unit implements Comparable {

  public static final int NONE = 0, LENGTH = 1, TIME = 2, ANGLE = 3;

  private final String name;
  public final String symbol;
  public final int type;
  public final double ratio;

  public Unit(String name, String symbol, int type, double ratio) {
    this.name = name;
    this.symbol = symbol;
    this.type = type;
    this.ratio = ratio;
  }

  @Override
  public int compareTo(Object o) {
    // Compares the other unit's ratio to this one's, so larger ratios sort first: with ratios 1000
    // and 1, the 1000 unit comes first. Equal ratios compare as equal.
    if (o instanceof Unit)
      return Double.compare(((Unit) o).ratio, ratio);
    else
      throw new ClassCastException();
  }

  @Override
  public String toString() {
    return name + " (" + symbol + ")";
  }
}
