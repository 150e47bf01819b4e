/*
 * Tests the magnetic field module. Mode 0 checks from the drawn paths that the two charges curve
 * opposite ways and that the instructions loop. Mode 1 sets the sliders and fires, then measures a
 * path's radius by clicking: first off the track, to get the error message, then on three points
 * of the path. It then checks the momentum and mass formulas against that radius.
 */
package lppp.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import lppp.display.formula.base.CFormula;
import lppp.display.formula.components.CVariable;
import lppp.layout.components.CFloatingPanel;
import lppp.layout.components.CInputObject;
import lppp.main.CAppletFrame;
import lppp.main.LPPP;
import lppp.simulation.objects.CPath;

public class CMagfieldTest {

	/** The sign of the turn from the first to the middle to the last point of the path. */
	private static double turn(CAppletFrame cApplet, String sPath) {
		List lPoints = ((CPath) cApplet.components(CPath.class, sPath).get(0)).getAryPoints();
		Point2D p1 = (Point2D) lPoints.get(0), p2 = (Point2D) lPoints.get(lPoints.size() / 2), p3 = (Point2D) lPoints.get(lPoints.size() - 1);
		// Sign of the cross product of the first-to-middle and middle-to-last steps: +1 for one
		// turning sense, −1 for the other and 0 for collinear points, so paths curving opposite
		// ways give opposite signs.
		return Math.signum((p2.getX() - p1.getX()) * (p3.getY() - p2.getY()) - (p2.getY() - p1.getY()) * (p3.getX() - p2.getX()));
	}

	static CFormula formula(CAppletFrame cApplet, String sName) {
		// Each formula is registered in the layout manager as an input object whose component is
		// the formula itself.
		return (CFormula) ((CInputObject) cApplet.cLPPPReferences.cLayoutManager.getInputObject(sName)).getComponent();
	}

	@Test
	public void mode0OppositeChargesCurveOppositeWaysAndLoop() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 2, 0);
		cApplet.waitForInstruction("Negatively charged particles' path is curved by the magnetic field", 20);
		assertTrue(((CMagfield) cApplet.cLPPPReferences.cCurrentModule).cParticlePlus.getCharge() > 0);
		assertEquals(-turn(cApplet, "pospath"), turn(cApplet, "negpath"), 0);
		cApplet.waitForInstruction("Positively charged particles' path is curved in the opposite direction", 10);
		cApplet.waitForInstruction("Pair of particles with opposite electric charges", 15);
	}

	@Test
	public void mode1MeasuredRadiusGivesMomentumAndMass() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 2, 1);
		CMagfield cMagfield = (CMagfield) cApplet.cLPPPReferences.cCurrentModule;
		// These are slider positions; the checks below expect magslider 1 to give a bfield of 2
		// and energyslider 2 to give the energy of 3 used in the mass check.
		cApplet.setSlider("magslider", 1);
		cApplet.setSlider("energyslider", 2);
		cApplet.fire(20);
		cApplet.waitForInstruction("If you are happy with the paths produced click the 'measure' button", 5);
		cApplet.press(((CFloatingPanel) cApplet.cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener());

		// three points far off the track
		cApplet.clickAt(new Point(20, 20));
		cApplet.clickAt(new Point(30, 20));
		cApplet.clickAt(new Point(20, 30));
		cApplet.waitForInstruction("Measurement error = ", 5);
		cApplet.waitForInstruction("Click on three points of the path", 10);

		cApplet.clickPath((CPath) cApplet.components(CPath.class, "pospath").get(0));
		cApplet.waitForInstruction("Now click CALCULATE to find the momentum", 5);
		double dRadius = CVariable.getData("radius");
		// The measured radius must lie within 5% of the simulated one; clickPath picks the pixels
		// closest to the path's circle to make that possible.
		assertEquals(cMagfield.dActRadius0, dRadius, cMagfield.dActRadius0 * 0.05);
		assertEquals(2, CVariable.getData("bfield"), 0);

		CFormula cMomentum = formula(cApplet, "formuala0");
		cApplet.press((AbstractButton) cMomentum.getComponent(0));
		// Momentum is 0.3 · r · B with B = 2; for example, r = 5 gives 3.
		assertEquals(0.3 * dRadius * 2, cMomentum.getAnswer(), 1e-9);
		cApplet.waitForInstruction("Now calculate the rest mass with this formula", 5);
		CFormula cMass = formula(cApplet, "formuala");
		cApplet.press((AbstractButton) cMass.getComponent(0));
		// Rest mass is √(E² − p²) with E = 3; for example, p = 2.4 gives 1.8.
		assertEquals(Math.sqrt(3 * 3 - Math.pow(cMomentum.getAnswer(), 2)), cMass.getAnswer(), 1e-9);
	}
}
