package lppp.simulation;

import java.util.TimerTask;

import lppp.display.formula.base.CFormula;
import lppp.main.EEvent;

final class CMeanltClosure4 extends TimerTask {

	CMeanlt owner;

	CMeanltClosure4(CMeanlt owner) {
		this.owner=owner;
	}
	
	public void run() {
		double dMass = ((CFormula)owner.cLPPPReferences.cLayoutManager.getComponent("formula1")).getAnswer();
		double dEnergy = ((Double)owner.cLPPPReferences.cLayoutManager.getValue("energyslider")).doubleValue();
		Double dGamma = new Double(dEnergy/dMass);
		owner.fireEvent(new EEvent("length",CFormula.class.getName(),0,0, new Double(owner.cResultSet.getL()), null));
		owner.fireEvent(new EEvent("gamma",CFormula.class.getName(),0,0, dGamma, null));
		((CFormula)owner.cLPPPReferences.cLayoutManager.getComponent("formula3")).setReadyToCalculate();
	}

}
