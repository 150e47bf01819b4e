/*
 * Computes momentum as p = 0.3·B·r from the shared "bfield" and "radius" data. Only in the
 * magnetic field module is the result also broadcast, targeted at CFormula's class name so that
 * listening formulas store it as shared variable data, and then the module's formula sequence
 * advances.
 */
package lppp.display.formula;

import lppp.display.formula.base.CFormula;
import lppp.display.formula.components.CVariable;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.ILPPPConstants;
import lppp.simulation.CMagfield;

public class CMomentumFormula extends CFormula {

	public CMomentumFormula(CLPPPReferences cLPPPReferences) {
		super (cLPPPReferences);
	}

	public double calculateFormula() {

		double dB = CVariable.getData ("bfield");
		double dR = CVariable.getData ("radius");

		// Example: B = 1.5 and r = 2 give 0.3 × 2 × 1.5 = 0.9.
		double dAnswer = 0.3 * dR * dB;
		setFormulaAnswer (dAnswer, "eV/c", 9, "momentum");
		if (cLPPPReferences.iModule == ILPPPConstants.MODULE_MAGFIELD) {
			fireEvent (new EEvent ("momentum", "lppp.display.formula.base.CFormula",EEvent.VALUE,0,new Double (dAnswer), null));
			((CMagfield)cLPPPReferences.cCurrentModule).sequenceFormula();
		}
		return dAnswer;
	}

	protected void createFormula (){
		CVariable cvP = new CVariable ("p", "p", "eV/c", 9, "momentum");
		CVariable cvB = new CVariable ("bfield", "B", "T", "the B field");
		CVariable cvRadius = new CVariable ("radius", "r", "m", "the radius");

		setFormulaResult (cvP);
		// The "0.3" and "x" literals are text only; the 0.3 used in the calculation is the
		// constant above.
		addFormulaComponent ( new CVariable ("0.3"));
		addFormulaComponent ( new CVariable ("x"));
		addFormulaComponent (cvB, HOTSPOT);
		addFormulaComponent ( new CVariable ("x"));
		addFormulaComponent (cvRadius, HOTSPOT);
	}
}
