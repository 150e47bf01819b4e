package lppp.layout.components;

import java.awt.GridBagLayout;

import javax.swing.JCheckBox;

import lppp.layout.base.CStyle;

/**
 * CCheckBox is used to display a check box with a label.
 */

public class CCheckBox extends CInputObject {

	/**
	 * Kept so reset() can restore the state given at construction.
	 */
	boolean bInitialState;

	/**
	 * CCheckBox creates a check box with a tick.
	 * @param sName  Name/identification for the check box
	 * @param sCaption Name of the check box label
	 * @param bInitialState Setting for whether a check is in or out
	 * @param sToolTip Tooltip information
	 */
	public CCheckBox(String sName, String sCaption, boolean bInitialState,
			String sToolTip) {
		super(sName, sToolTip);
		this.bInitialState = bInitialState;
		JCheckBox jCheckBox = new JCheckBox(sCaption, bInitialState);
		jCheckBox.setBackground(CStyle.PANEL_BACKGROUND);
		jCheckBox.setName(sName);
		jCheckBox.addActionListener(cLPPPReferences.cLayoutManager);
		// Change events come from any button model change, such as press or rollover, not only
		// from selection.
		jCheckBox.addChangeListener(cLPPPReferences.cLayoutManager);
		cInputObject = jCheckBox;
		setLayout(new GridBagLayout());
		add(cInputObject, cDefaultComponentConstraints);
		setToolTip(sToolTip);
	}

	/**
	 * Restores the construction-time state through setValue, so it takes the same Boolean path.
	 */
	protected void reset() {
		setValue(new Boolean(bInitialState));
	}

	public String getLabel() {
		return ((JCheckBox) cInputObject).getLabel();
	}

	/**
	 * Returns a Boolean. setValue expects the same type: any other type throws ClassCastException,
	 * and null throws NullPointerException.
	 */
	public Object getValue() {
		return new Boolean(((JCheckBox) cInputObject).isSelected());
	}

	public void setLabel(String sCaption) {
		((JCheckBox) cInputObject).setLabel(sCaption);
	}

	/**
	 * Used to set and show whether or not the check box is ticked or not.
	 * @param oInitalState Object displaying whether tick box has a check mark or not
	 */
	public void setValue(Object oInitalState) {
		((JCheckBox) cInputObject).setSelected(((Boolean) oInitalState).booleanValue());

	}
}
