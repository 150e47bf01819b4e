package lppp.simulation.objects;

import java.awt.Color;

import lppp.simulation.utils.CVector;

/**
 * An LPPP ball particle - extends CParticle to display a ball with its mass in kg
 */
public class CBall extends CParticle 
{
	/**
	 * Constructor - creates a particle with specified characteristics
	 */
	public CBall(String strName, CVector positionVector, CVector velocityVector, double mass, double radius, Color c)
	{
		// Mass and radius go to CParticle unchanged.
		super(strName, positionVector, velocityVector, mass, radius, 3);
		
		// colour if required. 
		thisPartCol = c;
		
		// format ball mass as kg
		fnNum.setUnitsString("kg");
		fnNum.setUnitsValue(0);
	}

	/**
	 * Returns tooltip text for ball.
	 */
	public String getTooltip()
	{
		// Units are reset on every call, so the kg format holds even if fnNum was reconfigured
		// after construction.
		fnNum.setUnitsValue(0);
		fnNum.setUnitsString("kg");
		fnNum.setNumber(getMass());
		
		// Any other iTipInfo value keeps the previous strTooltip.
		switch(iTipInfo)
		{
			case ALL_TIPINFO:
				strTooltip = strName + " with mass = " + fnNum.getFormattedNumber();
				break;
			case TYPEONLY_TIPINFO:
				strTooltip = strName + " with unknown mass";
				break;
			case NO_TIPINFO:
				strTooltip = "particle of unknown mass";
				break;
		}
		
		return (new StringBuffer("<html>").append(strTooltip).append("</html>")).toString();
	}
}
