package lppp.display.base;

import java.awt.Graphics2D;

import lppp.main.CLPPPReferences;

/* Class CTransGraphicsDisplay
 * Purpose: A graphics display that sits inside a floating panel (formulas, histograms)
 * and draws on its own background colour.
 */

public abstract class CTransGraphicsDisplay extends CGraphicsDisplay {

	public CTransGraphicsDisplay(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	protected void setBg() {
		Graphics2D g2D = bimgBlankBg.createGraphics();
		// Fills with the component's own background so the display blends into its floating panel.
		g2D.setColor(getBackground());
		g2D.fillRect(0, 0, bimgBlankBg.getWidth(), bimgBlankBg.getHeight());
		g2D.dispose();
	}
}
