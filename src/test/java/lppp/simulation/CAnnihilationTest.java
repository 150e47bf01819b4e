/*
 * Tests the annihilation module in modes 0 to 3 by driving LPPP through CAppletFrame: they wait
 * for instructions, move the energy slider, press buttons and fire runs. After each run, the
 * positron's energy is compared with the setting. The mass of the outgoing pair is compared with
 * the energy each particle gets in the centre of mass frame, read from the module's fields. Some
 * settings must give only electron pairs, others at least one heavier pair. Mode 1 also checks
 * where an instruction box goes beside a wide target.
 */
package lppp.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.lang.reflect.Field;

import javax.swing.JSlider;

import org.junit.Test;

import lppp.display.base.CGraphicsDisplay;
import lppp.instruct.base.IInstructable;
import lppp.instruct.components.CTextBox;
import lppp.layout.components.CInputObject;
import lppp.main.CAppletFrame;
import lppp.main.EEvent;
import lppp.main.LPPP;
import lppp.simulation.objects.CElectron;
import lppp.simulation.utils.CPhysics;

public class CAnnihilationTest {

	/** Energy per outgoing particle in the centre of mass frame. */
	private static double availableEnergy(CAnnihilation cAnnihilation) throws Exception {
		// The electron's energy is a private field, so it is read by reflection; the positron's is
		// visible to this package.
		Field fNegEnergy = CAnnihilation.class.getDeclaredField("dNegIncidentEnergy");
		fNegEnergy.setAccessible(true);
		double dPos = cAnnihilation.dPosIncidentEnergy, dNeg = fNegEnergy.getDouble(cAnnihilation);
		double dP = CPhysics.getMomentumFromEnergyMass(dPos, CElectron.MASS) - CPhysics.getMomentumFromEnergyMass(dNeg, CElectron.MASS);
		// Invariant mass √(E² − p²) from the total energy and net momentum, halved to give each
		// outgoing particle's share. With two beams of 200 and equal momenta, p is 0 and each
		// particle gets 200.
		return Math.sqrt((dPos + dNeg) * (dPos + dNeg) - dP * dP) / 2;
	}

	/** Fires iRuns times at the set energy; each pair must be allowed, and returns whether a heavier pair than electrons came out. */
	private static boolean fireAllowedPairs(CAppletFrame cApplet, int iRuns, double dEnergy, double dAvailable) throws Exception {
		CAnnihilation cAnnihilation = (CAnnihilation) cApplet.cLPPPReferences.cCurrentModule;
		boolean bHeavier = false;
		for (int i = 0; i < iRuns; i++) {
			cApplet.fire(20);
			assertEquals(dEnergy, cAnnihilation.dPosIncidentEnergy, 1e-6);
			assertEquals(dAvailable, availableEnergy(cAnnihilation), dAvailable * 1e-3);
			double dMass = cAnnihilation.cParticlePlus.getMass();
			// No pair may be heavier than the energy each particle gets; bHeavier records whether
			// any run produced more than electrons.
			assertTrue(dMass + " out of " + dAvailable, dMass <= dAvailable);
			bHeavier |= dMass > CElectron.MASS;
		}
		return bHeavier;
	}

	@Test
	public void mode0AnnihilatesReportsAndLoops() throws Exception {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 1, 0);
		CAnnihilation cAnnihilation = (CAnnihilation) cApplet.cLPPPReferences.cCurrentModule;
		cApplet.waitForInstruction("positron of energy", 10);
		cApplet.waitForInstruction("electron scattered by an angle of", 20);
		assertTrue(cAnnihilation.cParticlePlus.getMass() <= availableEnergy(cAnnihilation));
		cApplet.waitForInstruction("positron scattered by an angle of", 10);
		cApplet.waitForInstruction("electron of energy", 15);
	}

	@Test
	public void mode1StationaryTargetAtTheSliderEnergy() throws Exception {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 1, 1);
		// the log slider starts at its initial value, the lowest energy
		assertEquals(0, ((JSlider) ((CInputObject) cApplet.cLPPPReferences.cLayoutManager.getInputObject("energySlider")).getComponent()).getValue());

		// an instruction whose target is too wide to fit a box beside it on screen: the box goes beside it, as far on screen as it can
		final Rectangle rWide = new Rectangle(150, 280, 500, 40);
		CGraphicsDisplay cDisplay = cApplet.cLPPPReferences.cGraphicsDisplay;
		// A fake instructable with a 500-pixel-wide target is sent straight to the display, which
		// places a text box for it; the box must stay clear of the target yet still overlap the
		// visible display.
		cDisplay.eventOccurred(new EEvent(this, null, 0, EEvent.INSTRUCTION, new IInstructable() {
			public Rectangle getTargetBounds() { return new Rectangle(rWide); }
			public void forceSetVisible(boolean bVisible) {}
			public void setInstruction(CTextBox cTextBox) {}
		}, "Instruction for a wide target"));
		Rectangle rBox = ((CTextBox) cApplet.components(CTextBox.class, null).get(0)).getShapeHotspot().getBounds();
		Rectangle rTarget = new Rectangle(cDisplay.convertToDisplay(rWide.getLocation()), rWide.getSize());
		assertTrue(rBox + " on " + rTarget, !rBox.intersects(rTarget));
		assertTrue(rBox.intersects(new Rectangle(cDisplay.convertToDisplay(new Point()), cDisplay.getSize())));

		cApplet.setSlider("energySlider", 1000);
		// A positron at 1000 hitting an electron at rest gives √(2m(E + m))/2 per particle, which
		// must leave only electron pairs over three runs; at 1e6, after pressing high, a heavier
		// pair must appear within six runs.
		double dAvailable = Math.sqrt(2 * CElectron.MASS * (1000 + CElectron.MASS)) / 2;
		assertTrue(!fireAllowedPairs(cApplet, 3, 1000, dAvailable));
		cApplet.press("high");
		dAvailable = Math.sqrt(2 * CElectron.MASS * (1e6 + CElectron.MASS)) / 2;
		assertTrue(fireAllowedPairs(cApplet, 6, 1e6, dAvailable));
	}

	@Test
	public void mode2CollidingBeamsBothAtTheSliderEnergy() throws Exception {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 1, 2);
		cApplet.setSlider("energySlider", 767);
		// In mode 2, slider position 767 is expected to set both beams to 200, so each outgoing
		// particle gets the full 200.
		assertTrue(fireAllowedPairs(cApplet, 8, 200, 200));
	}

	@Test
	public void mode3PanelChoosesTargetOrBeams() throws Exception {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 1, 3);
		cApplet.setSlider("energySlider", 1000);
		assertTrue(!fireAllowedPairs(cApplet, 2, 1000, Math.sqrt(2 * CElectron.MASS * (1000 + CElectron.MASS)) / 2));
		cApplet.press("colliding");
		assertTrue(fireAllowedPairs(cApplet, 6, 1000, 1000));
	}
}
