/*
 * Shows a caption label whose text grows with each setLabel call.
 */
package lppp.layout.components;

import java.awt.BorderLayout;

public class CTextArea extends CInputObject {

	private String sCaption;

	public CTextArea(String sName, String sCaption, String stoolTip) {
		super(sName, sCaption);
		this.sCaption = sCaption;
		setLabel(sCaption);
		setLayout(new BorderLayout());
		add(cLabel, BorderLayout.WEST);
		setToolTip(stoolTip);
	}

	/**
	 * Sets the label of the text area.
	 */
	public void setLabel(String sCaption) {
		// Appends to the current text: for caption A the constructor turns "" into "<br>A", and a
		// later setLabel("B") gives "<br>A<br>B".
		super.setLabel(new StringBuffer(String.valueOf(getLabel())).append("<br>") //$NON-NLS-1$
			.append(sCaption)
			.toString());
	}
}
