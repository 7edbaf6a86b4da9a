package syritec.orbit;

import android.util.Log;

import syritec.calendar.JulianCalendar;
import syritec.models.FlaresModel;
import syritec.orbit.pass.FlarePass;
import syritec.orbit.pass.PassComputer;
import syritec.orbit.pass.PassFactory;
import syritec.orbit.planet.Sun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.vecmath.Vector3d;

/**
 * Computes the flares for the given satellites
 *
 */
public class FlaresComputer
{

    /** Step of the pass computation in Julian days (one minute) */
    private static final double PASS_STEP = 0.0006944444444444445;

    /**
     * The worker threads in getFlares read these fields without locking, so change them only
     * between calls.
     */
    protected Observer observer;
    protected Collection elements;
    protected Set filteredElements;
    protected boolean ignoreNonMatchingElements = false;
    protected LightSource lightSource;
    protected FlaresModel flaresModel;
    protected double sunElevation;

    /**
     * Structure for computation time intervals
     */
    public class ComputationInterval
    {

        public final double start;
        public final double duration;

        /**
         * Stores the length rather than the end. An end before the start gives a negative
         * duration.
         */
        public ComputationInterval(double pStart, double pEnd)
        {
            start = pStart;
            duration = pEnd - pStart;
        }

        @Override
        public String toString()
        {
            return super.toString() + "{" + JulianCalendar.getDate(start) + ", " + JulianCalendar.getDate(start + duration) + "}";
        }
    }

    abstract public class ThreadedComputer
    {

        ThreadedComputer() {
        }

        abstract public void compute();
    }

    /**
     * Computes the reflection angles of one orbit with one light reflection model.
     */
    public class ReflectionAngleComputer
    {

        /**Minimal step size for convergence testing in Julian days (0.1 s)**/
        private static final double INTERVAL = 1.1574074074074074e-06;
        /**
         * These scratch buffers are overwritten by every getAngle call, so an instance must not be
         * shared between threads. getFlares gives each worker its own instance.
         */
        private final Vector3d position = new Vector3d();
        private final Vector3d velocity = new Vector3d();
        private Orbit orbit;
        private LightReflection lightReflection;

        ReflectionAngleComputer() {
        }

        /**
         * Propagates the orbit to the date, which fills position and velocity, then asks the
         * reflection model for the angle there.
         */
        private double getAngle(double date) {
            orbit.sgp4(date, position, velocity);
            return lightReflection.getReflectionAngle(date, position, velocity, lightSource, observer);
        }

        /**
         * Finds the date of the minimal flare angle between the given dates by bisection
         *
         * @param begin the interval begin
         * @param end the interval end
         * @return the date of the minimum
         */
        public double findMinimum(double begin, double end) {
            // This is bisection on the sign of a forward difference over INTERVAL: an angle that
            // does not rise means the minimum lies later. It assumes a single minimum in the range
            // and stops once the bracket is at most INTERVAL/2 (0.05 s). A one-minute range needs
            // 11 halvings. The body runs at least once, and the last midpoint is returned.
            double middle;
            do {
                middle = (begin + end) / 2.0;
                double angle = getAngle(middle);
                if (getAngle(middle + INTERVAL) - angle <= 0.0) {
                    begin = middle;
                } else {
                    end = middle;
                }
            } while (end - begin > INTERVAL / 2.0);
            return middle;
        }

        /**
         * Scans the pass backwards in ten steps for minima of the flare angle
         *
         * @param pass the flare pass
         */
        public void findMinimum2(FlarePass pass) {
            double begin = pass.getPassBeginning();
            double end = pass.getPassEnd();
            // Eleven samples walk back from the pass end, each step a tenth of the pass.
            final int N = 10;
            double h = (end - begin) / N;
            // The pass end is kept unless a bracketed minimum turns out lower.
            double bestDate = end;
            double bestAngle = getAngle(end);
            int previousSign = 0;
            for (int i = N; i >= 0; i--, end -= h) {
                // previousSign holds the slope at the later sample, end + h. Rising there and
                // falling here brackets a minimum between end and end + h.
                int gradientSign = sign(getAngle(end + INTERVAL) - getAngle(end));

                if (previousSign > 0 && gradientSign < 0) {
                    double extrema = findMinimum(end, end + h);
                    double f = getAngle(extrema);
                    if (f < bestAngle) {
                        bestAngle = f;
                        bestDate = extrema;
                    }
                }
                previousSign = gradientSign;
            }
            pass.setFlareAngle(bestAngle, lightSource, bestDate);
        }

