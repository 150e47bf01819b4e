package lppp.simulation.utils;

/**
 * Implementing classes read these unqualified; interface fields are implicitly static and final. c
 * is in metres per second and is what speeds are divided by. In CPhysics.speedFromMeV, e also
 * serves as joules per electronvolt.
 */
public interface IPhysicalConstants 
{
	
	/** Pi. The ratio of a circle's circumference to its diameter */
	public static final double pi = 3.141592653589793;

	/** The gravitational constant */
	public static final double G = 6.673E-11;

	/** The speed of light */
	public static final double c = 299792458.0;

	/** Plancks Constant */
	public static final double h = 6.6260755E-34;

	/** Boltzman's Constant */
	public static final double k = 1.380658E-23;

	/** Avogadro's Number */
	public static final double na = 6.0221367E+23;

	/** Rest mass of the Electron in Kg*/
	public static final double me = 9.1093897E-31;

	/** Rest mass of the Proton */
	public static final double mp = 1.6726231E-27;

	/** Rest mass of the Neutron */
	public static final double mn = 1.6749286E-27;

	/** Atomic mass unit */
	public static final double u = 1.66057E-27;

	/** Acceleration due to gravity constant */
	public static final double g = 9.80665;

	/** Charge on the electron */
	public static final double e = 1.602177E-19;

	/** Radius of a nucleus */
	public static final double rNnought = 1.2E-15;
	
	/** Alpha particle radius */
	public static final double alphaRadius = 1.8E-15;

	/** Magnetic permeability of free space */
	public static final double mu0 = 1.2566370614E-6;

	/** Electric permitivity of free space */
	public static final double permitivity = 8.854188E-12;

	public static final double gasu = 2.566394365E-10;
}
