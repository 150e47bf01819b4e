/*
 * Tests the mean lifetime module. Mode 0 runs a kaon decay and checks that the kaon path ends
 * where the module says it decays and that both pion paths start there. Mode 1 plays two events
 * through the user's steps: measure, one bad length then the kaon path's length, the radii of both
 * pion paths and the marked angle. After each event, Fire must be enabled again. Each reported
 * mass and lifetime must land in its histogram bin with the bars inside the x axis. A histogram
 * laid out again keeps its counts, and after clearing it counts from zero.
 */
package lppp.simulation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import lppp.display.graph.base.CHistogram;
import lppp.display.graph.components.CAxis;
import lppp.display.graph.components.CBin;
import lppp.layout.base.CGradButton;
import lppp.layout.components.CFloatingPanel;
import lppp.main.CAppletFrame;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.main.LPPP;
import lppp.simulation.objects.CPath;
import lppp.simulation.utils.CMaths;

public class CMeanltTest {

	private static CPath path(CAppletFrame cApplet, String sName) {
		return (CPath) cApplet.components(CPath.class, sName).get(0);
	}

	private static Point2D last(CPath cPath) {
		return (Point2D) cPath.getAryPoints().get(cPath.getAryPoints().size() - 1);
	}

	@Test
	public void mode0KaonDecaysIntoPionsAndLoops() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 3, 0);
		CMeanlt cMeanlt = (CMeanlt) cApplet.cLPPPReferences.cCurrentModule;
		cApplet.waitForSimEnd(30);
		// the run ends before sim0 stores the data of the decay
		for (int i = 0; i < 100 && cMeanlt.dActLength == 0; i++)
			CAppletFrame.pause(50);
		// Path points are kept in pixels from the display origin, so the distance of the kaon's
		// last point, divided by the scale unit, gives its decay length in world units, within one
		// pixel.
		double dScaleUnit = cApplet.cLPPPReferences.cGraphicsDisplay.getScaleUnit();
		Point2D pDecay = last(path(cApplet, "kaonpath"));
		// the kaon decays at the end of its path, into pions of opposite charges that start there
		assertEquals(cMeanlt.dActLength, pDecay.distance(0, 0) / dScaleUnit, 1 / dScaleUnit);
		assertTrue(cMeanlt.cPionNeg.getCharge() < 0);
		// Within 2 pixels, each new pion path begins at the kaon's decay point.
		assertTrue(((Point2D) path(cApplet, "pospathnew").getAryPoints().get(0)).distance(pDecay) < 2);
		assertTrue(((Point2D) path(cApplet, "negpathnew").getAryPoints().get(0)).distance(pDecay) < 2);
		cApplet.waitForSimEnd(30);
	}

	@Test
	public void mode1MeasurementsFillTheHistograms() {
		CAppletFrame cApplet = new CAppletFrame(new LPPP(), 3, 1);
		final List lMasses = Collections.synchronizedList(new ArrayList()), lLifetimes = Collections.synchronizedList(new ArrayList());
		// Every VALUE event is recorded: those aimed at restmasshist are masses, and any other
		// target counts as a lifetime.
		cApplet.cLPPPReferences.cCurrentModule.addEventListener(new IListener() {
			public void eventOccurred(EEvent eEvent) {
				if (eEvent.getType() == EEvent.VALUE)
					("restmasshist".equals(eEvent.getTarget()) ? lMasses : lLifetimes).add(eEvent.getValue());
			}
		});
		// at 2 GeV the pion tracks are neither too tight nor too straight to measure to 2 %
		cApplet.setSlider("energyslider", 1);
		for (int iEvent = 0; iEvent < 2; iEvent++) {
			cApplet.fire(30);
			cApplet.waitForInstruction("If you are happy with the particle paths produced click the 'measure' button", 5);
			CGradButton cMeasure = ((CFloatingPanel) cApplet.cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener();
			cApplet.press(cMeasure);
			// pressed again, the measurement starts again, once
			if (iEvent == 0)
				cApplet.press(cMeasure);

			cApplet.waitForInstruction("Click on both ends of the path to measure its length", 5);
			// Clicks at opposite corners of the 800 by 600 frame measure a length far from the
			// path, which the module answers with a measurement error and a new request.
			cApplet.clickAt(new Point(10, 10));
			cApplet.clickAt(new Point(790, 590));
			cApplet.waitForInstruction("Measurement error = ", 5);
			cApplet.waitForInstruction("Click on both ends of the path to measure its length", 10);
			// clickPoint turns the kaon path's first and last points into screen clicks, measuring
			// its full length.
			cApplet.clickPoint((Point2D) path(cApplet, "kaonpath").getAryPoints().get(0));
			cApplet.clickPoint(last(path(cApplet, "kaonpath")));
			cApplet.waitForInstruction("Click on three points of the path to measure its curvature", 5);
			cApplet.clickPath(path(cApplet, "pospathnew"));
			cApplet.waitForInstruction("Click on three points of the path to measure its curvature", 5);
			cApplet.clickPath(path(cApplet, "negpathnew"));
			cApplet.waitForInstruction("Click this angle to add it to the formula", 5);
			// Clicking the centre of the angle marker's hotspot completes the event.
			cApplet.click(((CMeanlt) cApplet.cLPPPReferences.cCurrentModule).cIncAngle);

			// the histograms are shown, and Fire is enabled for the next event
			for (int i = 0; i < 100 && !cApplet.button("fire").isEnabled(); i++)
				CAppletFrame.pause(50);
			assertTrue(cApplet.cLPPPReferences.cLayoutManager.getInputObject("histPanel1").isVisible());
			assertTrue(cApplet.button("fire").isEnabled());
		}
		assertFilled(cApplet, "restmasshist", lMasses);
		assertFilled(cApplet, "lifetimehist", lLifetimes);

		// laid out again, the histogram keeps its counts, and it counts a value sent to its name in another string
		CHistogram cMass = (CHistogram) cApplet.cLPPPReferences.cLayoutManager.getComponent("restmasshist");
		cMass.setSize(cMass.getSize());
		// A new String with the same text checks that the histogram matches its name by equality,
		// not identity; the two events plus this value make three counts.
		cMass.eventOccurred(new EEvent(this, new String("restmasshist"), EEvent.VALUE, 0, new Double(0.45), null));
		assertEquals(3, CMaths.sum(cMass.getHeights()), 0);
		// cleared, it counts from zero
		cMass.clearGraph();
		cMass.fill(0.45);
		assertEquals(1, CMaths.sum(cMass.getHeights()), 0);
	}

	/** Each value counts in its bin, and each bar is drawn inside the x axis. */
	private static void assertFilled(CAppletFrame cApplet, String sName, List lValues) {
		CHistogram cHistogram = (CHistogram) cApplet.cLPPPReferences.cLayoutManager.getComponent(sName);
		// Each value is expected in bin (value − xMin) / bin width, truncated; for example, with
		// xMin 0.4 and width 0.02, 0.45 goes in bin 2.
		double[] aryExpected = new double[cHistogram.getHeights().length];
		for (int i = 0; i < lValues.size(); i++)
			aryExpected[(int) ((((Double) lValues.get(i)).doubleValue() - cHistogram.xMin()) / cHistogram.getBinWidth())]++;
		assertEquals(2, lValues.size());
		for (int i = 0; i < aryExpected.length; i++)
			assertEquals(sName + " bin " + i, aryExpected[i], cHistogram.getHeights()[i], 0);

		Object[] aryComponents = cHistogram.getGraphicObjects().toArray();
		Rectangle rXAxis = null;
		// The x axis is picked out as the CAxis whose hotspot is 40 pixels high.
		for (int i = 0; i < aryComponents.length; i++)
			if (aryComponents[i] instanceof CAxis && ((CAxis) aryComponents[i]).getShapeHotspot().getBounds().height == 40)
				rXAxis = ((CAxis) aryComponents[i]).getShapeHotspot().getBounds();
		// Only bars of positive height are checked, and each must lie horizontally inside the x
		// axis.
		for (int i = 0; i < aryComponents.length; i++)
			if (aryComponents[i] instanceof CBin && ((CBin) aryComponents[i]).getBarHeight() > 0) {
				Rectangle rBar = ((CBin) aryComponents[i]).getShapeHotspot().getBounds();
				assertTrue(rBar + " outside " + rXAxis, rBar.x >= rXAxis.x && rBar.x + rBar.width <= rXAxis.x + rXAxis.width);
			}
	}
}
