/*
 * Display for the annihilation module: it starts in the HOTSPOT component function, fills its
 * blank background with the main background colour, and scales one world unit to a sixth of the
 * base size.
 */
package lppp.display;

import java.awt.Graphics2D;

import lppp.display.base.CGraphicsDisplay;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;

/* Class CAnnihilationDisplay
 * Purpose: The display of the e+e- annihilation module.
 */

public class CAnnihilationDisplay extends CGraphicsDisplay {

	public CAnnihilationDisplay(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
		setComponentFunction(HOTSPOT);
	}

	protected void setBg() {
		Graphics2D g2D = bimgBlankBg.createGraphics();
		g2D.setColor(CStyle.MAIN_BACKGROUND);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		g2D.dispose();
	}

	protected void setDimensions() {
		super.setDimensions();
		dScaleUnit = iBaseSize / 6d;
	}
}
