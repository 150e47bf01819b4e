package lppp.simulation.objects;

import java.awt.Color;

import lppp.display.utils.CGraphicsUtils;
import lppp.simulation.utils.CVector;

/**
 * A CMuon object contains properties of the muon particle such as name and image.
 * It is inherited from CPointParticle, which handles a lot of the displaying and motion particles.
 * Two muon particles exist for this simulation in particular, specifically muon+ and
 * muon-. These are differentiated through the <i>iSign</i> value passed to the constructor.
 */
public class CMuon extends CPointParticle {
	
	/**
	 * Mass in MeV/c^2, the unit CParticle keeps in dMass.
	 */
	public static double MASS = 105.7;
	/**
	 * Calls the <a href="../../../../lppp/simulation/objects/CPointParticle.html#CPointParticle(java.lang.String,
	 * lppp.simulation.utils.CVector, lppp.simulation.utils.CVector, double, java.awt.Color)">CPointParticle
	 * </a> superclass.
	 * @param iSign The sign of the muon to be made. -1 is negative, +1 is positive.
	 * @param positionVector The position vector of the muon
	 * @param velocityVector The velocity vector of the muon
	 */
	public CMuon(int iSign, CVector positionVector, CVector velocityVector){
		// Name and colour are passed as null and are always replaced below according to iSign.
		super(null, positionVector, velocityVector, MASS, null);

		//Change the strName and movement colour to produce the appropriate particle for the
		//charge sign of the positive and negative muons
		switch (iSign) {
			//Negative charge
			case -1:
				strName = "muon-";
				thisPartCol = CGraphicsUtils.lighter(Color.GREEN);
				dCharge = -CHARGE;
				break;
			case 1:
				strName = "muon+";
				thisPartCol = CGraphicsUtils.darker(Color.GREEN);
				dCharge = CHARGE;
				break;
			// Any sign other than -1 or +1 gives a neutral "muon": dCharge keeps its default of 0.
			default:
				strName = "muon";
				thisPartCol = Color.GREEN;
				break;
		}
		
		// Built after the switch because the name is only known here. With paint priority 3 from
		// CPointParticle this gives, for example, "3muon-".
		strID = new String(iPaintPriority + strName);

	} //end constructor
	
} //end class
