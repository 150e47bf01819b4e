/*
 * Lays out the mean-lifetime exercise. Mode zero shows only the display. Mode one adds field and
 * energy sliders and two histograms, one for rest mass and one for lifetime, each in its own
 * floating panel. eventOccurred only passes events to the base class, and controlSetupEnd does
 * nothing in any mode.
 */
package lppp.layout;

import lppp.display.formula.base.ISymbols;
import lppp.display.graph.base.CHistogram;
import lppp.layout.base.CLayoutSystem;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;

public class CMeanLTLayout extends CLayoutSystem implements ISymbols {

	public CMeanLTLayout(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	protected void controlSetupEnd() {
		switch (cLPPPReferences.iMode) {
		case MODE_ZERO: {
			break;
		}
		}
	}

	public void eventOccurred(EEvent eEvent) {
		super.eventOccurred(eEvent);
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
			addFloatingPanel("histPanel1", "Rest Mass Histogram", BOTTOMLEFT, VERTICAL_FILL);
			CHistogram histMass = new CHistogram("restmasshist", 0.4, 0.6, 10, "Mass (GeV/c\u00b2)", "Events", cLPPPReferences);
			addComponent("histPanel1", "restmasshist", "Rest Mass Histogram", histMass);
			addFloatingPanel("histPanel", "Life Time Histogram", BOTTOMRIGHT, VERTICAL_FILL);
			CHistogram histLT = new CHistogram("lifetimehist", 0.0, 10.0, 10, "Life-time  (x10\u207b\u00b9ns)", "Events", cLPPPReferences);
			addComponent("histPanel", "lifetimehist", "Lifetime Histogram", histLT);
			// Both histograms are registered with cCurrentModule, not with the graphics display,
			// and are initialised only after being added and registered.
			cLPPPReferences.cCurrentModule.addEventListener(histMass);
			cLPPPReferences.cCurrentModule.addEventListener(histLT);
			histMass.init();
			histLT.init();
			setUpControls(true, true);
			addDisplay();

			break;

		}
		}
		// Registration and validation follow the switch, so they happen in every mode.
		cLPPPReferences.cGraphicsDisplay.addEventListener(this);
		validate();
	}

}
