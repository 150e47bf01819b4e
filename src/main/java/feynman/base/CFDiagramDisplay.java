package feynman.base;

import lppp.display.CAnnihilationDisplay;
import lppp.main.CLPPPReferences;

/* Class CFDiagramDisplay
 * Purpose: The display the Feynman diagram of the annihilation is drawn on,
 * plain as the annihilation display.
 */

public class CFDiagramDisplay extends CAnnihilationDisplay {

	/**
	 * Adds nothing to the annihilation display, so the diagram gets its plain background, its
	 * scale and clickable hotspots.
	 */
	public CFDiagramDisplay(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}
}
