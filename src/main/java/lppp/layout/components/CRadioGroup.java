package lppp.layout.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * CRadioGroup creates a group of radio buttons for the user to pick, with
 * each of the RadioButtons being individually checked.
 *
 */
public class CRadioGroup extends CInputObject implements ActionListener {

	 private ButtonGroup cRadioGroup = new ButtonGroup();

	 /**
	  * Name of the selected radio button.
	  */
	 private String sSelected;
	 private String sTarget;

	 /**
	  * Hidden button selected when no initial value is given.
	  */
	 private JRadioButton cInvisibleButton;

	 private String sInitialValue;

	 /**
	  * Initializes a new instance the class CRadioGroup.
	  *
	  * @param strName Name of the radio group
	  * @param sInitialValue The value of in the beginining selected
	  *         radio button
	  */
	 public CRadioGroup(String strName, String sInitialValue) {
		 // Must be created before its CRadioButtons, which look it up by name.
		 super(strName, null);
		 sSelected = sInitialValue;
		 this.sInitialValue = sInitialValue;
		 // The hidden button shares the group but is never shown. Selecting it deselects every
		 // visible button.
		 cInvisibleButton = new JRadioButton();
		 cRadioGroup.add(cInvisibleButton);
	 }

	/**
	 * Returns an instance for the object {@link javax.swing.ButtonGroup ButtonGroup}
	 *
	 * @return Returns an reference (an instance) to the button
	 *
	 * @see javax.swing.ButtonGroup
	 */
	public ButtonGroup getRadioGroup() {
		return cRadioGroup;
	}

	 public Object getValue() {
		 return sSelected;
	 }

	 public void actionPerformed(ActionEvent e) {
		 // The source is the JRadioButton. Its parent is the CRadioButton panel, whose name
		 // becomes the selected value.
		 sSelected = ((CInputObject) ((JComponent) e.getSource()).getParent()).getName();
	 }

	 /**
	  * With no initial value, the hidden button is selected, leaving no visible button chosen.
	  * Otherwise the layout manager selects the button named sInitialValue.
	  */
	 public void reset() {
		 sSelected = sInitialValue;
		 if (sInitialValue == null) {
			 cInvisibleButton.setSelected(true);
		 } else {
			 cLPPPReferences.cLayoutManager.setValue(sInitialValue, new Boolean(true));
		 }
	 }
}
