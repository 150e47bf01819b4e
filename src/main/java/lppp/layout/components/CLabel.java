package lppp.layout.components;

import java.awt.BorderLayout;

/**
 * Creates a label for the main panel.
 */
public class CLabel extends CInputObject {

	private String sCaption;

	/**
	 * Creates a label and stores the name and label of the object.
	 */
	public CLabel(String sName, String sCaption) {
		// The caption is also passed as the tooltip argument.
		super(sName, sCaption);
		this.sCaption = sCaption;
		setLabel(sCaption);
		setLayout(new BorderLayout());
		// The inherited cLabel is the only child.
		add(cLabel, BorderLayout.WEST);
	}

}
