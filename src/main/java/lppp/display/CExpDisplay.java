package lppp.display;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import lppp.display.base.CGraphicsDisplay;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.simulation.objects.CMarker;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CPhysics;
import lppp.simulation.utils.CVector;

/* Class CExpDisplay
 * Purpose: The display of the experiments with a detector ring, on which the user
 * measures the lengths and radii of the particle paths by clicking points.
 */

public class CExpDisplay extends CGraphicsDisplay {

	// points clicked for the current measurement
	private ArrayList aryMarkerPoints = new ArrayList(3);
	/**
	 * Two clicks for a length and three for a radius; set by measure.
	 */
	private int iMarkersNeeded;
	private int iMeasureType;

	private MouseAdapter maMeasure = new MouseAdapter() {
		public void mouseClicked(MouseEvent mouseEvent) {
			addMarker(convertToDisplay(mouseEvent.getPoint()));
		}
	};

	public CExpDisplay(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
		setComponentFunction(HOTSPOT);
	}

	protected void setBg() {
		Graphics2D g2D = bimgBlankBg.createGraphics();
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setColor(CStyle.MAIN_BACKGROUND);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		double dRadius = cLPPPReferences.cCurrentModule.getDetectorRadius() * dScaleUnit;
		g2D.setColor(Color.GRAY);
		g2D.draw(new Ellipse2D.Double(ptOrigin.getX() - dRadius, ptOrigin.getY() - dRadius, 2 * dRadius, 2 * dRadius));
		g2D.dispose();
	}

	protected void setDimensions() {
		super.setDimensions();
		// Seven world units span the base size.
		dScaleUnit = iBaseSize / 7d;
	}

	/**
	 * Collects the user's clicks as markers: two for a "LENGTH", three for a radius
	 * ("RADIUS0" or "RADIUS!"), then fires the measured value in world units.
	 */
	public void measure(String sType) {
		clearMarkers();
		if ("LENGTH".equals(sType)) {
			iMarkersNeeded = 2;
			iMeasureType = EEvent.LENGTH;
		} else {
			iMarkersNeeded = 3;
			iMeasureType = "RADIUS0".equals(sType) ? EEvent.RADIUS0 : EEvent.RADIUS1;
		}
		// While a measurement runs the function is already NONE; saving it then would overwrite
		// the saved state, and the end of the measurement would restore NONE.
		if (getFunctionState() != NONE) // not while measuring already
			saveFunctionState();
		setComponentFunction(NONE);
		// Removing first keeps the listener registered once when measure is called twice;
		// otherwise each click would add two markers.
		removeMouseListener(maMeasure);
		addMouseListener(maMeasure);
	}

	private void addMarker(Point pPoint) {
		aryMarkerPoints.add(pPoint);
		// The point is relative to the display origin, and y is negated because screen y grows
		// downward, e.g. (70, -140) at 100 pixels per unit becomes (0.7, 1.4).
		addGraphicsComponent(new CMarker("marker", new CVector(pPoint.x / dScaleUnit, -pPoint.y / dScaleUnit, 0)));
		paintFrame();
		if (aryMarkerPoints.size() < iMarkersNeeded)
			return;
		// Stops taking clicks before the value is sent, so further clicks add no markers.
		removeMouseListener(maMeasure);
		restoreFunctionState();
		Object[] aryPoints = aryMarkerPoints.toArray();
		double dValue;
		if (iMeasureType == EEvent.LENGTH)
			dValue = CPhysics.getLength(aryPoints) / dScaleUnit;
		else
			dValue = CMaths.getRadius(aryPoints) / dScaleUnit;
		fireEvent(new EEvent(this, null, iMeasureType, EEvent.VALUE, new Double(dValue), null));
	}

	public void clearMarkers() {
		aryMarkerPoints.clear();
		// All markers share the name "marker".
		removeGraphicsComponent("marker");
		paintFrame();
	}
}
