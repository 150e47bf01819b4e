/*
 * Display for the billiards module: its blank background is the main background colour, with a
 * grey detector ring added only in mode three, and one world unit spans a seventh of the base
 * size.
 */
package lppp.display;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import lppp.display.base.CGraphicsDisplay;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;
import lppp.main.ILPPPConstants;

/* Class CPoolDisplay
 * Purpose: The display of the billiards module; in mode 3 the point particles
 * are detected on a ring.
 */

public class CPoolDisplay extends CGraphicsDisplay {

	public CPoolDisplay(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
		setComponentFunction(HOTSPOT);
	}

	protected void setBg() {
		Graphics2D g2D = bimgBlankBg.createGraphics();
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setColor(CStyle.MAIN_BACKGROUND);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		if (cLPPPReferences.iMode == ILPPPConstants.MODE_THREE) {
			// The ring is centred on the display origin; the current module gives its radius in
			// world units, and dScaleUnit, as set by setDimensions, turns that into pixels.
			double dRadius = cLPPPReferences.cCurrentModule.getDetectorRadius() * dScaleUnit;
			g2D.setColor(Color.GRAY);
			g2D.draw(new Ellipse2D.Double(ptOrigin.getX() - dRadius, ptOrigin.getY() - dRadius, 2 * dRadius, 2 * dRadius));
		}
		g2D.dispose();
	}

	protected void setDimensions() {
		super.setDimensions();
		dScaleUnit = iBaseSize / 7d;
	}
}
