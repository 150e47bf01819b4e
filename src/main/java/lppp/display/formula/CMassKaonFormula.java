/*
 * Reconstructs a kaon rest mass from two pion momenta and the angle between them, as √(2mπ² −
 * 2p₁p₂cosθ + 2E₁E₂) with c taken as 1. The constructor registers the "restmasshist" histogram as
 * a listener, and each calculation sends it the answer as a VALUE event. Inputs p1, p2 and theta
 * come from the shared CVariable data, and the computed mPi, e1 and e2 are written back so the
 * display shows them. After the answer is fired, the current module is cast to CMeanlt and
 * advanced, so this formula needs that module to be active.
 */
package lppp.display.formula;

import lppp.display.formula.base.CFormula;
import lppp.display.formula.base.ISymbols;
import lppp.display.formula.components.CContainer;
import lppp.display.formula.components.CFraction;
import lppp.display.formula.components.CVariable;
import lppp.display.graph.base.CHistogram;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.simulation.CMeanlt;
import lppp.simulation.objects.CPion;
import lppp.simulation.utils.CPhysics;

public class CMassKaonFormula extends CFormula {
	public CMassKaonFormula(CLPPPReferences cLPPPReferences) {
		super (cLPPPReferences);
		// The histogram is looked up by name at construction, so it must already exist in the
		// layout manager.
		addEventListener (((CHistogram)cLPPPReferences.cLayoutManager.getComponent ("restmasshist")));
	}

	protected void createFormula() {

		CVariable cvMK= new CVariable ("mK", "m#k", "eV", 9, "Mass of a the kaon");
		CVariable cvC = new CVariable ("c", "c", "", "speed of light");
		CVariable cvTheta = new CVariable ("theta", ISymbols.__THETA, ISymbols.__DEG, "angle");
		CVariable cvE1 = new CVariable ("e1", "E"+ISymbols.__SUB1, "eV", 9, "energy of the first pion");
		CVariable cvE2 = new CVariable ("e2", "E"+ISymbols.__SUB2, "eV", 9, "energy of the second pion");
		CVariable cvP1 = new CVariable ("p1", "p"+ISymbols.__SUB1, "eV/c", 9, "momentum of the first pion");
		CVariable cvP2 = new CVariable ("p2", "p"+ISymbols.__SUB2, "eV/c", 9, "momentum of the second pion");
		CVariable cvMPi= new CVariable ("mPi",  "m#"+ISymbols.__PI, "eV/c"+ISymbols.__SUP2, 9, "mass of a pion");

		CFraction cfCInv = new CFraction();
		CContainer ccCos = new CContainer ("cos(", ")");
		CContainer ccSqrt= new CContainer ("\u221A(", ")");
		CContainer ccC2 = new CContainer ("", ISymbols.__SUP2);

		// The 1/c² fraction comes first, then the root; the order of these additions is the
		// left-to-right display order.
		addFormulaComponent (cfCInv,HOTSPOT);
		cfCInv.setUp (new CVariable ("1"), NONE, ccC2, HOTSPOT);
		ccC2.addFormulaComponent (cvC,HOTSPOT);

		addFormulaComponent (ccSqrt);
		// Plain CVariables built from one string act as literal text such as "2" or " - 2" between
		// the symbolic terms.
		ccSqrt.addFormulaComponent ( new CVariable ("2"));

		CContainer ccMPi2= new CContainer ("", ISymbols.__SUP2);
		ccSqrt.addFormulaComponent (ccMPi2,HOTSPOT);
		ccMPi2.addFormulaComponent (cvMPi,HOTSPOT);

		CContainer ccC4 = new CContainer ("", ISymbols.__SUP4);
		ccSqrt.addFormulaComponent (ccC4);
		ccC4.addFormulaComponent (cvC, HOTSPOT);

		ccSqrt.addFormulaComponent ( new CVariable (" - 2"));
		ccSqrt.addFormulaComponent (cvP1, HOTSPOT);
		ccSqrt.addFormulaComponent (cvP2, HOTSPOT);

		CContainer ccC22 = new CContainer ("", ISymbols.__SUP2);
		ccSqrt.addFormulaComponent (ccC22);
		ccC22.addFormulaComponent (cvC,HOTSPOT);

		ccSqrt.addFormulaComponent (ccCos);
		ccCos.addFormulaComponent (cvTheta,HOTSPOT);

		ccSqrt.addFormulaComponent (new CVariable ( " + 2"));
		ccSqrt.addFormulaComponent (cvE1,HOTSPOT);
		ccSqrt.addFormulaComponent (cvE2,HOTSPOT);

		setFormulaResult (cvMK);
	}
	public double calculateFormula() {

		// The pion mass is CPion.MASS scaled by 1/1000, and it is published as "mPi" before use so
		// the displayed value matches the one computed with.
		double dPm = CPion.MASS/1000d;

		CVariable.setData ("mPi", dPm);
		double dPionMSq = Math.pow (dPm, 2d);

		double dPionP1 = CVariable.getData ("p1");
		double dPionP2 = CVariable.getData ("p2");

    // Each pion energy is derived from its own momentum and the shared pion mass, then stored so
    // E₁ and E₂ appear in the formula.
    double dPionE1 = CPhysics.getEnergyFromMomMass (dPionP1, dPm);
		double dPionE2 = CPhysics.getEnergyFromMomMass (dPionP2, dPm);

		CVariable.setData ("e1", dPionE1);
		CVariable.setData ("e2", dPionE2);

		// theta is shown in degrees, so it is converted to radians for Math.cos.
		double dCosTheta = Math.cos (Math.toRadians (CVariable.getData ("theta")));

		// Example: at θ = 90° the cosine term drops out, leaving √(2mπ² + 2E₁E₂).
		double dAnswer = Math.sqrt (2*dPionMSq - 2*dPionP1*dPionP2*dCosTheta  + 2*dPionE1*dPionE2);

		setFormulaAnswer (dAnswer, "eV/c\u00B2", 9, "rest mass of Kaon");
		// Targeted at "restmasshist", which is the listener added in the constructor.
		fireEvent (new EEvent (this, "restmasshist", EEvent.VALUE, 0, new Double (dAnswer), null));
		((CMeanlt)cLPPPReferences.cCurrentModule).sequenceLifeTimeFormula();

		return dAnswer;
	}
}
