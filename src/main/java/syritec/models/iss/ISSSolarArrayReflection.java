/*
 * Computes the mirror image of a light source position for a flat reflector on the station. The
 * date-based methods resolve the source and observer positions and pass them to the private
 * getImage. getReflectionAngle then measures the angle between that image and the vector from the
 * observer to the satellite. zarya is the identity, so the mirror keeps the orientation of the
 * local frame.
 */
package syritec.models.iss;

import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.Observer;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

public class ISSSolarArrayReflection implements LightReflection {

	private Matrix3d symetric = new Matrix3d(
		1, 0, 0,
		0, 1, 0,
		0, 0, -1
	);
	private String name;
	private Matrix3d zarya;

	public ISSSolarArrayReflection(String antennaName) {
		
		name = antennaName;

		Matrix3d m = new Matrix3d();
		
		zarya = new Matrix3d();
		zarya.setIdentity();
	}
	
	public int compareTo(Object obj) {
		return toString().compareTo(obj.toString());
	}
	
	public Vector3d getImage(double date, Vector3d V, Vector3d W, LightSource source, Observer observer) {
		return getImage(V, W, source.getPosition(date), observer.getPosition(date));
	}
	
	public double getReflectionAngle(double date, Vector3d V, Vector3d W, LightSource source, Observer observer) {
		Vector3d A = source.getPosition(date);
		Vector3d S = observer.getPosition(date);
		Vector3d d = new Vector3d();
		
		d.sub(V, S);
		return getImage(V, W, A, S).angle(d);
	}
	
	public String toString() {
		return name;
	}
	
    private Vector3d getImage(Vector3d V, Vector3d W, Vector3d A, Vector3d S) {
        
        Vector3d u = new Vector3d(V);
        Vector3d v = new Vector3d(W);
        
        u.normalize();
        v.normalize();
        
        Vector3d w = new Vector3d();
        Vector3d z = new Vector3d();
        
        w.cross(u, v);
        z.cross(v, w);
        
        // Columns v, w and z form the local frame, which is orthonormal when V and W are
        // perpendicular; M·symetric·Mᵀ then reflects A across the plane of v and w by negating its
        // z component.
        Matrix3d M = new Matrix3d();

        M.setColumn(0, v);
        M.setColumn(1, w);
        M.setColumn(2, z);
        
        M.mul(zarya);
        
        Matrix3d M_ = new Matrix3d();
        
        M_.transpose(M);
        M.mul(symetric);
        M.mul(M_);
        
        Vector3d result = new Vector3d();
        
        M.transform(A, result);
        
        return result;
    }
}
