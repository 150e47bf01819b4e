package lppp.simulation.objects;

import java.awt.Color;

import lppp.simulation.utils.C4Vector;
import lppp.simulation.utils.CVector;

/**
 * CPointParticle is a particle that contains the physical parameters of a point
 * particle like the proton, muon and pion. These particles generally have
 * very small or zero diameters.<br>
 * The <b>CPointParticle</b> does not implement anything new other than there is a private
 * value allowed to control the radius of the particle image on screen.
 */
public class CPointParticle extends CParticle{

	/** Base unit of charge for these point particles. May want to alter to include both point
	 * particles and quarks eventually */
	public static double CHARGE = 1.6E-19;
	/** The particle's relativistic momentum */
	protected C4Vector fvMomenta;
	/** Proper time of particle in the lab frame */
	protected double dTauLab;
	/** Can control the size of the point particles. This defaults at 0.15 of the display's scale unit */
	private double dParticleSize = 0.15;
	
	/**
	 * Calls the <a href="../../../../lppp/simulation/objects/CParticle.html#CParticle(java.lang.String,	lppp.simulation.utils.CVector, lppp.simulation.utils.CVector, double, double, int)">
	 * CParticle</a> superclass with a small radius and a level-3 paint priority.
	 * @param strName The name of the particle
	 * @param positionVector The position vector of the particle
	 * @param velocityVector The velocity vector of the particle
	 * @param mass The mass of the particle
	 * @param c The colour of the particle
	 */
	public CPointParticle(String strName, CVector positionVector, 
			CVector velocityVector, double mass, Color c) {
		// Radius 0.001 m and paint priority 3. The colour may be null here; subclasses set it
		// afterwards.
		super(strName, positionVector, velocityVector, mass, 0.001, 3);
		
		thisPartCol = c;

	} //end constructor
	
	/** The particle image radius in pixels, scaled with the display's scale unit and
	 * independent of the particle's own radius */
	protected double getRadiusPix(){
		// Ignores dRadius. The on-screen size depends only on the display scale; for example, a
		// dScaleUnit of 100 gives a radius of 15 pixels.
		return (dParticleSize * cParent.dScaleUnit);
	}
	
	/**
	 * This overrides the <i>constructParticle()</i> method in the <a href=
	 * "../../../../lppp/simulation/objects/CParticle#constructParticle()">
	 * CParticle</a> superclass, which creates a generic particle image of a
	 * coloured spheroid.
	 * @param strType the type of particle image that is to be created, generally
	 * <i>null</i> and hotspot.
	 */
	protected void constructParticle(String strType) {

		// Uses the same gradient sphere image as CParticle.
		super.constructParticle(strType);
		
	}

	
	/**
	 * Get relativistic momentum as a four vector
	 * @return The momentum four vector
	 */
	public C4Vector getFourMomenta() {
		// fvMomenta is null until setFourMomenta has been called.
		return new C4Vector(fvMomenta);
	}
	
	/**
	 * Sets the particle's momentum to be equal to <i>momenta</i>
	 * @param momenta Four-vector representing the particle's momentum
	 */
	public void setFourMomenta(C4Vector momenta) {
		this.fvMomenta = new C4Vector(momenta);
	}

	/**
	 * @return the dTauLab
	 */
	public double getDTauLab() {
		return dTauLab;
	}

	/**
	 * @param tauLab the dTauLab to set
	 */
	public void setDTauLab(double tauLab) {
		this.dTauLab = tauLab;
	}
	
	
} //end class
