package lppp.simulation.objects;

import java.awt.Color;

import lppp.display.utils.CGraphicsUtils;
import lppp.simulation.utils.CVector;

/**
 * A CPion object contains properties of the pion particle such as name and image.
 * It is inherited from CPointParticle, which handles a lot of the displaying and motion particles.
 * Two pion particles exist for this simulation in particular, specifically pion+ and
 * pion-. These are differentiated through the <i>iSign</i> value passed to the constructor.
 */
public class CPion extends CPointParticle {
	
	/**
	 * Mass in MeV/c^2, the unit CParticle keeps in dMass.
	 */
	public static double MASS = 139.6;
	/**
	 * Calls the <a href="../../../../lppp/simulation/objects/CPointParticle.html#CPointParticle(java.lang.String,
	 * lppp.simulation.utils.CVector, lppp.simulation.utils.CVector, double, java.awt.Color)">CPointParticle
	 * </a> superclass.
	 * @param iSign The sign of the pion to be made. -1 is negative, +1 is positive.
	 * @param positionVector The position vector of the pion
	 * @param velocityVector The velocity vector of the pion
	 */
	public CPion(int iSign, CVector positionVector, CVector velocityVector){
		// Name and colour are passed as null and are always replaced below according to iSign.
		super(null, positionVector, velocityVector, MASS, null);

		//Change the strName and movement colour to produce the appropriate particle for the
		//charge sign of the positive and negative pions
		switch (iSign) {
			//Negative charge
			case -1:
				strName = "pion-";
				thisPartCol = CGraphicsUtils.lighter(Color.MAGENTA);
				dCharge = -CHARGE;
				break;
			case 1:
				strName = "pion+";
				thisPartCol = CGraphicsUtils.darker(Color.MAGENTA);
				dCharge = CHARGE;
				break;
			// Any sign other than -1 or +1 gives a neutral "pion": dCharge keeps its default of 0.
			default:
				strName = "pion";
				thisPartCol = Color.MAGENTA;
				break;
		}
		
		// Built after the switch because the name is only known here. With paint priority 3 this
		// gives, for example, "3pion+".
		strID = new String(iPaintPriority + strName);

	} //end constructor
	
} //end class
