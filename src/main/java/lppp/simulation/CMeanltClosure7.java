package lppp.simulation;

import java.util.TimerTask;

final class CMeanltClosure7 extends TimerTask {

	CMeanlt meanlt;

	CMeanltClosure7(CMeanlt meanlt) {
		this.meanlt=meanlt;
	}

	public void run() {

		this.meanlt.cLPPPReferences.cLayoutManager.setPinned("histPanel1",true);
		this.meanlt.cLPPPReferences.cLayoutManager.setVisible("histPanel1",true);
		this.meanlt.cLPPPReferences.cLayoutManager.setPinned("histPanel",true);
		this.meanlt.cLPPPReferences.cLayoutManager.setVisible("histPanel",true);	
		this.meanlt.cLPPPReferences.cLayoutManager.getInputObject("fire").setEnabled(true);
	}
	
}
