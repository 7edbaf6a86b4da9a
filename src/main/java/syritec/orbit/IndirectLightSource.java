/*
 * Abstract planet-orbit light source that stores another light source, given at construction, for
 * subclasses to use.
 */
package syritec.orbit;

import syritec.orbit.planet.PlanetOrbit;

/**
 * A lightsource specified with indirect coordinates
 *
 */
public abstract class IndirectLightSource extends PlanetOrbit implements LightSource {

    protected LightSource lightSource;

    public IndirectLightSource(LightSource pLightSource) {
        lightSource = pLightSource;
    }
}
