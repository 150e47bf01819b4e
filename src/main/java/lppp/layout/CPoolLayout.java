/*
 * Sets up the pool exercise by mode. Mode zero shows only the display. Mode one adds the standard
 * controls. Mode two adds an "Answer" panel with three mass-comparison radio buttons and a CHECK
 * button. Mode three adds a mass formula panel. Modes one to three post a "Fire" instruction aimed
 * at the "fire" input object. controlSetupEnd re-enables all controls.
 */
package lppp.layout;

import lppp.display.formula.CMassFormula;
import lppp.layout.base.CLayoutSystem;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;

public class CPoolLayout extends CLayoutSystem implements IListener {

	public CPoolLayout(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
	}

	protected void controlSetupEnd() {
		setAllEnabled(true);
	}

	public void setLayout() {
		switch (cLPPPReferences.iMode) {
		case MODE_ZERO: {
			addDisplay();
			break;
		}
		case MODE_ONE: {
			setUpControls(true, false);
			addDisplay();
			// In every branch that looks up "fire", the lookup comes after setUpControls.
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, getInputObject("fire"), "Click 'Fire' button to start simulation"));
			break;
		}
		case MODE_TWO: {
			addFloatingPanel("controlsPanel", "Answer", TOPRIGHT, HORIZONTAL_FILL);
			addLabel("controlsPanel", "options", "Question:");
			addRadioGroup("boptions", "m1>m2", null);
			addRadioButton("controlsPanel", "blueball", 0d, "m1>m2", false, "boptions", "Blue mass greater than Red");
			addRadioButton("controlsPanel", "none", 0d, "m1=m2", false, "boptions", "Masses are equal");
			addRadioButton("controlsPanel", "redball", 0d, "m1<m2", false, "boptions", "Red mass greater than Blue");
			addLabel("controlsPanel", "checkresult", "Check Answer:");
			addButton("controlsPanel", "check", "CHECK", "Press to check answer");
			addLabel("controlsPanel", "result", "");
			setUpControls(true, false);
			addDisplay();
			// Mode two starts with every control disabled; controlSetupEnd, which calls
			// setAllEnabled(true), turns them back on.
			setAllEnabled(false);
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, getInputObject("fire"), "Click 'Fire' button to start simulation"));
			break;
		}
		case MODE_THREE: {
			addFloatingPanel("forumulaPanel", "formula", BOTTOMLEFT, VERTICAL_FILL);
			CMassFormula cPoolForumla = new CMassFormula(cLPPPReferences);
			addComponent("forumulaPanel", "poolForumula", null, cPoolForumla);
			cPoolForumla.init();
			setUpControls(true, true);
			addDisplay();
			fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, getInputObject("fire"), "Click 'Fire' button to start simulation"));
			break;
		}
		}

		cLPPPReferences.cGraphicsDisplay.addEventListener(this);
		validate();
		// Unlike the other layouts, this one also asks for a repaint after validating.
		repaint();
	}

}
