package lppp.simulation;

import java.util.TimerTask;

import lppp.main.EEvent;

final class CMeanltClosure5 extends TimerTask {

	CMeanlt meanlt;

	CMeanltClosure5(CMeanlt meanlt) {
		this.meanlt=meanlt;
	}

	public void run() {
		this.meanlt.cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",false);
		this.meanlt.cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",false);
		this.meanlt.fireEvent(new
				EEvent(this,null,0,EEvent.INSTRUCTION,this.meanlt.cIncAngle,"Click this angle to add it to the formula"));
		this.meanlt.cLPPPReferences.cGraphicsDisplay.addEventListener(new CMeanltAngleListener(this));
	}
	
}
