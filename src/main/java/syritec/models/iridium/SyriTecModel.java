/*
 * Iridium flare model: the constructor seeds the URL list with the default TLE source and builds
 * three antenna mirrors, a flare pass factory and three element filters, which the getters return
 * as they are. getMagnitude estimates brightness from the ranges and the kind of light source. The
 * preference methods keep the user-defined filter and the URL list in this class's user
 * preferences node as \0-separated strings.
 */
package syritec.models.iridium;

import syritec.models.AbstractFlaresModel;
import syritec.models.ElementsFilter;
import syritec.models.FilteredElementsSet;
import syritec.models.PatternElementsFilter;
import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.FlarePass;
import syritec.orbit.pass.FlarePassFormatter;
import syritec.orbit.pass.PassFactory;
import syritec.orbit.planet.Moon;
import syritec.orbit.planet.Sun;
import syritec.units.UnitPreferences;
import syritec.util.ExceptionHandler;
import syritec.util.PersistentPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Implementation for <a href="http://www.celestrak.com">celestrak.com for IRIDIUM OE flares generators</a> model.
 */
public final class SyriTecModel extends AbstractFlaresModel implements PersistentPreferences {
	
	private static final double LOG10 = Math.log(10);
	private static final String[] defaultElementsURLs = {
		"http://www.celestrak.com/NORAD/elements/iridium.txt"
	};
	
	private LightReflection[] reflectionModel;
	private PassFactory passFactory;
	private ElementsFilter[] filters;
	private List elementsUrls = new ArrayList();

	public SyriTecModel(UnitPreferences prefs) {
		
		handleDefaultElementsURLs(true);
        // The three mirrors share a 40 degree tilt about Y and differ only by their rotation about
        // Z, 120 degrees apart.
        reflectionModel = new LightReflection[] {
            new IridiumAntennaReflection("[mirror_front]", Math.toRadians(40), 0),
            new IridiumAntennaReflection("[mirror_left]", Math.toRadians(40), Math.toRadians(120)),
            new IridiumAntennaReflection("[mirror_right]", Math.toRadians(40), Math.toRadians(240))
        };
		passFactory = new PassFactory(FlarePass.class, new FlarePassFormatter(prefs));
		
		// Index 0 must stay the FilteredElementsSet, because loadPreferences and savePreferences
		// cast it.
		filters = new ElementsFilter[3];
		filters[0] = new FilteredElementsSet(
			"[filter_userdefined]",
			"[filter_description_userdefined]",
			new String[0]
		);
		// Matches a listed number, optionally followed by whitespace and a word, or any
		// one-to-three-digit number tagged " [-]": "IRIDIUM 24" and "IRIDIUM 5 [-]" match, while
		// "IRIDIUM 5" does not.
		filters[1] = new PatternElementsFilter(
			"[iridium_filter_unstable]",
			"[iridium_filter_description_unstable]",
			"IRIDIUM ((914|911|920|921|38|36|44|24|69|71|73|17|16|2)(\\s+\\S*)?|[0-9]{1,3} \\[\\-\\])"
		);
		filters[2] = new PatternElementsFilter(
			"[iridium_filter_spares]",
			"[iridium_filter_description_spares]",
			"IRIDIUM ((11|14|51|74|90|91|94|95|96|98)(\\s+\\S*)?|([0-9]{1,3} \\[S\\]))"
		);
	}
	
	private String[] getDefaultElementsURLs() {
	    return defaultElementsURLs;
	}
	
	private void handleDefaultElementsURLs(boolean add) {
	    String[] urls = getDefaultElementsURLs();
	    int i = urls.length;
	    
	    // Walks the defaults from last to first; adding skips URLs already present, so repeated
	    // calls never duplicate them, and removing drops the first occurrence.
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

	public double getMagnitude(LightSource source, double  satelliteRange, double sourceRange, double sourceRadius) {

		// 1.0857362047581294 = 2.5 / ln(10)
		double result = Math.max(-8, Math.log(satelliteRange) * 2.2205 + 7.5753)
		- 30
		+ Math.log(sourceRange * sourceRange / sourceRadius) * 1.0857362047581294;
		
		// With satelliteRange 1 the clamped range term is 7.5753, so before this step the result
		// is -22.4247 plus 2.5·log10(sourceRange²/sourceRadius).
		if (source instanceof Moon) {
			result += 14.1d;
		} else if (source instanceof Sun) {
			// no correction for the Sun
		} else {
			result = Double.NaN;
		}
		
		return result;
	}
	
	public PassFactory getPassFactory() {
		return passFactory;
	}

	public LightReflection[] getReflectionModel() {
		return reflectionModel;
	}

	public boolean isMatchingElement(TwoLinesElement tle) {
		// Accepts "IRIDIUM " plus one to three digits, optionally followed by a space and one of
		// [S], [?], [+] or [-]: "IRIDIUM 12 [S]" passes and "IRIDIUM 1234" does not.
		return tle.name.matches("IRIDIUM [0-9]{1,3}( \\[[S\\?\\+\\-]\\])?");
	}
	
	public void loadPreferences(ExceptionHandler ex) {
		Preferences prefs = Preferences.userNodeForPackage(SyriTecModel.class);
		
		// Clears and refills the live set behind filter 0; split drops trailing empty strings, so
		// a stored "a\0b\0" gives {a, b}.
		stringToCollection(
			prefs.get(SETTINGS_FILTERED_ELEMENTS, ""),
	        ((FilteredElementsSet)filters[0]).getElementsNames(),
	        true
		);
		
		// Without a stored value the default URL is used, and the next call appends the default at
		// the end if the stored list lacked it.
		stringToCollection(prefs.get(SETTINGS_ELEMENTS_URL, defaultElementsURLs[0]), elementsUrls, true);
		handleDefaultElementsURLs(true);
	}

	public void savePreferences(ExceptionHandler ex) {
		Preferences prefs = Preferences.userNodeForPackage(SyriTecModel.class);
		
		prefs.put(
			SETTINGS_FILTERED_ELEMENTS,
			collectionToString(((FilteredElementsSet)filters[0]).getElementsNames())
		);
		
		// The list must not be empty. The first entry is written first, and the defaults and that
		// entry are left out of the rest; the live list is restored afterwards. For example, [d, x]
		// saves "d\0x\0" and stays [d, x].
		List savedUrls = new ArrayList(elementsUrls);
		String config = (String) elementsUrls.get(0);
		
		handleDefaultElementsURLs(false);
		elementsUrls.remove(config);
		config = (config != null ? config + '\0' : "")
		+ collectionToString(elementsUrls);
		prefs.put(SETTINGS_ELEMENTS_URL, config);
		elementsUrls.clear();
		elementsUrls.addAll(savedUrls);
	}

    public int getSpaceTrackCatalogId() {
        return 10;
    }
}
