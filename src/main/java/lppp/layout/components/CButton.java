package lppp.layout.components;

import java.awt.GridBagLayout;

import lppp.layout.base.CGradButton;

/**
 * CButton displays a gradient button that reports its actions to the layout manager.
 */

public class CButton extends CInputObject {

	/**
	 * Requires setCLPPPReferences to have run first. The button's action events go to the shared
	 * layout manager.
	 */
	public CButton(String sName, String sLabel, String sToolTip) {
		super(sName, sToolTip);
		
		cInputObject = new CGradButton(sName, sLabel);

		setLayout(new GridBagLayout());

		add(cInputObject, cDefaultComponentConstraints);
		((CGradButton) cInputObject).addActionListener(cLPPPReferences.cLayoutManager);
		// Set after the button replaces cInputObject, so the tooltip reaches the button as well as
		// the panel.
		setToolTip(sToolTip);
	}

	/**
	 * Returns the label
	 */
	public String getLabel(){
		return ((CGradButton) cInputObject).getLabel();
	}
	
	/**
	 * Sets the label of the Button and also descibes the function of the button.
	 */
	public void setLabel(String sLabel) {
		((CGradButton) cInputObject).setLabel(sLabel);
	}

}
