/*
 * Builds the controls for an annihilation simulation according to the mode held in
 * cLPPPReferences.iMode, then registers itself as a listener of the graphics display and
 * revalidates. Mode zero shows only the display. Modes one to three add an "Options" floating
 * panel with energy-range radio buttons and an energy slider, then the display, and then post an
 * instruction event addressed to that panel's listener. Mode three also adds a choice between a
 * stationary target and colliding beams. controlSetupEnd enables every control whatever the mode.
 */
package lppp.layout;

import lppp.layout.base.CLayoutSystem;
import lppp.layout.components.CFloatingPanel;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;

public class CAnnihilationLayout extends CLayoutSystem implements IListener {

	public CAnnihilationLayout(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	/**
	 * Every branch, default included, calls setAllEnabled(true), so the result does not depend on
	 * the mode.
	 */
	protected void controlSetupEnd() {
		switch (cLPPPReferences.iMode) {
		case MODE_ZERO: {
			setAllEnabled(true);
			break;
		}
		case MODE_ONE: {
			setAllEnabled(true);
			break;
		}
		case MODE_TWO: {
			setAllEnabled(true);
			break;
		}
		case MODE_THREE: {
			setAllEnabled(true);
			break;
		}
		default: {
			setAllEnabled(true);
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
			addLabel("controlsPanel", "stationarylabel", "Stationary Target");
			addLabel("controlsPanel", "energyrange", "Set energy range:");
			// The group starts on "low" and is given "energySlider"; the two buttons join it with
			// the numbers 0 and 3 as their values.
			addRadioGroup("energyScaleOptions", "low", "energySlider");
			addRadioButton("controlsPanel", "low", 0, "1 MeV -> 1 GeV", true, "energyScaleOptions", "");
			addRadioButton("controlsPanel", "high", 3, "1 GeV -> 1 TeV", false, "energyScaleOptions", "");
			addLabel("controlsPanel", "energylevel", "Set energy:");
			addSlider("controlsPanel", "energySlider", "Incident beam energy", "eV", 6, 0d, 0d, 3d, 0d, "", true);
			setUpControls(true, false);
			addDisplay();
			// The panel is fetched back by name and cast to CFloatingPanel, so this must run after
			// addFloatingPanel has registered "controlsPanel" in this branch.
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, ((CFloatingPanel) getInputObject("controlsPanel")).getListener(), "Use 'Options' button to change energy. Click 'Fire' button to start simulation."));

			break;

		}
		case MODE_TWO: {
			addFloatingPanel("controlsPanel", "Options", TOPLEFT, HORIZONTAL_FILL);
			addLabel("controlsPanel", "collidelabel", "Colliding Beams");
			addLabel("controlsPanel", "energyrange", "Set energy range:");
			addRadioGroup("energyScaleOptions", "low", "energySlider");
			addRadioButton("controlsPanel", "low", 0, "1 MeV -> 1 GeV", true, "energyScaleOptions", "");
			addRadioButton("controlsPanel", "high", 3, "1 GeV -> 1 TeV", false, "energyScaleOptions", "");
			addLabel("controlsPanel", "energylevel", "Set energy:");
			addSlider("controlsPanel", "energySlider", "Incident beam energy", "eV", 6, 0d, 0d, 3d, 0d, "", true);
			setUpControls(true, false);
			addDisplay();
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, ((CFloatingPanel) getInputObject("controlsPanel")).getListener(), "Use 'Options' button to change energy. Click 'Fire' button to start simulation."));

			break;

		}
		case MODE_THREE: {
			addFloatingPanel("controlsPanel", "Options", TOPLEFT, HORIZONTAL_FILL);
			addLabel("controlsPanel", "collideopts", "Type:");
			// This choice group starts on "stationary" and is given no linked control, unlike the
			// energy group below it.
			addRadioGroup("coptions", "stationary", null);
			addRadioButton("controlsPanel", "stationary", 0d, "Stationary Target", true, "coptions", "");
			addRadioButton("controlsPanel", "colliding", 0d, "Colliding Beams", false, "coptions", "");
			addLabel("controlsPanel", "energyrange", "Set energy range:");
			addRadioGroup("energyScaleOptions", "low", "energySlider");
			addRadioButton("controlsPanel", "low", 0, "1 MeV -> 1 GeV", true, "energyScaleOptions", "");
			addRadioButton("controlsPanel", "high", 3, "1 GeV -> 1 TeV", false, "energyScaleOptions", "");
			addLabel("controlsPanel", "energylevel", "Set energy:");
			addSlider("controlsPanel", "energySlider", "Incident beam energy", "eV", 6, 0d, 0d, 3d, 0d, "", true);
			setUpControls(true, false);
			addDisplay();
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, ((CFloatingPanel) getInputObject("controlsPanel")).getListener(), "Use 'Options' button to change energy. Click 'Fire' button to start simulation."));

			break;

		}
		}
		// This runs after the switch, so every mode, including one that matches no case, listens
		// to the graphics display; validate then lays out the components added above.
		cLPPPReferences.cGraphicsDisplay.addEventListener(this);
		validate();
	}

}
