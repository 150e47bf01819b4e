package lppp.layout.components;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lppp.instruct.base.IInstructable;
import lppp.instruct.components.CTextBox;
import lppp.layout.base.CGradPanel;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;

/**
 * CInputObject is the super class for all the Components for the main panel.
 */
public class CInputObject extends CGradPanel implements IInstructable, IListener {

	/**
	 * 	Stores the default constraints for the input components.
	 */
	protected static GridBagConstraints cDefaultComponentConstraints = new GridBagConstraints();

	/**
	 * Refernence back to CLPPPReferences.
	 */
	protected static CLPPPReferences cLPPPReferences;

	/**
	 * Container of all the input objects in LPPP, keyed by name.
	 */
	private static Hashtable hInputObjects = new Hashtable();

	/**
	 * A later object with the same name replaces the earlier one. Hashtable rejects a null name or
	 * object with NullPointerException.
	 */
	protected static void addInputObject(String sName, Object oInputObject) {
		hInputObjects.put(sName, oInputObject);
	}

	/**
	 * Empties only the registry. The components themselves are left as they are.
	 */
	public static void clear() {
		hInputObjects.clear();
	}

	public static Enumeration getEnumeration() {
		return hInputObjects.elements();
	}

	/**
	 * Returns null for an unknown name.
	 */
	public static JComponent getInputObject(String sName) {
		return (JComponent) hInputObjects.get(sName);
	}

	/**
	 * An unknown name throws NullPointerException.
	 */
	public static Object getInputValue(String sName) {
		return ((CInputObject) hInputObjects.get(sName)).getValue();
	}

	/**
	 * Reference to the instructions affiliated to whatever currently the user is doing. 
	 */
	protected CTextBox cInstruction;

	/**
	 * Stores the instruction name.
	 */
	public String sTarget = ""; //$NON-NLS-1$

	/**
	 * Stores the name of the label
	 */
	private String sCaption = ""; //$NON-NLS-1$

	/**
	 * Sets the shared references used by all input objects.
	 */
	public static void setCLPPPReferences(CLPPPReferences cLPPPr) {
		cLPPPReferences = cLPPPr;

	}

	/**
	 * Accesses the panel's input object.
	 */
	protected JComponent cInputObject = new JPanel();
	protected JLabel cLabel = new JLabel();

	/**
	 * setCLPPPReferences must run before any construction. Every constructor rewrites the shared
	 * static constraints, so a subclass changes them only after super returns.
	 */
	public CInputObject(String sName, String sToolTip) {
		cDefaultComponentConstraints.weightx = 1.;
		cDefaultComponentConstraints.anchor = GridBagConstraints.WEST;
		cDefaultComponentConstraints.fill = GridBagConstraints.NONE;
		cDefaultComponentConstraints.insets = new Insets(4, 4, 4, 4);
		setName(sName);
		addInputObject(sName, this);
		setBackground(CStyle.PANEL_BACKGROUND);
		cLPPPReferences.cLayoutManager.addEventListener(this);
	}

	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);

	}

	public void eventOccurred(EEvent e) {

	}

	/**
	 * Acts only when the parent is a CFloatingPanel. Any other parent type is ignored.
	 */
	public void forceSetVisible(boolean bVisible) {
		try {
			((CFloatingPanel) getParent()).setPinned(bVisible);
		} catch (ClassCastException exc) {
		}
	}

	/**
	 * Returns the input object of the panel.
	 */
	public JComponent getComponent() {
		return cInputObject;
	}

	public String getLabel() {
		return sCaption;
	}

	/**
	 * Returns the target name.
	 */
	public String getTarget() {
		return sTarget;
	}

	/**
	 * Default for components without input. Subclasses holding a value override it.
	 */
	public Object getValue() {
		return ""; //$NON-NLS-1$
	}

	public void setEnabled(boolean boolEnabeled) {
		cInputObject.setEnabled(boolEnabeled);
	}

	public void setLabel(String sCaption) {
		cLabel.setText(sCaption);
		this.sCaption = sCaption;
	}

	/**
	 * Sets the target name.
	 */
	public void setTarget(String sTarget) {
		this.sTarget = sTarget;
	}

	/**
	 * Sets the tool tip on the panel and its input object.
	 */
	protected void setToolTip(String sToolTip) {
		// If cInputObject is null, the exception is swallowed and the panel's own tooltip is not
		// set either.
		try {
			cInputObject.setToolTipText(sToolTip);
			this.setToolTipText(sToolTip);
		} catch (NullPointerException ex) {
		}
	}

	public void setValue(Object oValue) {
	}

	/**
	 * Resets the input object.
	 */
	protected void reset() {
	}

	/**
	 * Resets all registered input objects.
	 */
	public static void resetComponents() {
		Enumeration components = CInputObject.getEnumeration();
		while (components.hasMoreElements()) {
			// Every registered entry must be a CInputObject, or this cast fails.
			CInputObject element = (CInputObject) components.nextElement();
			element.reset();
		}
	}

	/**
	 * Sets the instruction associated with the panel's components.
	 */
	public void setInstruction(CTextBox cInstruction) {
		this.cInstruction = cInstruction;
	}

	public Rectangle getTargetBounds() {
		Rectangle rBounds = this.getBounds();
		// Moves the bounds into the graphics display's coordinates and keeps the size.
		rBounds.setLocation(SwingUtilities.convertPoint(this, 0, 0, cLPPPReferences.cGraphicsDisplay));
		return rBounds;
	}
}
