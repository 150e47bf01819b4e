package lppp.simulation.objects;

import java.awt.Color;

import lppp.simulation.utils.CVector;

/**
 * A CProton object contains properties of the proton particle such as name and image.
 * It is inherited from CPointParticle, which handles a lot of the displaying and motion particles.
 * Two proton particles exist for this simulation in particular, specifically proton+ and
 * proton-. These are differentiated through the <i>iSign</i> value passed to the constructor.
 */
public class CProton extends CPointParticle {
	
	/**
	 * Mass in MeV/c^2, the unit CParticle keeps in dMass.
	 */
	public static double MASS = 938.3;
	/**
	 * Calls the <a href="../../../../lppp/simulation/objects/CPointParticle.html#CPointParticle(java.lang.String,
	 * lppp.simulation.utils.CVector, lppp.simulation.utils.CVector, double, java.awt.Color)">CPointParticle
	 * </a> superclass.
	 * @param iSign The sign of the proton to be made. -1 is negative, +1 is positive.
	 * @param positionVector The position vector of the proton
	 * @param velocityVector The velocity vector of the proton
	 */
	public CProton(int iSign, CVector positionVector, CVector velocityVector){
		// Every branch of the switch below replaces the gray passed here, so that colour is never
		// kept.
		super(null, positionVector, velocityVector, MASS, Color.GRAY);

		//Change the strName and movement colour to produce the appropriate particle for the
		//charge sign of the positive and negative protons
		switch (iSign) {
			//Negative charge
			case -1:
				strName = "proton-";
				thisPartCol = Color.LIGHT_GRAY;
				dCharge = -CHARGE;
				break;
			case 1:
				strName = "proton+";
				thisPartCol = Color.DARK_GRAY;
				dCharge = CHARGE;
				break;
			// Any sign other than -1 or +1 gives a neutral "proton": dCharge keeps its default of
			// 0.
			default:
				strName = "proton";
				thisPartCol = Color.BLACK;
				break;
		}
		
		// Built after the switch because the name is only known here. With paint priority 3 this
		// gives, for example, "3proton-".
		strID = new String(iPaintPriority + strName);

	} //end constructor
	
} //end class
