package lppp.display;

import lppp.main.CLPPPReferences;

/* Class CMagFieldDisplay
 * Purpose: The display of the magnetic field module.
 */

public class CMagFieldDisplay extends CExpDisplay {

	public CMagFieldDisplay(CLPPPReferences cLPPPReferences) {
		// Same as the experiment display; the ring radius comes from the current module.
		super(cLPPPReferences);
	}
}
