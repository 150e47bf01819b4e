/*
 * Lays out the magnetic-field exercise. Mode zero shows only the display. Mode one adds a panel
 * with field and energy sliders, plus two floating formula panels in which the mass formula is
 * registered as a listener of the momentum formula. controlSetupEnd enables the two sliders only
 * in mode one. In every mode the layout then listens to the graphics display and revalidates.
 */
package lppp.layout;

import lppp.display.formula.CMagFieldFormula1;
import lppp.display.formula.CMomentumFormula;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.components.CFloatingPanel;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;

public class CMagFieldLayout extends CLayoutSystem implements IListener {

	public CMagFieldLayout(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
		setName("magform0");
	}

	protected void controlSetupEnd() {
		switch (cLPPPReferences.iMode) {
		// The names must match those given to addSlider in setLayout, including the lowercase
		// "energyslider".
		case MODE_ONE: {
			setEnabeled("magslider", true);
			setEnabeled("energyslider", true);
		}
		}
	}

	public void setLayout() {
		switch (cLPPPReferences.iMode) {
		case MODE_ZERO: {
			addDisplay();
			break;
		}
		case MODE_ONE: {
			addFloatingPanel("controlsPanel", "Options", TOPLEFT, HORIZONTAL_FILL);
			addLabel("controlsPanel", "magfield", "Set mag field:");
			addSlider("controlsPanel", "magslider", "Magnetic field", "T", 0, 1d, 1d, 5d, 1d, "", false);
			addLabel("controlsPanel", "energylevel", "Set energy:");
			addSlider("controlsPanel", "energyslider", "Incident beam energy", "eV", 9, 1d, 1d, 50d, 1d, "", false);
			addRadioGroup("moptions", "radius0", null);
			addFloatingPanel("forumlaPanel", "Momentum Formula", BOTTOMLEFT, VERTICAL_FILL);
			CMomentumFormula cMagFormula01 = new CMomentumFormula(cLPPPReferences);
			addComponent("forumlaPanel", "formuala0", null, cMagFormula01);
			// Each formula is initialised after it has been added to its panel and before the two
			// are linked.
			cMagFormula01.init();
			addFloatingPanel("forumlaPanel2", "Mass Formula", BOTTOMRIGHT, VERTICAL_FILL);
			CMagFieldFormula1 cMagFormula1 = new CMagFieldFormula1(cLPPPReferences);
			addComponent("forumlaPanel2", "formuala", null, cMagFormula1);
			cMagFormula1.init();
			// add interaction
			cMagFormula01.addEventListener(cMagFormula1);
			setUpControls(true, true);
			addDisplay();
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, ((CFloatingPanel) getInputObject("controlsPanel")).getListener(), "Use 'Options' button to change energy. Click 'Fire' button to start simulation."));
			break;
		}
		}
		cLPPPReferences.cGraphicsDisplay.addEventListener(this);
		validate();
	}

}
