/*
 * Computes a rest mass from energy and momentum as (1/c²)·√(E² − p²c²), with c fixed at 1.
 * createFormula builds the displayed tree: the result m₀, a fraction 1/c², then a root holding E²,
 * a minus sign, p² and c². calculateFormula takes E from the "energyslider" layout value and p
 * from the shared CVariable data, writes both back, shows the answer and hides the "forumlaPanel"
 * panel.
 */
package lppp.display.formula;

import lppp.display.formula.base.CFormula;
import lppp.display.formula.base.ISymbols;
import lppp.display.formula.components.CContainer;
import lppp.display.formula.components.CFraction;
import lppp.display.formula.components.CVariable;
import lppp.main.CLPPPReferences;

public class CMagFieldFormula1 extends CFormula {
	public CMagFieldFormula1 (CLPPPReferences cLPPPReferences) {
		super (cLPPPReferences);
		setName ("magform1");
	}

	public double calculateFormula() {
		//the energy of the incoming particle is taken from the energy slider,
		//so the particle may be of any type

    double dEnergy = (Double)cLPPPReferences.cLayoutManager.getValue ("energyslider");

		// c is published as 1 so that the displayed c matches the c used below, which keeps
		// energies in eV and momenta in eV/c.
		CVariable.setData ("speedlight", 1.0);
		CVariable.setData ("energy", dEnergy);

		// Kept at 1 to match "speedlight"; the inverse is then also 1, so the result is just the
		// root.
		double dCSqrd = 1;
		double dInvCSqrd = 1/dCSqrd;
	  double dPSqrd = Math.pow (CVariable.getData ("momentum"), 2);
		double dESqrd = Math.pow (CVariable.getData ("energy"), 2);

		// Example: E = 1.0e9 and p = 0.6e9 give √(1e18 − 0.36e18) = 0.8e9 eV/c²; if p exceeds E
		// the argument is negative and Math.sqrt returns NaN.
		double dSqrt = Math.sqrt (dESqrd - (dPSqrd * dCSqrd));
    double dAnswer = dInvCSqrd * dSqrt;

		setFormulaAnswer (dAnswer, "eV/c\u00B2", 9, "mass of incoming particle");
		cLPPPReferences.cLayoutManager.setPinned ("forumlaPanel", false);
		cLPPPReferences.cLayoutManager.setVisible ("forumlaPanel", false);
		return dAnswer;
	}


	protected void createFormula() {

		CVariable cvE = new CVariable ("energy", "E", "eV", 9, "energy of incoming particle");
		CVariable cvP = new CVariable ("momentum", "p", "eV/c", 9, "momentum");
		CVariable cvC = new CVariable ("speedlight", "c", "", "speed of light");
		CVariable cvM0 = new CVariable ("mo", "m"+ISymbols.__SUB0, "eV/c"+ISymbols.__SUP2, 9, "mass of incoming particle");
		CContainer cSQRT = new CContainer (ISymbols.__SQRT, "");

		setFormulaResult (cvM0);
		new CContainer (ISymbols.__SQRT+"(", ")");

		CContainer ccCPow2 = new CContainer ("", ISymbols.__SUP2);
 	 	CContainer ccEPow2 = new CContainer ("", ISymbols.__SUP2);
		CContainer ccPPow2 = new CContainer ("", ISymbols.__SUP2);
		CContainer ccCPow22 = new CContainer ("", ISymbols.__SUP2);

		CFraction cFraction = new CFraction();
		addFormulaComponent(cFraction);
		// Numerator is the plain text "1"; only the c inside the c² denominator is a hotspot.
		cFraction.setUp (new CVariable("1"), NONE, ccCPow2, HOTSPOT);
		ccCPow2.addFormulaComponent (cvC, HOTSPOT);

		addFormulaComponent (cSQRT);
  	cSQRT.addFormulaComponent (ccEPow2);

		ccEPow2.addFormulaComponent (cvE, HOTSPOT);
		cSQRT.addFormulaComponent (new CVariable ("-"));
		cSQRT.addFormulaComponent (ccPPow2);
		ccPPow2.addFormulaComponent (cvP, HOTSPOT);

		cSQRT.addFormulaComponent (ccCPow22);
		ccCPow22.addFormulaComponent (cvC, HOTSPOT);
	}
}
