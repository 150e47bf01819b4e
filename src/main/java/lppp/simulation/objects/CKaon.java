package lppp.simulation.objects;

import java.awt.Color;

import lppp.display.utils.CGraphicsUtils;
import lppp.simulation.utils.CVector;

/**
 * Encapsulates a kaon point particle of given charge sign.
 */
public class CKaon extends CPointParticle
{
	// particle mass (MeV/c²)
	public static double MASS = 493.7; // Mev
	
	/**
	 * Constructor - creates a particle with specified characteristics and creates ID.
	 */
	public CKaon (int iSign, CVector positionVector, CVector velocityVector)
	{
		super(null, positionVector, velocityVector, MASS, null);
		
		// assign charges and colours depending on charge
		switch(iSign)
		{
			// Any sign other than -1 or 1 is a yellow kaon0 whose charge is left as the superclass
			// set it.
			case -1:
				strName = "kaon-";
				thisPartCol = CGraphicsUtils.lighter(Color.YELLOW);
				dCharge = -CHARGE;
				break;
			case 1:
				strName = "kaon+";
				thisPartCol = CGraphicsUtils.darker(Color.YELLOW);
				dCharge = CHARGE;
				break;
			default:
				strName = "kaon0";
				thisPartCol = Color.YELLOW;
		}
		
		// override ID to distinguish between particle species
		strID = new String(iPaintPriority + strName);
	}
}
