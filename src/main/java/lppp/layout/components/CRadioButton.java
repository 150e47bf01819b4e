/*
 * Wraps a transparent Swing radio button that carries a fixed numeric value. It joins a
 * CRadioGroup found by name in the shared input-object registry and takes that group's target.
 */
package lppp.layout.components;

import java.awt.Color;
import java.awt.GridBagLayout;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * Creates a radio button which is associated with a radio group.  
 */
public class CRadioButton extends CInputObject {

	private double dValue;

	public CRadioButton(String sName, String sLabel, double dValue, boolean bInitalState, String sRadioGroup,
						String sToolTip) {
		super(sName, sToolTip);
		this.dValue = dValue;
		JRadioButton jRadiobutton = new JRadioButton(sLabel, bInitalState);
		// A fully transparent colour together with setOpaque(false) lets the panel background show
		// through.
		jRadiobutton.setBackground(new Color(0, 0, 0, 0));
		jRadiobutton.setOpaque(false);
		jRadiobutton.setName(sName);
		jRadiobutton.addActionListener(cLPPPReferences.cLayoutManager);
		jRadiobutton.addChangeListener(cLPPPReferences.cLayoutManager);
		cInputObject = jRadiobutton;
		setRadioGroup(sRadioGroup);
		setLayout(new GridBagLayout());
		add(cInputObject, cDefaultComponentConstraints);
		setToolTip(sToolTip);
	}

	public String getLabel() {
		return ((JRadioButton) cInputObject).getLabel();
	}

	/**
	 * Returns the fixed value whether or not this button is selected; the group records which
	 * button is selected.
	 */
	public Object getValue() {
		return new Double(dValue);
	}

	/**
	 * Adds a label to the button.
	 * @param sCaption name of the label
	 */
	public void setLabel(String sCaption) {
		((JRadioButton) cInputObject).setLabel(sCaption);
	}

	/**
	 * Makes a group of radio buttons.
	 */
	public void setRadioGroup(String sRadioGroup) {
		// The group must already be registered under sRadioGroup; an unknown name gives null and a
		// NullPointerException on the next line.
		CRadioGroup cRadioGroup = (CRadioGroup) getInputObject(sRadioGroup);
		ButtonGroup cRadioButtonGroup = cRadioGroup.getRadioGroup();
		cRadioButtonGroup.add((AbstractButton) cInputObject);
		((JRadioButton) cInputObject).addActionListener((CRadioGroup) getInputObject(sRadioGroup));
		setTarget(cRadioGroup.getTarget());
	}

	/**
	 * Expects a Boolean selection state, not the double value.
	 */
	public void setValue(Object bInitalState) {
		((JRadioButton) cInputObject).setSelected(((Boolean) bInitalState).booleanValue());
	}
}
