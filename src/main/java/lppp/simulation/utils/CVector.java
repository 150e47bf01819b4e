/*
 * Three-component double vector for positions, velocities and fields. Arithmetic, rotation and
 * normalising methods build and return new vectors and leave the receiver unchanged, whereas
 * equiv, the setters and swap overwrite components in place. The static angle helpers use only the
 * XY projection through atan2, and Point2D conversion drops z or sets it to 0.
 */
package lppp.simulation.utils;

import java.awt.geom.Point2D;

public class CVector implements IPhysicalConstants
{
	//Constructors
	public CVector(){
		i = 0;
		j = 0;
		k = 0;}
	public CVector(CVector z)
	{ 
		i = z.getX();
		j = z.getY();
		k = z.getZ();
	}
	public CVector(double i, double j, double k)
	{
        this.i = i;
        this.j = j;
        this.k = k;
    }
	/**
	 * z is set to 0, so a vector built from a point lies in the XY plane.
	 */
	public CVector(Point2D pPoint)
	{
        i = pPoint.getX();
        j = pPoint.getY();
        k = 0;
    }
    
    //Static methods
    public static double angle(CVector vVector)
    {
    	// Uses x and y only; the result lies between −π and π.
    	double dAngle = Math.atan2(vVector.getY(),vVector.getX());
    	return dAngle;
    }
	public static double angle(CVector vA, CVector vB)
	{
		// A plain difference, not wrapped: angles 3 and −3 give −6 rather than about 0.28, and
		// angle2 does the wrapping.
		return angle(vB) - angle(vA);
	}
	public static double angle2(CVector vA, CVector vB)
	{
		// Returns angB − angA brought into the range −π to π by adding or subtracting 2π across
		// four sign cases; equal angles match no return and reach the final 0.
		double angA = angle(vA);
		double angB = angle(vB);
		
		if(angA <= 0 && angB <= 0)
		{
			if(Math.abs(angB) < Math.abs(angA))
				return (Math.abs(angA))-(Math.abs(angB));
			else if(Math.abs(angle(vB)) > Math.abs(angle(vA)))
			{
				return -(Math.abs(angB)-Math.abs(angA));
			}
		}
		if(angA >= 0 && angB > 0)
		{
			if(Math.abs(angB) < Math.abs(angA))
				return -((Math.abs(angA))-(Math.abs(angB)));
			else if (Math.abs(angB) > Math.abs(angA) )
				return (Math.abs(angB)-Math.abs(angA));
		}
		if(angA > 0 && angB <= 0)
		{
			// With angA = 3 and angB = −3 the sum is 6 ≥ π, so this returns 2π − 6 ≈ 0.28, the
			// short way round.
			if(Math.abs(angB)+Math.abs(angA) < pi)
				return -(Math.abs(angA)+Math.abs(angB));
			else
				return 2*pi-(Math.abs(angA)+Math.abs(angB));
		}
		if(angA < 0 && angB > 0)
		{
			if(Math.abs(angB)+Math.abs(angA) < pi)
				return Math.abs(angA)+Math.abs(angB);
			else
				return -(2*pi-(Math.abs(angA)+Math.abs(angB)));
		}
        return 0;
	}
	public static double angleFromDot(CVector vA, CVector vB)
	{
		double dAngle;
		// Unsigned angle between 0 and π; a zero-length vector makes the quotient 0/0 and the
		// result NaN.
		dAngle = Math.acos(vA.dotProduct(vB)/(vA.getMagnitude()*vB.getMagnitude()));
		return dAngle;
	}
	public static void swap(CVector cVector1, CVector cVector2)
	{
		// Copies through a temporary so the two objects exchange contents while the callers'
		// references stay the same.
		CVector pt = new CVector();
		pt.equiv(cVector1);
		cVector1.equiv(cVector2);
		cVector2.equiv(pt);
	}
    
