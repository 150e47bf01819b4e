package lppp.simulation.objects;

import java.awt.Color;

import lppp.simulation.utils.CVector;

/**
 * Encapsulates physical properties and methods for a point particle electron or positron.
 */
public class CElectron extends CPointParticle 
{
	// particle mass (MeV/c²)
	public static double MASS = 0.511; // MeV
	
	/**
	 * Constructor - creates a particle with specified characteristics
	 */
	public CElectron(int iSign, CVector positionVector, CVector velocityVector)
	{
		// name and charge are set below according to the sign
		super(null, positionVector, velocityVector, MASS, null);
		
		// A sign other than -1 or 1 gives a black "electron" whose charge is left as the
		// superclass set it.
		switch(iSign)
		{
			case -1:
				strName = "electron";
				thisPartCol = Color.RED;
				dCharge = -CHARGE;
				break;
			case 1:
				strName = "positron";
				thisPartCol = Color.BLUE;
				dCharge = CHARGE;
				break;
			default:
				strName = "electron";
				thisPartCol = Color.BLACK;
		}
		
		// no tooltip information for particle trajectories
		strTooltip = null;
		
		// override ID for particle trajectories to distinguish between particles
		strID = new String(iPaintPriority + strName);
		
		// need to force units to pass calculated values to particle info dialog in CObjectInfo
		fnNum.setForcedUnits(true); 
	}
}
