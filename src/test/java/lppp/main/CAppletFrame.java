package lppp.main;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import lppp.display.base.CGraphicsComponent;
import lppp.display.base.CGraphicsDisplay;
import lppp.layout.components.CInputObject;
import lppp.simulation.objects.CPath;

import static org.junit.Assert.fail;

/**
 * Test helper: runs an applet as its host does, in a window with the page parameters
 * IMODULE and IMODE, through its own init(), and records the instructions it shows.
 */
public class CAppletFrame implements IListener {

	/**
	 * Only one test window stays open; the previous one is disposed.
	 */
	private static JFrame jLastFrame;

	public final CLPPPReferences cLPPPReferences;
	private final List lInstructions = new ArrayList();
	private int iNextInstruction = 0;
	/**
	 * Volatile because the event thread counts run ends while the test thread polls them.
	 */
	private volatile int iSimEnds = 0;
	private int iSimEndsWaited = 0;

	public CAppletFrame(JApplet jApplet, final int iModule, final int iMode) {
		if (jLastFrame != null)
			jLastFrame.dispose();
		final JFrame jFrame = new JFrame();
		jApplet.setStub(new AppletStub() {
			// The applet counts as active while its window is displayable.
			public boolean isActive() { return jFrame.isDisplayable(); }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String sName) {
				// Only IMODULE and IMODE are answered, as decimal strings; any other parameter is
				// null.
				return "IMODULE".equals(sName) ? "" + iModule : "IMODE".equals(sName) ? "" + iMode : null;
			}
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int iWidth, int iHeight) {}
		});
		// The tests click inside this size, up to (790, 590).
		jApplet.setPreferredSize(new Dimension(800, 600));
		jFrame.getContentPane().add(jApplet);
		jFrame.pack();
		jFrame.setVisible(true);
		jLastFrame = jFrame;
		// Called by hand, as the host does, after the window is shown so that components have
		// sizes.
		jApplet.init();
		jApplet.start();

		CGraphicsDisplay cDisplay = null;
		// Takes the last CGraphicsDisplay among the children of the first component; if there is
		// none, the next line throws.
		Component[] aryComponents = ((java.awt.Container) jApplet.getContentPane().getComponent(0)).getComponents();
		for (int i = 0; i < aryComponents.length; i++)
			if (aryComponents[i] instanceof CGraphicsDisplay)
				cDisplay = (CGraphicsDisplay) aryComponents[i];
		cLPPPReferences = cDisplay.cLPPPReferences;
		// Instructions and run ends may come from either the module or the layout manager, so both
		// are listened to.
		cLPPPReferences.cCurrentModule.addEventListener(this);
		cLPPPReferences.cLayoutManager.addEventListener(this);
	}

	public void eventOccurred(EEvent eEvent) {
		if (eEvent.getType() == EEvent.SIM_END)
			iSimEnds++;
		// The test thread reads the list while the event thread adds to it, hence the lock.
		if (eEvent.getAction() == EEvent.INSTRUCTION && eEvent.getInstruction() != null)
			synchronized (lInstructions) {
				lInstructions.add(eEvent.getInstruction());
			}
	}

	/** Waits for the next instruction that starts with sStart, after the ones already waited for. */
	public String waitForInstruction(String sStart, int iSeconds) {
		long lEnd = System.currentTimeMillis() + iSeconds * 1000L;
		while (System.currentTimeMillis() < lEnd) {
			synchronized (lInstructions) {
				// Starts past the last match, so one instruction never satisfies two waits;
				// unmatched instructions before a match are skipped for good.
				for (int i = iNextInstruction; i < lInstructions.size(); i++)
					if (((String) lInstructions.get(i)).startsWith(sStart)) {
						iNextInstruction = i + 1;
						// the moment a user takes to read it: the program may set up what it asks for after showing it
						pause(300);
						return (String) lInstructions.get(i);
					}
			}
			pause(50);
		}
		fail("no instruction \"" + sStart + "\" within " + iSeconds + " s; shown: " + lInstructions);
		// Not reached, since fail throws.
		return null;
	}

	/** The button of that name: Fire, Reset or a CButton, radio button or check box. */
	public AbstractButton button(String sName) {
		Object oInput = cLPPPReferences.cLayoutManager.getInputObject(sName);
		// An input object wraps its component; anything else must be the button itself.
		return (AbstractButton) (oInput instanceof CInputObject ? ((CInputObject) oInput).getComponent() : oInput);
	}

	/** Presses the button of that name, as the user does: on the event dispatch thread. */
	public void press(String sName) {
		press(button(sName));
	}

	public void press(final AbstractButton jButton) {
		onEventThread(jButton::doClick);
	}

	/** Moves the slider of that name to a position, as the user drags it. */
	public void setSlider(String sName, final int iPosition) {
		final JSlider jSlider = (JSlider) ((CInputObject) cLPPPReferences.cLayoutManager.getInputObject(sName)).getComponent();
		onEventThread(() -> jSlider.setValue(iPosition));
	}

	/** Presses Fire and waits for the end of the run. */
	public void fire(int iSeconds) {
		// Counts from now, so a run that ended earlier does not satisfy this wait.
		iSimEndsWaited = iSimEnds;
		press("fire");
		waitForSimEnd(iSeconds);
	}

	/** Waits for the next end of a run, after the ones already waited for. */
	public void waitForSimEnd(int iSeconds) {
		long lEnd = System.currentTimeMillis() + iSeconds * 1000L;
		while (iSimEnds <= iSimEndsWaited) {
			if (System.currentTimeMillis() > lEnd)
				fail("the run did not end within " + iSeconds + " s");
			pause(50);
		}
		// Consumes one end per call; if two runs ended, the next call returns at once.
		iSimEndsWaited++;
	}

	/** Clicks the display in the middle of the component's hotspot, as the user does. */
	public void click(CGraphicsComponent cComponent) {
		Rectangle rBounds = cComponent.getShapeHotspot().getBounds();
		long lSumX = 0, lSumY = 0, lCount = 0;
		// Averages the hotspot pixels over the inclusive bounds to click its middle.
		for (int x = rBounds.x; x <= rBounds.x + rBounds.width; x++)
			for (int y = rBounds.y; y <= rBounds.y + rBounds.height; y++)
				if (cComponent.getShapeHotspot().contains(x, y)) {
					lSumX += x;
					lSumY += y;
					lCount++;
				}
		if (lCount == 0)
			fail("no point to click on " + cComponent.getName());
		// The average is in display coordinates and is converted to screen coordinates for the
		// event.
		clickAt(cLPPPReferences.cGraphicsDisplay.convertToScreen(new Point((int) (lSumX / lCount), (int) (lSumY / lCount))));
	}

	/** Clicks a point given in pixels from the display's origin, as the paths keep their points. */
	public void clickPoint(Point2D pPoint) {
		clickAt(cLPPPReferences.cGraphicsDisplay.convertToScreen(
				new Point((int) Math.round(pPoint.getX()), (int) Math.round(pPoint.getY()))));
	}

	/** Measures the curvature of the path: clicks its first, middle and last point, each at the whole
	 * pixel nearby that lies closest to the circle of the path. */
	public void clickPath(CPath cPath) {
		List lPoints = cPath.getAryPoints();
		// The first, middle and last points. A straight path or fewer than three distinct points
		// makes d zero and the centre infinite.
		Point2D[] aryPoints = { (Point2D) lPoints.get(0), (Point2D) lPoints.get(lPoints.size() / 2), (Point2D) lPoints.get(lPoints.size() - 1) };
		double x1 = aryPoints[0].getX(), y1 = aryPoints[0].getY(), x2 = aryPoints[1].getX(), y2 = aryPoints[1].getY(),
				x3 = aryPoints[2].getX(), y3 = aryPoints[2].getY();
		// Circle through three points; e.g. (0,0), (1,1), (2,0) gives d = -4, centre (1,0), radius
		// 1.
		double d = 2 * (x1 * (y2 - y3) + x2 * (y3 - y1) + x3 * (y1 - y2));
		Point2D pCentre = new Point2D.Double(
				((x1 * x1 + y1 * y1) * (y2 - y3) + (x2 * x2 + y2 * y2) * (y3 - y1) + (x3 * x3 + y3 * y3) * (y1 - y2)) / d,
				((x1 * x1 + y1 * y1) * (x3 - x2) + (x2 * x2 + y2 * y2) * (x1 - x3) + (x3 * x3 + y3 * y3) * (x2 - x1)) / d);
		double dRadius = pCentre.distance(aryPoints[0]);
		for (int i = 0; i < aryPoints.length; i++) {
			Point pBest = null;
			// Searches the 17 by 17 pixels around each point for the one nearest the circle, so
			// rounding to whole pixels barely changes the radius the display measures. On a tie
			// the first pixel found is kept.
			for (int x = (int) aryPoints[i].getX() - 8; x <= aryPoints[i].getX() + 8; x++)
				for (int y = (int) aryPoints[i].getY() - 8; y <= aryPoints[i].getY() + 8; y++)
					if (pBest == null || Math.abs(pCentre.distance(x, y) - dRadius) < Math.abs(pCentre.distance(pBest) - dRadius))
						pBest = new Point(x, y);
			clickPoint(pBest);
		}
	}

	/** Clicks the display at a point in its own pixel coordinates. */
	public void clickAt(Point pPoint) {
		final CGraphicsDisplay cDisplay = cLPPPReferences.cGraphicsDisplay;
		// A single left click at the point, with no modifiers.
		final MouseEvent mouseEvent = new MouseEvent(cDisplay, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				pPoint.x, pPoint.y, 1, false, MouseEvent.BUTTON1);
		onEventThread(() -> cDisplay.dispatchEvent(mouseEvent));
	}

	/** The display components of the given class, and name if not null. */
	public List components(Class cClass, String sName) {
		List lFound = new ArrayList();
		// Copied to an array, so changes to the display's list meanwhile do not break the loop.
		Object[] aryComponents = cLPPPReferences.cGraphicsDisplay.getGraphicObjects().toArray();
		for (int i = 0; i < aryComponents.length; i++) {
			CGraphicsComponent cComponent = (CGraphicsComponent) aryComponents[i];
			if (cClass.isInstance(cComponent) && (sName == null || sName.equals(cComponent.getName())))
				lFound.add(cComponent);
		}
		return lFound;
	}

	private static void onEventThread(Runnable rAction) {
		try {
			// Returns only after the action has run; this must not be called on the event dispatch
			// thread.
			SwingUtilities.invokeAndWait(rAction);
		} catch (Exception e) {
			// Wraps the checked interruption and invocation exceptions so callers need not declare
			// them.
			throw new RuntimeException(e);
		}
	}

	public static void pause(long lMillis) {
		try {
			Thread.sleep(lMillis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