        /**
         * Finds the minimal flare angle using the improved bijection method
         * @param pass the flare pass
         */
        public void findMinimum(FlarePass pass) {
            // Forward differences at both ends show whether the angle falls or rises there.
            double b = pass.getPassBeginning();
            double e = pass.getPassEnd();
            double v0 = getAngle(b);
            double v1 = getAngle(e);
            double g0 = getAngle(b + INTERVAL) - v0;
            double g1 = getAngle(e + INTERVAL) - v1;

            // if gradient at sides are equal
            if (sign(g0) == sign(g1)) {
                // check at middle
                double d = e;
                // Both ends have the same slope sign. d keeps the real end, while e becomes the
                // midpoint, whose slope decides the next step.
                e = (b + e) / 2.0;
                double gm = getAngle(e + INTERVAL) - getAngle(e);
                // if there is no change => in that case means that
                // value endpoints are maximum or minimim
                if (sign(gm) == sign(g1)) {
                    // The midpoint slope also matches, so the angle is treated as monotonic over
                    // the pass and the lower endpoint is taken.
                    if (v0 < v1) {
                        pass.setFlareAngle(v0, lightSource, b);
                    } else {
                        pass.setFlareAngle(v1, lightSource, d);
                    }
                    return;
                }
                // otherwise the extrema is between begin and middle
                // unless the begin value is not lower: then it is between middle and end
                if (!(v0 < v1)) {
                    // Keep [begin, middle] when the start value is lower; otherwise move to
                    // [middle, end].
                    b = e;
                    e = d;
                }
            }

            // from begin to end values are monotonic
            for (;;) {
                // divide by two
                double m = (b + e) / 2.0;
                //calculate the angle
                double v = getAngle(m);
                //calculate gradient in middle point
                double g = getAngle(m + INTERVAL) - v;
                // gradient is decreasing, that's our case, set begin point to the middle
                if (g <= 0.0) {
                    b = m;
                }
                // otherwise set end point to the middle
                else {
                    e = m;
                }

                // if error is small, then return
                if (!(e - b > INTERVAL / 2.0)) {
                    // Reports the angle at the last midpoint, within INTERVAL/2 (0.05 s) of the
                    // bracket.
                    pass.setFlareAngle(v, lightSource, m);
                    return;
                }
            }
        }

        /**
         * Sets the orbit.
         *
         * @param value The orbit
         */
        public void setOrbit(Orbit value) {
            orbit = value;
        }

        /**
         *
         * Sets the light reflection model
         *
         * @param value The light reflection model
         */
        public void setLightReflection(LightReflection value) {
            lightReflection = value;
        }
    }

    /**
     * Creates an instance with the given observer
     *
     * @param observer The fixed observer
     * @param elements The set of elements to be tracked
     */
    public FlaresComputer(Observer observer, Collection elements, LightSource lightSource, FlaresModel flaresModel, double twilightSunElevation) {
        this.observer = observer;
        this.elements = elements;
        this.lightSource = lightSource;
        this.flaresModel = flaresModel;
        this.sunElevation = twilightSunElevation;
    }

    /**
     * Return sign of the specified number
     *
     * @param a input double number
     * @return 1 if a > 0, -1 if a < 0 and 0 if a = 0
     */
    private static int sign(double a) {
        // NaN fails both tests and yields 0, the same result as a flat slope.
        return (a > 0.0) ? +1 : ((a < 0.0) ? -1 : 0);
    }

