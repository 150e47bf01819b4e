package feynman.base;

import lppp.layout.base.CLayoutSystem;
import lppp.main.CLPPPReferences;

/* Class CFeynmanLayout
 * Purpose: The layout of the Feynman diagram module: the diagram display only.
 */

public class CFeynmanLayout extends CLayoutSystem {

	/**
	 * The diagram module has only the display, so there are no controls to set up.
	 */
	public CFeynmanLayout(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	protected void controlSetupEnd() {
	}

	public void setLayout() {
		// Only the display is laid out, with no input panels.
		addDisplay();
	}
}
