package syritec.models.iridium;

import syritec.orbit.LightReflection;
import syritec.orbit.LightSource;
import syritec.orbit.Observer;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Iridium antenna model implementation based on a flat metallic surface
 * that changes orientation during satellite rotation in space.
 */
public class IridiumAntennaReflection implements LightReflection {

	/**
	 * Flips only the x axis, which is a reflection through the plane normal to x in the mirror's
	 * frame.
	 */
	private static final Matrix3d symetric = new Matrix3d(
		-1, 0, 0,
		0, 1, 0,
		0, 0, 1
	);
	
	protected double angle1;
	protected double angle2;
	protected Matrix3d mirrorMatrix;
	protected String name;
	
	/**
	 * Constructs a new antenna for a given angle on (Oy) (negative antenna tilt) and a given horizontal
	 * rotation angle <code>alpha</code>.
	 * @param aName mirror name.
	 * @param angleY angle on (Oy).
	 * @param alpha horizontal rotation angle.
	 * @see #getImage
	 */
	public IridiumAntennaReflection(String aName, double angleY, double alpha) {
		
		name = aName;
		angle1 = angleY;
		angle2 = alpha;
		
		Matrix3d m = new Matrix3d();
		
		// Gives Rz(alpha) * Ry(angleY), because Matrix3d.mul multiplies on the right.
		m.rotY(angle1);
		mirrorMatrix = new Matrix3d();
		mirrorMatrix.rotZ(angle2);
		mirrorMatrix.mul(m);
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
		// Angle in radians to d = V - S, which points from the observer to the satellite.
		return getImage(V, W, A, S).angle(d);
	}
	
	public String toString() {
		return name;
	}
	
	public Vector3d getImage(Vector3d V, Vector3d W, Vector3d A, Vector3d S) {
		
		Vector3d u = new Vector3d(V);
		Vector3d v = new Vector3d(W);
		
		u.normalize();
		v.normalize();
		
		Vector3d w = new Vector3d();
		Vector3d z = new Vector3d();
		
		w.cross(u, v);
		// The columns are orthonormal only when V and W are perpendicular.
		z.cross(v, w);
		
		Matrix3d M = new Matrix3d();

		M.setColumn(0, v);
		M.setColumn(1, w);
		M.setColumn(2, z);
		
		// M * symetric * M^T reflects A through a plane through the origin with normal M x. For
		// alpha 0 and a 40 degree tilt that normal is 0.766 v - 0.643 z.
		M.mul(mirrorMatrix);
		
		Matrix3d M_ = new Matrix3d();
		
		M_.transpose(M);
		M.mul(symetric);
		M.mul(M_);
		
		Vector3d result = new Vector3d();
		
		M.transform(A, result);
		
		return result;
	}
}
