/*
 * Holds a four-vector as a time-like part dA0 plus the inherited x, y and z fields, exposed as A1
 * to A3. The arithmetic methods return new instances, while the setters change this one in place.
 */
package lppp.simulation.utils;

public class C4Vector extends CVector {
	protected double dA0;

	public C4Vector() {
		super();
		dA0 = 0;
	}

	/**
	 * @param c4Vector
	 */
	public C4Vector(C4Vector c4Vector) {
		super(c4Vector.get3Vector());
		dA0 = c4Vector.getA0();

	}

	/**
	 * @param dA0
	 * @param cVector
	 */
	public C4Vector(double dA0, CVector cVector) {
		super(cVector);
		this.dA0 = dA0;
	}

	/**
	 * @param dA0
	 * @param dA1
	 * @param dA2
	 * @param dA3
	 */
	public C4Vector(double dA0, double dA1, double dA2, double dA3) {
		super(dA1, dA2, dA3);
		this.dA0 = dA0;
	}

	public C4Vector add(C4Vector c4Vector) {
		return new C4Vector(dA0 + c4Vector.getA0(), get3Vector().add(c4Vector.get3Vector()));
	}

	/**
	 * Uses the plus-minus-minus-minus metric: a0 times b0 minus the spatial dot product. For
	 * example, (2,1,0,0) with itself gives 4 - 1 = 3.
	 */
	public double dotProduct(C4Vector vVectorB) {
		return dA0 * vVectorB.getA0() - get3Vector().dotProduct(vVectorB.get3Vector());
	}

	/**
	 * Returns the vector part of this vector
	 * @return
	 */
	public CVector get3Vector() {
		return super.getVector();
	}

	public double getA0() {
		return dA0;
	}

	public double getA1() {
		return getX();
	}

	public double getA2() {
		return getY();
	}

	public double getA3() {
		return getZ();
	}

	/**
	 * Returns the squared interval from dotProduct with no square root, so the result can be zero
	 * or negative.
	 */
	public double getNorm() {
		return dotProduct(this);
	}

	/**
	 * Boosts along the first axis using the gamma from CPhysics; only A0 and A1 mix, while A2 and
	 * A3 pass through unchanged. lorentzTransToPrime is the same with the sign of the velocity
	 * flipped.
	 */
	public C4Vector lorentzTransFromPrime(double dVelocity) {
		double dA0prime = CPhysics.getGamma(dVelocity) * (dA0 + dVelocity * getA1());
		double dA1prime = CPhysics.getGamma(dVelocity) * (getA1() + dVelocity * dA0);
		return new C4Vector(dA0prime, new CVector(dA1prime, getA2(), getA3()));
	}

	public C4Vector lorentzTransToPrime(double dVelocity) {
		// For example, A0 = 1 and A1 = 0 give A0' = gamma and A1' = -gamma times dVelocity.
		double dA0prime = CPhysics.getGamma(dVelocity) * (dA0 - dVelocity * getA1());
		double dA1prime = CPhysics.getGamma(dVelocity) * (getA1() - dVelocity * dA0);
		return new C4Vector(dA0prime, new CVector(dA1prime, getA2(), getA3()));

	}

	public C4Vector scale(double dScaleFactor) {
		return new C4Vector(dA0 * dScaleFactor, get3Vector().scalarFactor(dScaleFactor));
	}

	public void set3Vector(CVector vector) {
		super.equiv(new CVector(vector));
	}

	public void setA0(double dA0) {
		this.dA0 = dA0;
	}

	public void setA1(double dA1) {
		super.setX(dA1);
	}

	public void setA2(double dA2) {
		super.setY(dA2);

	}

	public void setA3(double dA3) {
		super.setZ(dA3);

	}

	public String toString() {
		return new StringBuffer("(").append(dA0).append(",").append(getA1()).append(",").append(getA2()).append(",").append(getA3()).append(")")
				.toString();
	}

}