    //Methods
    public CVector add(CVector z)
    {
        CVector sum = new CVector();
        sum.setXYZ(i + z.getX(), j + z.getY(), k + z.getZ());
        return sum;
    }
    public double angleJ(CVector z)
    {
    	CVector temp = new CVector();
    	// Elevation of this vector above the XZ plane.
    	double thisAngle = Math.atan2(j, Math.sqrt(i*i + k*k));
    	// Rotates the unit direction of z in the XY plane by −thisAngle; z's own z component is
    	// ignored, and temp's z stays 0.
    	temp.setX(z.getDirection().getX() * Math.cos(thisAngle) + z.getDirection().getY() * Math.sin(thisAngle));
    	temp.setY((-z.getDirection().getX() * Math.sin(thisAngle))+(z.getDirection().getY() * Math.cos(thisAngle)));
    	// Since temp's z is 0, this is atan2(y', |x'|), lying between −π/2 and π/2: the elevation
    	// of z measured from this vector's elevation.
    	double angle = Math.atan2(temp.getY(), Math.sqrt((temp.getX() * temp.getX()) + (temp.getZ() * temp.getZ())));
    	return angle;
    }
    public CVector crossProduct(CVector z)
    {
        CVector cross = new CVector();
        // Right-handed: (1,0,0)×(0,1,0) gives (0,0,1).
        cross.setXYZ(j * z.getZ() - k * z.getY(), k * z.getX() - i * z.getZ(), i * z.getY() - j * z.getX());
        return cross;
    }
    public double dotProduct(CVector z)
    {
    	return i * z.getX()+j * z.getY()+k * z.getZ(); 
    }
    /**
     * Overwrites this object with z's components, so callers keep the same reference, as the
     * running sums in CPhysics do.
     */
    public void equiv(CVector z)
    {
    	this.setXYZ(z.getX(), z.getY(), z.getZ());
    }
    public CVector getDirection() 
    {
        CVector unit = new CVector();
        double mag = this.getMagnitude();
        // A zero vector divides by 0 and yields NaN components.
        unit.setXYZ(i / mag, j / mag, k / mag);
        return unit;
    }
    public double getMagnitude()
    {
    	return Math.sqrt(Math.pow(i,2) + Math.pow(j, 2) + Math.pow(k,2));
    }
    public Point2D getPoint2D()
    {
    	// z is dropped.
    	return new Point2D.Double(i,j);
    }
    public CVector getVector()
    {
    	// Returns an independent copy that can be changed without affecting this vector.
    	CVector temp = new CVector(this.getX(),this.getY(),this.getZ());
    	return temp;
    }
    public double getX() 
    {
        return i;
    }
    public CVector getXComponent()
    {
    	return new CVector(i,0,0);
    }
    public double[] getXYZ() 
    {
        double[] vector = {i, j, k};
        return vector;
    }
    public double getY() 
    {
        return j;
    }
    public CVector getYComponent()
    {
    	return new CVector(0,j,0);
    }
    public double getZ() 
    {
        return k;
    }
    public CVector getZComponent()
    {
    	return new CVector(0,0,k);
    }
    public void printVectorCartesian()
    {
    	System.out.println("\tx = "+this.getX()+" y = "+this.getY()+" z = "+this.getZ());
    }
    public CVector rotate2dXY(double dAngle)
    {
    	// Counter-clockwise turn about z, e.g. (1,0,0) turned by π/2 becomes about (0,1,0); z is
    	// kept.
    	CVector b = new CVector(
            	this.getX() * Math.cos(dAngle) - this.getY() * Math.sin(dAngle),
            	this.getY() * Math.cos(dAngle) + this.getX() * Math.sin(dAngle),
            	this.getZ());
    	return b;
    }
    public CVector rotate2dXZ(double dAngle)
    {
    	// Turn about y: a positive angle moves +z toward +x, e.g. (0,0,1) turned by π/2 becomes
    	// about (1,0,0).
    	CVector b = new CVector(
            	this.getX() * Math.cos(dAngle) + this.getZ() * Math.sin(dAngle),
            	this.getY(),
            	this.getZ() * Math.cos(dAngle) - this.getX() * Math.sin(dAngle));
    	return b;
    }
    public CVector rotate2dZY(double dAngle)
    {
    	// Turn about x: a positive angle moves +z toward +y, e.g. (0,0,1) turned by π/2 becomes
    	// about (0,1,0).
    	CVector b = new CVector(
            	this.getX(),
            	this.getY() * Math.cos(dAngle) + this.getZ() * Math.sin(dAngle),
            	this.getZ() * Math.cos(dAngle) - this.getY() * Math.sin(dAngle));
    	return b;
    }
    public CVector scalarFactor(double n)
    {
        CVector mult = new CVector();
        mult.setXYZ(i * n, j * n, k * n);
        return mult;
    }
    public void setX(double x)
    {
        i = x;
    }
    public void setXYZ(double x, double y, double z)
    {
        i = x;
        j = y;
        k = z;
    }
    public void setY(double y)
    {
        j = y;
    }
    public void setZ(double z)
    {
        k = z;
    }
    public CVector subtract(CVector z)
    {
        CVector diff = new CVector();
        diff.setXYZ(i - z.getX(), j - z.getY(), k - z.getZ());
        return diff;
    }
    public String toString()
    {
        return "("+this.getX()+","+this.getY()+","+this.getZ()+")"; 
    }
    
    //Variables
    private double i;//x
    private double j;//y
    private double k;//z
}
