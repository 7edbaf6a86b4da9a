package syritec.models;

import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.TwoLinesElement;
import syritec.orbit.pass.PassFactory;

import java.util.List;

/**
 * This interface defines a model that represents specific light flares generator
 * in the system.
 */
public interface FlaresModel {

    /**
     * Filters offered to the application for excluding elements. SyriTecModel and
     * ISSFlaresModel return their own array, with the user-defined FilteredElementsSet at index 0.
     */
    ElementsFilter[] getElementsFilters();

    /**
     * Returns the URLs used to connect to TLE providers.
     * These URLs allows the application to find orbital elements that
     * represents flares generators. The returned list may be empty but
     * cannot be <code>null</code>.
     * @return the URLs used to connect to TLE providers.
     */
    List getElementsURLs();

    /**
     * Estimated magnitude of a flare lit by the given source, where lower means brighter.
     * SyriTecModel returns NaN for any source other than the Sun or the Moon, and
     * ISSFlaresModel returns -5 for any input.
     */
    double getMagnitude(LightSource sun, double satelliteRange, double sunRange, double sunRadius);

    /**
     * Returns the model name, that may be displayed as
     * an explanation about current configuration.
     */
    String getName();

    /**
     * Retreive this model {@link PassFactory} used to parse and format
     * {@link Pass} elements.
     * @return this model Pass factory.
     */
    PassFactory getPassFactory();

    /**
     * Returns an array of mirrors used by TLE providers flares emitter.
     * If no mirror is required, the array
     * may be empty.
     * @return an array of {@link LightReflection}.
     */
    LightReflection[] getReflectionModel();

    /**
     * Returns the Space-Track.org catalogue ID
     * @return Space-Track.org catalogue ID
     */
    int getSpaceTrackCatalogId();

    /**
     * Checks if <code>tle</code> matches this model TLE description.
     * For example an SyriTecModel may return true for IRIDIUM TLE,
     * while it may return false for any TLE that does not start with
     * <code>IRIDIUM {NUMBER}</code>.
     * @param tle element to check.
     * @return <code>true</code> if <code>tle</code> is a possible element for this model.
     */
    boolean isMatchingElement(TwoLinesElement tle);
}
