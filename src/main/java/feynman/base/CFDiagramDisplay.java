package feynman.base;

import java.awt.Graphics2D;

import lppp.display.base.CGraphicsDisplay;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;

/* Class CFDiagramDisplay
 * Purpose: The display the Feynman diagram is drawn on.
 */

public class CFDiagramDisplay extends CGraphicsDisplay {

	public CFDiagramDisplay(CLPPPReferences cLPPPReferences) {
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
