package lppp.layout.components;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import lppp.layout.base.CSlider;
import lppp.main.EEvent;
import lppp.simulation.utils.CFormattedNumber;

/**
 * CSliderField allows the user to select an option
 * by scrolling along a bar, with all the possible numberical values being known
 *
 */

public class CSliderField extends CInputObject implements ChangeListener {

	private String sLabel;
	private CFormattedNumber fnNum;
	double dInitalValue;
	private boolean bLog;

	/**
	 * Shifts the slider only when the event targets this field by name. The event value must be a
	 * Double.
	 */
	public void eventOccurred(EEvent eEvent){
		if (this.getName().equals(eEvent.getTarget())){
			this.shift((Double)eEvent.getValue());
		}
	}
	
	/**
	 * Creates a new instance of the CSliderField, with a slider to pick a valid value
	 * @param sName Name/identification of the slider
	 * @param sCaption Identifying label for the slider
	 * @param sUnits Units of measurement used for the value
	 * @param iUnits Unit setting passed to the number formatter
	 * @param dInitalValue The inital value of the slider
	 * @param dScrollMinimum The lowest value possible
	 * @param dScrollMaximum The higest value possible
	 * @param dSizeOfSteps Numerical value which increases the value of the slider value with every moove.
	 * @param sToolTip Tool tip information
	 * @param bLog Whether the slider uses a logarithmic scale
	 */

	public CSliderField(String sName, String sCaption, String sUnits, int iUnits, double dInitalValue,
	double dScrollMinimum, double dScrollMaximum, double dSizeOfSteps, String sToolTip, boolean bLog) {
		super(sName, sToolTip);
		
		// Starts at 0. setLabel fills in the slider's current value.
		fnNum = new CFormattedNumber(0.0, sUnits, iUnits);
		this.dInitalValue = dInitalValue;
		this.bLog = bLog; 
		
		//this is the actual slider
		CSlider cSlider = new CSlider(dInitalValue, dScrollMinimum, dScrollMaximum, dSizeOfSteps, bLog);

		//add listener to update the label when the value changes
		cSlider.addChangeListener(this);

		//set the size of the slider
		cSlider.setPreferredSize(new Dimension(100, 30));

		cSlider.setSnapToTicks(true);
		cSlider.setSnapToTicks(true);

		cSlider.setName(sName);

		// Must be assigned before setLabel, which reads the value from cInputObject.
		cInputObject = cSlider;

		setLayout(new GridBagLayout());

		//sets the label title
		setLabel(sCaption);

		//create constraints
		GridBagConstraints c = new GridBagConstraints();

		// The caption label goes in row 0 and the slider in row 1 below it.
		c.weightx = 1.;
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(2, 2, 2, 2);

		//add the caption label to the grid
		add(cLabel, c);

		c.gridy = 1;
		c.anchor = GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.NONE;

		//add the slider to the grid
		add(cInputObject, c);
		cSlider.addChangeListener(cLPPPReferences.cLayoutManager);
		setToolTip(sToolTip);
		cSlider.setOpaque(false);
		cLabel.setSize(cLabel.getWidth()+20,cLabel.getHeight());
	}
	
	/**
	 * Shifts the slider by the given amount.
	 */
	public void shift(Double dShift){
		((CSlider)cInputObject).shift(dShift);
	}

	/**
	 * Sets the label's title
	 */
	public void setLabel(String strCaption) {
		// The caption is kept so stateChanged can rebuild the label on every value change.
		sLabel = strCaption;
		int iPlaces = 2;
		// Log sliders show whole numbers, and linear ones show two decimal places.
		if (bLog) iPlaces = 0;		
		fnNum.setDecimalPlaces(iPlaces); 
		fnNum.setNumber(((CSlider) cInputObject).getDoubleValue());
		// HTML lets the JLabel break the line, putting the caption above the value.
		super.setLabel(new StringBuffer("<html>") //$NON-NLS-1$
				.append(strCaption)
				.append(": <br>") //$NON-NLS-1$
				.append(fnNum.getFormattedNumber())
				.append("</html>") //$NON-NLS-1$
				.toString());
	}

	/**
	 * Returns the current selected value, as a Double object
	 */
	public Object getValue() {
		return new Double(((CSlider) cInputObject).getDoubleValue());
	}

	public void setValue(Object oValue) {
		// Non-Double values are ignored. Null throws NullPointerException.
		try{
			double dValue = ((Double) oValue).doubleValue(); 
		((CSlider) cInputObject).setDoubleValue(dValue);
		} catch (ClassCastException exc){}
	}
	
	/**
	 * Resets the slider to its initial value.
	 */
	protected void reset() {
		// Restores the value given at construction.
		setValue(new Double(dInitalValue));	
	}
	
	/**
	 * Rebuilds the label so the shown number follows the slider.
	 */
	public void stateChanged(ChangeEvent e) {
		setLabel(sLabel);
	}
}
