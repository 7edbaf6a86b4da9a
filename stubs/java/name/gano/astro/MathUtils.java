// Small working replacement for JSatTrak's name.gano.astro.MathUtils: 3-vector norm, dot and cross products.
package name.gano.astro;

public class MathUtils {
    public static double norm(double[] a) {
        return Math.sqrt(dot(a, a));
    }

    public static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    public static double[] cross(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }
}
