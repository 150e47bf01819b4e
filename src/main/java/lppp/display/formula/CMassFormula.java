/*
 * Builds and evaluates the formula for the blue ball's mass in an elastic collision with a red
 * ball at rest. createFormula lays out m1 = m2 · sin(θ + 2φ) / sin(θ) from named variables, with
 * m2, θ and φ as hotspots. calculateFormula reads the same names back through CVariable.getData,
 * computes the answer and reports it in kg.
 */
package lppp.display.formula;

import lppp.display.formula.base.CFormula;
import lppp.display.formula.base.ISymbols;
import lppp.display.formula.components.CContainer;
import lppp.display.formula.components.CFraction;
import lppp.display.formula.components.CVariable;
import lppp.main.CLPPPReferences;

public class CMassFormula extends CFormula {

	public CMassFormula(CLPPPReferences cLPPPReferences) {
		super (cLPPPReferences);
	}

	public double calculateFormula() {
		//elastic collision of the blue ball (m1) with the red ball (m2) at rest
		double dTheta = Math.toRadians (CVariable.getData ("theta"));
		double dPhi = Math.toRadians (CVariable.getData ("phi"));
		double dM2 = CVariable.getData ("redball");

		// The angles arrive in degrees and are converted to radians first. Example: m2 = 1 kg, θ =
		// 30° and φ = 30° give sin 90° / sin 30° = 2 kg. A zero θ leaves a zero denominator.
		double dAnswer = dM2 * Math.sin (dTheta + 2 * dPhi) / Math.sin (dTheta);
		setFormulaAnswer (dAnswer, "kg", "mass of the blue ball");
		return dAnswer;
	}

	protected void createFormula() {
		CVariable cvM1 = new CVariable ("m1", "m"+ISymbols.__SUB1, "kg", "mass of the blue ball");
		CVariable cvM2 = new CVariable ("redball", "m"+ISymbols.__SUB2, "kg", "mass of the red ball");
		CVariable cvTheta = new CVariable ("theta", ISymbols.__THETA, ISymbols.__DEG, "scattering angle of the blue ball");
		CVariable cvPhi = new CVariable ("phi", ISymbols.__PHI, ISymbols.__DEG, "scattering angle of the red ball");
		CContainer ccSinNum = new CContainer ("sin(", ")");
		CContainer ccSinDen = new CContainer ("sin(", ")");
		CFraction cFraction = new CFraction();

		setFormulaResult (cvM1);
		addFormulaComponent (cvM2, HOTSPOT);
		addFormulaComponent (cFraction);
		cFraction.setUp (ccSinNum, NONE, ccSinDen, NONE);
		ccSinNum.addFormulaComponent (cvTheta, HOTSPOT);
		ccSinNum.addFormulaComponent (new CVariable (" + 2"));
		ccSinNum.addFormulaComponent (cvPhi, HOTSPOT);
		ccSinDen.addFormulaComponent (cvTheta, HOTSPOT);
	}
}
