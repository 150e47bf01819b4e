package lppp.simulation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Locale;

import org.junit.Test;

import lppp.display.base.CGraphicsDisplay;
import lppp.main.CLPPPReferences;
import lppp.simulation.objects.CBall;

/** The rules under the modules: rounding, signed angles and the collision of the balls. */
public class CUtilsTest {

	/** Numbers are rounded and read back as the displays and the energy slider do, also where a comma is the decimal sign. */
	@Test
	public void roundingUnderADecimalComma() {
		// The default locale is global, so it is put back in the finally block.
		Locale lDefault = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1.23, CMaths.round(1.234, 2), 0);
			assertEquals(5, CMaths.round(5.0, 0), 0);
			// Rounded to three places, 1.2346 reads back as 1.235.
			assertEquals(1.235, CMaths.formatDouble(new Double(1.2346)).doubleValue(), 0);
		} finally {
			Locale.setDefault(lDefault);
		}
	}

	/** The signed angle from a vector to one along the positive x axis, as the angles are drawn. */
	@Test
	public void angleToThePositiveXAxis() {
		// A vector along positive y gives a negative angle, and (1, -1) a positive one.
		assertEquals(-Math.PI / 2, CVector.angle2(new CVector(0, 1, 0), new CVector(1, 0, 0)), 1e-12);
		assertEquals(Math.PI / 4, CVector.angle2(new CVector(1, -1, 0), new CVector(1, 0, 0)), 1e-12);
	}

	/** A ball of radius 0.1 on a display of 100 pixels a unit. */
	private static CBall ball(CVector vPosition, CVector vVelocity, double dMass) {
		CGraphicsDisplay cDisplay = new CGraphicsDisplay(new CLPPPReferences()) {
			// setBg does nothing here.
			protected void setBg() {}
		};
		// At 100 pixels a unit the radius of 0.1 is 10 pixels.
		cDisplay.dScaleUnit = 100;
		CBall cBall = new CBall("ball", vPosition, vVelocity, dMass, 0.1, Color.BLUE);
		cBall.setParentDisplay(cDisplay);
		return cBall;
	}

	/** A collision is found along the relative velocity, also across the direction of -x where the angles wrap. */
	@Test
	public void collisionAlongTheRelativeVelocity() {
		CBall cAtRest = ball(new CVector(), new CVector(), 3);
		// Falling at 10 from one unit above, the ball reaches the resting one.
		assertTrue(CPhysics.isCollision(cAtRest, ball(new CVector(0, 1, 0), new CVector(0, -10, 0), 1), 1));
		CBall cLeftwards = ball(new CVector(), new CVector(-10, 0, 0), 1);
		// The small y offset puts the target just across the wrap of the angle at -x.
		assertTrue(CPhysics.isCollision(cLeftwards, ball(new CVector(-1, -0.01, 0), new CVector(), 3), 1));
	}
}
