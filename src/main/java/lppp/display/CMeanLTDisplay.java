package lppp.display;

import lppp.main.CLPPPReferences;

/* Class CMeanLTDisplay
 * Purpose: The display of the mean lifetime module.
 */

public class CMeanLTDisplay extends CExpDisplay {

	public CMeanLTDisplay(CLPPPReferences cLPPPReferences) {
		// Same as the experiment display; the ring radius comes from the current module.
		super(cLPPPReferences);
	}
}
