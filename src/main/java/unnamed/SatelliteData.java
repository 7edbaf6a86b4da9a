package unnamed;

import com.obrirex.common.RadioSats;

/** The amateur-radio satellites of RadioSats: name, other name, catalogue number, designator. */
public class SatelliteData {
    private final RadioSats sats = new RadioSats();
    public final String[] names = sats.name;
    public final String[] descriptions = sats.altname;
    public final String[] satIds = sats.norad;
    public final String[] details = sats.intCode;
}
