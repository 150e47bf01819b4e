/*
 * Plays the pool module through a CAppletFrame in four modes, chosen by the third constructor
 * argument, and checks each outcome. The tests press controls by name, wait for instruction text
 * to appear, and read values from the module's components. Mode 0 runs on its own, checking the
 * scattering angles and that the sequence repeats. Mode 1 compares momentum vectors read by
 * reflection. Mode 2 checks the answer buttons against the ball masses, and mode 3 follows the
 * clicks that lead to the formula's answer. Each test builds a fresh frame.
 */
package lppp.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.Test;

import lppp.display.base.CGraphicsDisplay;
import lppp.display.formula.base.CFormula;
import lppp.layout.components.CInputObject;
import lppp.main.CAppletFrame;
import lppp.main.LPPP;
import lppp.simulation.objects.CBall;
import lppp.simulation.objects.CNotch;
import lppp.simulation.objects.CVectorComponent;
import lppp.simulation.objects.CVectorGraphic;
import lppp.simulation.utils.CVector;

public class CPoolTest {

	@Test
	public void mode0CollidesReportsAnglesAndLoops() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 0, 0);
		// The current module is cast to CPool, so the frame must open on the pool module for the
		// fields below to be reachable.
		CPool cPool = (CPool) cApplet.cLPPPReferences.cCurrentModule;
		cApplet.waitForInstruction("A red pool ball of mass 3kg", 10);
		String sBlue = cApplet.waitForInstruction("The blue pool ball of mass", 20);
		assertTrue(sBlue, sBlue.contains("after being scattered by an angle of"));
		assertTrue(cPool.cRedAngle.isVisible() && cPool.cBlueAngle.isVisible());
		// A magnitude above 2.5 shows the red ball has travelled well away from the origin after
		// the collision.
		assertTrue(cPool.cRedBall.getPosition().getMagnitude() > 2.5);
		// Seeing the red-ball text again, and then the opening blue-ball text, shows that mode 0
		// starts over by itself.
		cApplet.waitForInstruction("The red pool ball of mass 3kg after being scattered", 10);
		cApplet.waitForInstruction("A blue pool ball of mass", 15);
	}

	@Test
	public void mode1TotalMomentumIsTheSumOfTheBalls() throws Exception {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 0, 1);
		cApplet.press("fire");
		cApplet.waitForInstruction("Final momentum of system is equal to sum of momenta of red and blue balls", 20);

		// The unscaled vector is read because it is the value before drawing scale is applied, so
		// the sums can be compared at a tolerance of 1e-9.
		Field fVector = CVectorGraphic.class.getDeclaredField("vUnscaledVector");
		fVector.setAccessible(true);
		CVector vTotal = (CVector) fVector.get(cApplet.components(CVectorGraphic.class, "Total momentum ").get(0));
		List lXComponents = cApplet.components(CVectorGraphic.class, "Momentum component x");
		assertEquals(2, lXComponents.size());
		double dSumX = 0;
		for (Iterator i = lXComponents.iterator(); i.hasNext();)
			dSumX += ((CVector) fVector.get(i.next())).getX();
		assertEquals(dSumX, vTotal.getX(), 1e-9);
		// A positive x total means the system's momentum points along +x.
		assertTrue(vTotal.getX() > 0);

		// each ball's momentum vector is drawn along with its components
		Field fResultant = CVectorComponent.class.getDeclaredField("vThisVector"), fLine = CVectorGraphic.class.getDeclaredField("thisLine");
		fResultant.setAccessible(true);
		fLine.setAccessible(true);
		CGraphicsDisplay cDisplay = cApplet.cLPPPReferences.cGraphicsDisplay;
		List lMomenta = cApplet.components(CVectorComponent.class, null);
		assertEquals(2, lMomenta.size());
		for (Iterator i = lMomenta.iterator(); i.hasNext();) {
			CVectorComponent cMomentum = (CVectorComponent) i.next();
			// Each momentum is painted alone on a transparent ARGB image, so any pixel with
			// nonzero alpha can only come from this component.
			BufferedImage bimgAlone = new BufferedImage(cDisplay.getWidth(), cDisplay.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2D = bimgAlone.createGraphics();
			// The translation matches the component coordinates, which are relative to the display
			// origin; the midpoint below adds the same origin.
			g2D.translate(cDisplay.getOrigin().getX(), cDisplay.getOrigin().getY());
			cMomentum.paintComponent(g2D);
			Line2D lResultant = (Line2D) fLine.get(fResultant.get(cMomentum));
			int x = (int) (cDisplay.getOrigin().getX() + (lResultant.getX1() + lResultant.getX2()) / 2);
			int y = (int) (cDisplay.getOrigin().getY() + (lResultant.getY1() + lResultant.getY2()) / 2);
			// A 3x3 area around the midpoint is checked to allow for the int truncation. A
			// midpoint at (120.7, 80.2) becomes (120, 80), so pixels 119–121 by 79–81 are tested,
			// and alpha is the top byte of the ARGB value.
			boolean bDrawn = false;
			for (int dx = -1; dx <= 1; dx++)
				for (int dy = -1; dy <= 1; dy++)
					bDrawn |= bimgAlone.getRGB(x + dx, y + dy) >>> 24 != 0;
			assertTrue(cMomentum.getName(), bDrawn);
		}
	}

	@Test
	public void mode2ChecksTheAnswerAgainstTheMasses() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 0, 2);
		CPool cPool = (CPool) cApplet.cLPPPReferences.cCurrentModule;
		cApplet.press("fire");
		cApplet.waitForInstruction("Look at the scattering angles and select your answer", 20);
		double dBlueMass = ((CBall) cApplet.components(CBall.class, "blueball").get(0)).getMass();
		double dRedMass = cPool.cRedBall.getMass();
		// With a blue mass of 4 and a red mass of 3, this gives "blueball"; equal masses give
		// "none".
		String sHeavier = dBlueMass > dRedMass ? "blueball" : dBlueMass < dRedMass ? "redball" : "none";
		String[] arySelections = { "blueball", "none", "redball" };
		for (int i = 0; i < arySelections.length; i++) {
			cApplet.press(arySelections[i]);
			cApplet.press("check");
			String sExpected = arySelections[i].equals(sHeavier) ? "Correct" : "Incorrect";
			// An empty text waits for the next instruction, which must read exactly "Correct" or
			// "Incorrect".
			assertEquals(sExpected, cApplet.waitForInstruction("", 2));
		}
	}

	@Test
	public void mode3FormulaGivesTheBlueMass() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 0, 3);
		CPool cPool = (CPool) cApplet.cLPPPReferences.cCurrentModule;
		cApplet.press("fire");
		// The clicks must follow the prompts in order: red angle, blue angle, then red marker.
		cApplet.waitForInstruction("Click on the RED angle", 20);
		cApplet.click(cPool.cRedAngle);
		cApplet.waitForInstruction("Click the BLUE angle", 5);
		cApplet.click(cPool.cBlueAngle);
		cApplet.waitForInstruction("Now click the RED marker", 5);
		cApplet.click(cPool.cRedNotch);
		cApplet.waitForInstruction("Now click CALCULATE", 5);

		CFormula cFormula = (CFormula) ((CInputObject) cApplet.cLPPPReferences.cLayoutManager.getInputObject("poolForumula")).getComponent();
		// The formula's first child component is pressed as the CALCULATE button.
		cApplet.press((AbstractButton) cFormula.getComponent(0));
		// The blue notch's value holds the true blue mass, which the computed answer must match to
		// within 1e-3.
		double dBlueMass = ((Double) ((CNotch) cApplet.components(CNotch.class, "blueball").get(0)).getOValue()).doubleValue();
		assertEquals(dBlueMass, cFormula.getAnswer(), 1e-3);
	}
}
