/*
 * Base display for a clickable formula drawn as a tree of containers: a root holding the result
 * side (result variable then "=") and the main side built by subclasses in createFormula. A
 * Calculate button, attached by setReadyToCalculate, runs actionPerformed, which clears
 * instructions, calls the subclass calculateFormula and relayouts; setFormulaAnswer then appends
 * "= answer" to the main side. Formulas listen to the graphics display, current module and layout
 * manager, storing values from events targeted at this class name into the shared CVariable data
 * and resetting on SIM_END. Size comes from measuring the root container plus the button height
 * when the button is attached.
 */
package lppp.display.formula.base;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;

import lppp.display.base.CTransGraphicsDisplay;
import lppp.display.formula.components.CContainer;
import lppp.display.formula.components.CForumlaComponent;
import lppp.display.formula.components.CVariable;
import lppp.layout.base.CGradButton;
import lppp.layout.components.CFloatingPanel;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.utils.IPhysicalConstants;

public abstract class CFormula extends CTransGraphicsDisplay implements IListener, ISymbols, IPhysicalConstants, ActionListener {
	private CGradButton cCalculateButton = new CGradButton ( "Calculate this formula", "Calculate");
	private CContainer cMainContainer = new CContainer ("", "");
	private CContainer cResultContainer = new CContainer ("", "=");
	private CContainer cRootContainer = new CContainer ("", "");
	private Font fontFont = new Font ("Helvetica", Font.PLAIN, 16);
	private CContainer cAnswerContainer = new CContainer ("=", "");
	private int iButtonHight = 20;
	protected CVariable cAnswerVariable = new CVariable ("", "");
	private CVariable cAnswerTracker = new CVariable ("", "");

	/**
	 * The button only receives the listener when its exact class is CFloatingPanel; subclasses
	 * fail the == test.
	 */
	public synchronized void addMouseListener (MouseListener l) {

		super.addMouseListener(l);
		Class listenerClass = l.getClass();

		if ( listenerClass == CFloatingPanel.class) {
			cCalculateButton.addMouseListener (l);
		}
	}
	public CFormula (CLPPPReferences cLPPPReferences) {
		super (cLPPPReferences);
		CVariable.setCLPPPReferences (cLPPPReferences);
		addGraphicsComponent (cRootContainer);
		// Result side is added before the main side so it is drawn first, reading "m =" before the
		// expression.
		cRootContainer.addFormulaComponent (cResultContainer, NONE);
		cRootContainer.addFormulaComponent (cMainContainer, NONE);
		cLPPPReferences.cGraphicsDisplay.addEventListener (this);
		cLPPPReferences.cCurrentModule.addEventListener (this);
		cLPPPReferences.cLayoutManager.addEventListener (this);
		addEventListener (cLPPPReferences.cGraphicsDisplay);
		// Called last, after the containers are wired; it runs inside this constructor, so
		// subclass instance fields are not yet initialised while it builds the tree.
		createFormula ();
	}

	protected abstract void createFormula();

	public void actionPerformed (ActionEvent e) {

		// Instructions are cleared before calculating so a calculation can post fresh ones.
		fireEvent (new EEvent (this, null, 0, EEvent.CLEAR_INSTRUCTIONS, null, null));
		calculateFormula();
		fixLayout();
	}

	public abstract double calculateFormula();

	public void addFormulaComponent (CForumlaComponent cComponent, int iFunction) {
		cMainContainer.addFormulaComponent (cComponent, iFunction);
	}

	public void addFormulaComponent (CForumlaComponent cComponent) {
		addFormulaComponent (cComponent, NONE);
	}

	public void eventOccurred (EEvent eEvent) {
		String target = eEvent.getTarget();

		// matches treats the class name as a regex, where each dot matches any character, so in
		// practice this accepts the exact class name.
		if ( target.matches( CFormula.class.getName())) {
				CVariable.setData (eEvent.getName(), (Double)eEvent.getValue());
				fixLayout();
		}
		if (eEvent.getType() == EEvent.SIM_END)
				resetFormula();
	}

