/*
 * Carries one notification between listeners: a source object plus a target name, a numeric type
 * and action, an optional value and an instruction string. A null target or source name is read
 * back as an empty string.
 */
package lppp.main;

import java.awt.Component;
import java.util.EventObject;

import lppp.display.base.CGraphicsComponent;

/* Class EEvent
 * Purpose: Defines and encapsulates an event with its source, target, type, action, value and instruction.
 */

public class EEvent extends EventObject {

	/**
	 * Distinct int codes from 0 to 14 used to identify events.
	 */
	public static final int MOUSE_ENTER = 0;
	public static final int MOUSE_EXIT = 1;
	public static final int MOUSE_CLICK = 2;
	public static final int MOUSE_DRAG = 3;
	public static final int SIM_START = 4;
	public static final int SIM_END = 5;
	public static final int FORMULA_CALCULATE = 6;
	public static final int VALUE = 7;
	public static final int RADIUS1 = 8;
	public static final int RADIUS0 = 9;
	public static final int LENGTH = 10;
	public static final int INSTRUCTION = 11;
	public static final int CLEAR_INSTRUCTIONS = 12;
	public static final int REPAINT = 13;
	public static final int INFORMATION = 14;


	private Object oValue = null;
	private String strName = null;
	private String sInstruction;
	private int iType;
	private int iAction;
	private String sTarget;

	public EEvent(Object oSource, String sTarget, int inType, int inAction, Object oValue, String sInstruction) {
		super(oSource);
		this.sTarget = sTarget;
		this.oValue = oValue;
		this.sInstruction = sInstruction;
		this.iType = inType;
		this.iAction = inAction;
	}
	
	public String getInstruction(){
		return sInstruction;
	}
	
	/**
	 * Tries the source as a Component, then a CGraphicsComponent, then a String; a failed cast
	 * keeps the previous result, so a String source yields itself and a Component source keeps its
	 * component name.
	 */
	public String getName() {
		String sSourceName = "";
		try {
			sSourceName = ((Component) getSource()).getName();
		} catch (ClassCastException e) {
		}
		try {
			sSourceName = ((CGraphicsComponent) getSource()).getName();
		} catch (ClassCastException e) {
		}
		try {
			sSourceName = (String) getSource();
		} catch (ClassCastException e) {
		}

		// A null name, or a null String source, becomes an empty string.
		if (sSourceName == null) {
			sSourceName = "";
		}
		return sSourceName;
	}

	public Object getValue() {
		return oValue;
	}

	public String getTarget() {
		if (this.sTarget != null) {
			return this.sTarget;
		} else {
			return "";
		}
	}

	public Class getSourceClass() {
		return getSource().getClass();
	}

	public int getType() {
		return iType;
	}

	public int getAction() {
		return iAction;
	}

	/**
	 * Writes one line with every field to standard output; a null value or instruction prints as
	 * null.
	 */
	public void print() {
		System.out.println("Event: " + this.getName() + " Target: " + this.getTarget() + " Type: " + this.getType() + " Action: " + this.getAction() + " Instr: " + sInstruction + " Value: " + this.getValue());
	}
}
