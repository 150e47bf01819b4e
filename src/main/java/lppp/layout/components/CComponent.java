package lppp.layout.components;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * This loads an already existing component / embeds a component into main window
 */

public class CComponent extends CInputObject {

	/**
	 * Embeds an existing component as it is, adding no tooltip or listeners. A null sTitle leaves
	 * the panel without a border.
	 */
	public CComponent(String sName, String sTitle, JComponent cComponent) {
		super(sName, null);
		cComponent.setName(sName);
		if (sTitle != null) {
			setBorder(BorderFactory.createTitledBorder(sTitle));
		}
		// A single-cell GridLayout stretches the component to fill the panel.
		setLayout(new GridLayout());
		cInputObject = cComponent;
		add(cInputObject);
	}
}