    /**
     * Fabric method from getting the computation intervals.
     *
     * @param now The starting Julian day
     * @param days The period in days
     *
     * @return The computation intervals
     */
    private ArrayList getComputationIntervals(double now, double days) {
        ArrayList result = new ArrayList();
        double jd = now;
        Sun sun = new Sun();
        JulianCalendar jcd = new JulianCalendar(now);
        // The first interval starts at midnight of the day containing now, as JulianCalendar
        // reckons it, not at now itself.
        jcd.set(Calendar.HOUR_OF_DAY, 0);
        jcd.set(Calendar.MINUTE, 0);
        jcd.set(Calendar.SECOND, 0);
        jcd.set(Calendar.MILLISECOND, 0);
        double begin = jcd.getJulianDay();
        while (days > 0.0) {
            double rise;
            try {
                // Each interval runs from begin (midnight, or the last sunset) to the next rise of
                // the Sun through sunElevation.
                rise = sun.getRiseTime(jd, observer.getPolarCoordinates(jd), sunElevation);
            } catch (UnreachableElevation ex) {
                // If the Sun never reaches that elevation, the interval extends a full day past
                // jd.
                rise = jd + 1.0;
            }

            // end stays fixed across iterations, because end = days + begin and days = end - begin
            // cancel out. It always equals midnight plus the period, e.g. 2.0 days later.
            double end = days + begin;
            if (rise > end) {
                // Clipping keeps the last interval inside the requested period.
                rise = end;
            }
            result.add(new ComputationInterval(begin, rise));
            try {
                begin = sun.getSetTime(jd, observer.getPolarCoordinates(jd), sunElevation);
                // A set time before the rise belongs to the earlier evening, so the next day's set
                // time is used.
                if (begin < rise) {
                    double next = jd + 1.0;
                    begin = sun.getSetTime(next, observer.getPolarCoordinates(next), sunElevation);
                }
            } catch (UnreachableElevation ex) {
                begin = jd + 1.0;
            }

            // days drops to zero or below once the next start passes end, which stops the loop. jd
            // advances one day per iteration.
            days = end - begin;
            jd++;
        }
        return result;
    }

