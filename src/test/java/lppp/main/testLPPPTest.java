/*
 * End-to-end tests that start the testLPPP applet in a window through CAppletFrame. One checks
 * that module 4 plays its diagram once: after the run ends and its instruction appears, the
 * electrons, the photon, the muons and all five named paths are on the display, the positive muon
 * sits at its lower right corner and the display has stopped. The other fires module 0 in mode 1
 * and waits for the momentum instruction.
 */
package lppp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lppp.simulation.objects.CElectron;
import lppp.simulation.objects.CMuon;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPointParticle;

public class testLPPPTest {

	@Test
	public void module4DrawsTheFeynmanDiagramOnceAndStops() {
		CAppletFrame cApplet = new CAppletFrame(new testLPPP(), 4, 0);
		cApplet.waitForSimEnd(15);
		cApplet.waitForInstruction("e\u207be\u207a \u2192 \u03b3 \u2192 \u03bc\u207b\u03bc\u207a", 2);
		assertEquals(2, cApplet.components(CElectron.class, null).size());
		assertEquals(1, cApplet.components(CPointParticle.class, "photon").size());
		assertEquals(2, cApplet.components(CMuon.class, null).size());
		String[] aryPaths = { "electronpath", "positronpath", "photonpath", "muon-path", "muon+path" };
		for (int i = 0; i < aryPaths.length; i++)
			assertEquals(aryPaths[i], 1, cApplet.components(CPath.class, aryPaths[i]).size());
		// the muons run out to the right corners
		CMuon cMuon = (CMuon) cApplet.components(CMuon.class, "muon+").get(0);
		// The muon leg ends at the corner (2.5, -1.5), and the 0.1 tolerance covers the step of
		// the last frame.
		assertEquals(2.5, cMuon.getPosition().getX(), 0.1);
		assertEquals(-1.5, cMuon.getPosition().getY(), 0.1);
		assertTrue(!cApplet.cLPPPReferences.cGraphicsDisplay.isRunning());
	}

	@Test
	public void module0StartsUnderTestLPPPWiring() {
		CAppletFrame cApplet = new CAppletFrame(new testLPPP(), 0, 1);
		cApplet.fire(15);
		cApplet.waitForInstruction("Final momentum of system is equal to sum of momenta of red and blue balls", 2);
	}
}