	/**
	 * The formula is expected to sit two levels inside a CFloatingPanel; before it is placed,
	 * getParent returns null and the relayout is silently skipped.
	 */
	protected void fixLayout() {
		try {
			 CFloatingPanel cFloat = ((CFloatingPanel)getParent().getParent());

			 init();
			 cFloat.fixLayout();
		} catch (NullPointerException e) { /* needed when the formula hasn't been placed in a panel yet */ }
	}
	/**
	 * Minimum and maximum both equal the preferred size, so layouts keep the formula at its
	 * measured size.
	 */
	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}
	public Dimension getMaximumSize() {
		return super.getPreferredSize();
	}
	public Dimension getPreferredSize(){
			Dimension diSize;

			try {
				// Measured with the 16-point font; if measuring throws NullPointerException a
				// 600×600 default is used.
				diSize = cRootContainer.getSize ( getFontMetrics (fontFont));
			} catch ( NullPointerException e) {
				diSize = new Dimension (600, 600);
			}

			// The button adds 20 pixels of height only while attached.
			if (cCalculateButton.getParent() != null)
				diSize.height += iButtonHight;
			return diSize;
	}

	public double getAnswer() {
		return cAnswerVariable.getValue();
	}

	public void paintFrame() {
		super.paintFrame();
	}

	public void init() {

		System.out.println ("CFormula init");
		// Size is set before super.init and the font after it, since offscreenFg is used only once
		// super.init has run.
		setSize (getPreferredSize());
		super.init();
		offscreenFg.setFont ( fontFont);
		setComponentFunction (HOTSPOT);
		if (cCalculateButton.getParent() != null)
				cCalculateButton.setSize (getWidth(), iButtonHight);
		paintFrame();
	}

	public void setReadyToCalculate () {
		// Guarded so repeated calls never register this twice, which would calculate twice per
		// click.
		if (cCalculateButton.getActionListeners().length == 0)
			cCalculateButton.addActionListener (this);
		cCalculateButton.setSize (getWidth(), iButtonHight);

		// The button goes below the formula at its current height; fixLayout then grows the
		// preferred size to make room.
		if (!isAncestorOf (cCalculateButton)) {
			int iY = getHeight();
			cCalculateButton.setLocation (0, iY);
			add (cCalculateButton);
		}
		fixLayout();
	}

	public void resetFormula() {
		// Undoes setReadyToCalculate and setFormulaAnswer: listener, this formula's variables, the
		// answer and the button are all removed.
		if ( cCalculateButton.getActionListeners().length > 0)
			cCalculateButton.removeActionListener (this);
			CVariable.resetVariables (this);
			cAnswerContainer.removeFormulaComponent (cAnswerTracker);
			cMainContainer.removeFormulaComponent (cAnswerContainer);

			if (isAncestorOf (cCalculateButton))
				remove (cCalculateButton);
			fixLayout();
	}

	protected void setDimensions() {
		dScaleUnit = 1;

		Dimension diSize = getSize();

		// Example: height 100 with the button attached gives 50 − 20/2 = 40 as the vertical
		// origin.
		double dHeight = (diSize.height/2);
		if (cCalculateButton.getParent() != null)
			dHeight -= iButtonHight/2;

		ptOrigin = new Point2D.Double (0, dHeight);
	}

	public void setFormulaResult (CVariable cComponent) {
		cResultContainer.addFormulaComponent (cComponent, HOTSPOT);
	}

	public void setFormulaAnswer (double dAnswer, String sUnits, int iUnits, String sComment) {
		// Only the first answer is shown and stored; later calls do nothing until resetFormula
		// removes the tracker, so getAnswer keeps returning that first value.
		if ( !cAnswerTracker.isAdded()) {

			addFormulaComponent (cAnswerContainer);
			cAnswerVariable.setValue (dAnswer);

			cAnswerVariable.setUnits (sUnits, iUnits);
			cAnswerVariable.setComment (sComment);
			// The tracker is taken from cAnswerVariable once and reused after resets.
			if (! cAnswerTracker.isTracker())
				cAnswerTracker = (CVariable)cAnswerVariable.getTracker();
			cAnswerContainer.addFormulaComponent (cAnswerTracker, HOTSPOT);
			fixLayout();
		}
	}

	public void setFormulaAnswer (double dAnswer, String sUnits, String sComment) {
		// Passes 0 as iUnits.
		setFormulaAnswer (dAnswer, sUnits, 0, sComment);

	}

	public void setVisible (boolean aFlag) {

	// When showing, an enclosing CFloatingPanel two levels up is shown too, matched by exact
	// class.
	if (aFlag)
		if ( getParent() != null) {

			if ( getParent().getParent() != null) {
				Class parentClass = getParent().getParent().getClass();

				if ( parentClass == CFloatingPanel.class) {
					((CFloatingPanel)getParent().getParent()).setVisible(true);
				}
			}

		}
		super.setVisible (aFlag);
	}
}
