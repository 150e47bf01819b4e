package lppp.simulation;

import lppp.display.formula.base.CFormula;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.objects.CPion;
import lppp.simulation.utils.CPhysics;

final class CMeanltAngleListener implements IListener {

	CMeanltClosure5 owner;

	CMeanltAngleListener(CMeanltClosure5 owner) {
		this.owner = owner;
	}

	public void eventOccurred(EEvent cEvent) {
		if (cEvent.getSource() == this.owner.meanlt.cIncAngle &&
				cEvent.getType() == EEvent.MOUSE_CLICK) {
			double magSlider = ((Double)this.owner.meanlt.cLPPPReferences.cLayoutManager.getValue("magslider")).doubleValue();
			Double p1 = new Double(magSlider*this.owner.meanlt.cResultSet.getR1()*0.3);
			Double p2 = new Double(magSlider*this.owner.meanlt.cResultSet.getR2()*0.3);
			Double E1 = new Double(CPhysics.getEnergyFromMomMass(p1.doubleValue(),CPion.MASS/1000.0));
			Double E2 = new Double(CPhysics.getEnergyFromMomMass(p2.doubleValue(),CPion.MASS/1000.0));
			this.owner.meanlt.fireEvent(new EEvent("p1",CFormula.class.getName(),0,0, p1, null));
			owner.meanlt.fireEvent(new EEvent("p2",CFormula.class.getName(),0,0, p2, null));
			owner.meanlt.fireEvent(new EEvent("e1",CFormula.class.getName(),0,0, E1, null));
			owner.meanlt.fireEvent(new EEvent("e2",CFormula.class.getName(),0,0, E2, null));
			owner.meanlt.fireEvent(new EEvent("c",CFormula.class.getName(),0,0, new Double(1.0), null));
			owner.meanlt.fireEvent(new EEvent("mPi",CFormula.class.getName(),0,0, new Double(owner.meanlt.cPionNeg.getMass()/1000.0), null));			
			this.owner.meanlt.cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",true);
			this.owner.meanlt.cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",true);
			((CFormula)this.owner.meanlt.cLPPPReferences.cLayoutManager.getComponent("formula1")).setReadyToCalculate();
		}
	}

}