    /**
     * Calculates the flares for the given epoch, period, maximal phase
     *
     * @param epoch The epoch for the starting point of the computation
     * @param period The period for the computation (in days)
     * @param minFlareHeight Minimum elevation of the passes
     * @param phase Maximal flare angle
     * @param exceptions Collects the exceptions of the computation, may be null
     * @return The list of the predicted flares
     */
    public List getFlares(JulianCalendar epoch, double period, double minFlareHeight, double phase, Collection exceptions) {
        ArrayList result = new ArrayList();
        ArrayList computationIntervals = getComputationIntervals(epoch.getJulianDay(), period);
        final PassFactory passFactory = flaresModel.getPassFactory();
        final LightReflection[] reflections = flaresModel.getReflectionModel();
        (new ThreadedComputer() {
            volatile private int counter = 0;

            public void compute() {
                int threadCount = Runtime.getRuntime().availableProcessors(); //processors
                Thread[] threads = new Thread[threadCount];
                final Object[] os = elements.toArray();
                final int end = os.length;
                final int intervalCount = computationIntervals.size();
                final ComputationInterval[] intervals = new ComputationInterval[intervalCount];
                computationIntervals.toArray(intervals);
                // Elements are split into contiguous blocks of end / threadCount + 1. With 66
                // elements on 4 processors the blocks are 0-16, 17-33, 34-50 and 51-65. A thread
                // whose begin is past the last element gets to < begin and does nothing.
                final int range = end / threadCount + 1;

                for (int i = threadCount - 1; i >= 0; i--) {
                    final int begin = i * range;
                    final int to = Math.min(begin + range, end) - 1;
                    threads[i] = new Thread() {
                        @Override
                        public void run() {
                            // Buffers and the angle computer are created per thread, since sgp4
                            // and getAngle overwrite them.
                            Vector3d position = new Vector3d();
                            Vector3d velocity = new Vector3d();
                            ReflectionAngleComputer sat = new ReflectionAngleComputer();

                            for (int i = begin; i <= to; i++) {
                                TwoLinesElement elements = (TwoLinesElement) os[i];
                                if (ignoreNonMatchingElements && !flaresModel.isMatchingElement(elements)) {
                                    continue;
                                }

                                // One Orbit per element, reused for every interval, within this
                                // thread only.
                                Orbit orbit = new Orbit(elements);

                                // Intervals are visited from last to first, and threads add
                                // results in any order, so result is not sorted by date.
                                for (int intervalNo = intervalCount - 1; intervalNo >= 0; intervalNo--) {
                                    ComputationInterval interval = intervals[intervalNo];
                                    double epoch = interval.start;
                                    double period = interval.duration;
                                    PassComputer passComputer;

                                    passComputer = new PassComputer(passFactory, elements, orbit,
                                            epoch, PASS_STEP, period, minFlareHeight, observer);

                                    sat.setOrbit(orbit);
                                    Iterator i2;
                                    try { 
                                        i2 = passComputer.getPassListForPeriod().iterator(); 
                                    } catch (Exception ex)
                                    {
                                        // A failed pass list is logged and recorded, and only this
                                        // interval of this element is skipped.
                                        Log.d("IRIERROR", "Got Iridium Exeption"+ex.toString() );
                                        if (exceptions != null)
                                        {
                                            // exceptions is shared by all workers, so each add
                                            // locks on it.
                                            synchronized (exceptions) {
                                                exceptions.add((Object)ex);
                                            }
                                        }    
                                        ex.printStackTrace();
                                        continue;
                                    }    
                                
                                    while (i2.hasNext()) {
                                        FlarePass pass = (FlarePass) i2.next();
                                        // Passes that begin after the interval end are dropped.
                                        if (!(pass.getPassBeginning() > (interval.start + interval.duration))) { 
                                            pass.setFlaresModel(flaresModel);
                                            // Reflection models are tried from last to first. The
                                            // first whose minimum is below phase wins, and the
                                            // break stops the pass from being added twice.
                                            for (int x = reflections.length - 1; x >= 0; x--) {
                                            
                                                sat.setLightReflection(reflections[x]);
                                            
                                                sat.findMinimum(pass);
                                                if (pass.getFlareAngle() < phase) {
                                                    double d = pass.getFlareDate();
                                                    // The position is recomputed here because sat's
                                                    // buffers are private to it.
                                                    orbit.sgp4(d, position, velocity);
                                                    pass.setCoordinates(observer, position, velocity, reflections[x], lightSource, d);
                                                    // result is shared by all workers.
                                                    synchronized (result) {
                                                        result.add(pass);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    };
                    threads[i].start();
                }
                // An interruption of the calling thread is recorded, every thread is still joined,
                // and the interrupt status is restored afterwards.
                boolean interrupted = false;
                for (int i = threadCount - 1; i >= 0; i--) {
                    try {                        
                        threads[i].join();
                    } catch (InterruptedException ex) {
                        interrupted = true;
                        // Retry the join of the same thread.
                        i++;
                        if (exceptions != null)
                        {
                            synchronized (exceptions) {
                                exceptions.add((Object) ex);
                            }
                        }    
                            ex.printStackTrace();                        
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }).compute();
        return result;

    }

    /**
     * Sets the elements collection
     *
     * @param value The elements to be tracked
     */
    public void setElements(Collection value) {
        elements = value;
    }

    /**
     * Sets the filtered elements collection
     *
     * @param value The elements to be tracked
     */
    public void setFilteredElements(Set value) {
        filteredElements = value;
    }

    public void setIgnoreNonMatchingElements(boolean value) {
        ignoreNonMatchingElements = value;
    }

    public void setLightSource(LightSource value) {
        lightSource = value;
    }

    public void setObserver(Observer value) {
        observer = value;
    }

}
