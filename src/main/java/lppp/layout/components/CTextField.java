/*
 * Shows a label beside a text field as an input object whose text is set from a Double or String
 * and read back as text or as a parsed Double; pressing Enter in the field notifies the shared
 * layout manager, and reset restores the initial value.
 */
package lppp.layout.components;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JTextField;

import lppp.simulation.utils.CFormattedNumber;

public class CTextField extends CInputObject {
	
	private CFormattedNumber fnNum = new CFormattedNumber();
	Object oValue;

	public CTextField(String sName, String sLabel, Object oInitialValue, String sToolTip) {
		super(sName, sToolTip);
		setLabel(sLabel);
		JTextField cTextField = new JTextField(null,10);
		oValue = oInitialValue;
		setLayout(new GridBagLayout());
		GridBagConstraints cConstraints = new GridBagConstraints();
		cConstraints.weightx = 1;
		cConstraints.gridx = 0;
		cConstraints.gridy = 0;
		cConstraints.anchor = GridBagConstraints.WEST;
		cConstraints.fill = GridBagConstraints.NONE;
		cConstraints.insets = new Insets(2,2,2,2);
		add(cLabel,cConstraints);
		// The layout copies the constraints on each add, so reusing this object for the field's
		// cell leaves the label in column 0.
		cConstraints.gridx = 1;
		cConstraints.gridwidth = GridBagConstraints.REMAINDER; 
		cTextField.addActionListener(cLPPPReferences.cLayoutManager);
		cInputObject=cTextField;
		add(cInputObject,cConstraints);
		this.setToolTip(sToolTip);
		// Needs cInputObject assigned first, since setValue casts it to JTextField.
		setValue(oInitialValue);
	}
	
	public String getStringValue() {
		return ((JTextField) cInputObject).getText();
	}
	
	public Object getValue()
	{
		// Non-numeric or empty text throws NumberFormatException.
		return new Double(Double.parseDouble(((JTextField) cInputObject).getText()));
	}

	public void setValue(Object inputObject) {
		// Exact class checks: other types such as Integer leave the text unchanged, and a null
		// argument throws NullPointerException.
		if (inputObject.getClass()==Double.class) {	// type of Double
			fnNum.setNumber((Double) inputObject);
			((JTextField) cInputObject).setText(fnNum.getFormattedNumber());
		} else if (inputObject.getClass()==String.class) {
			((JTextField) cInputObject).setText((String) inputObject);
		}
	
	}
	
	protected void reset() {
		setValue(oValue);
	}


}
