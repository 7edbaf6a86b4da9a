/*
 * Flare model for the space station: the constructor seeds the URL list with the default station
 * TLE source and builds one solar array mirror, a flare pass factory and a single user-defined
 * filter. The remaining methods return fixed values: magnitude -5 for every source and range,
 * catalogue ID 0, and isMatchingElement rejects every TLE. Unlike SyriTecModel it has no methods
 * to load or save preferences.
 */
package syritec.models.iss;

import syritec.models.AbstractFlaresModel;
import syritec.models.ElementsFilter;
import syritec.models.FilteredElementsSet;
import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;
import syritec.orbit.pass.FlarePassFormatter;
import syritec.orbit.pass.PassFactory;
import syritec.units.UnitPreferences;

import java.util.ArrayList;
import java.util.List;

public class ISSFlaresModel extends AbstractFlaresModel {
	
	private static final String[] defaultElemntsURLs = {
		"http://www.celestrak.com/NORAD/elements/stations.txt"
	};
	
	private PassFactory passFactory;
	private LightReflection[] reflectionModel;
	private ElementsFilter[] filters;
	private List elementsUrls = new ArrayList();

	public ISSFlaresModel(UnitPreferences prefs) {
		handleDefaultElementsURLs(true);
		passFactory = new PassFactory(FlarePass.class, new FlarePassFormatter(prefs));
		reflectionModel = new LightReflection[] {new ISSSolarArrayReflection("solar array")};
		// Index 0 holds the user-defined FilteredElementsSet, the same layout SyriTecModel uses
		// for its first filter.
		filters = new ElementsFilter[1];
		filters[0] = new FilteredElementsSet(
			"[filter_userdefined]",
			"[filter_description_userdefined]",
			new String[0]
		);
	}
	
	private String[] getDefaultElementsURLs() {
	    return defaultElemntsURLs;
	}
	
	/**
	 * Iterates from the last default to the first; adding skips URLs already in the list, so the
	 * constructor call leaves exactly one copy of the default.
	 */
	private void handleDefaultElementsURLs(boolean add) {
	    String[] urls = getDefaultElementsURLs();
	    int i = urls.length;
	    
	    while (--i >= 0) {
	        if (add) {
	            if (!elementsUrls.contains(urls[i])) {
	                elementsUrls.add(urls[i]);
	            }
	        } else {
	            elementsUrls.remove(urls[i]);
	        }
	    }
	}

	public ElementsFilter[] getElementsFilters() {
		return filters;
	}

	public List getElementsURLs() {
		return elementsUrls;
	}

	public PassFactory getPassFactory() {
		return passFactory;
	}

	public LightReflection[] getReflectionModel() {
		return reflectionModel;
	}

	public double getMagnitude(LightSource source, double satelliteRange, double sourceRange, double sourceRadius) {
		return -5;
	}

	public int getSpaceTrackCatalogId() {
		return 0;
	}

	public boolean isMatchingElement(TwoLinesElement tle) {
		return false;
	}
}
