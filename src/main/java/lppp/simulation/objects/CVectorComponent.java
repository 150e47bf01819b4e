/*
 * Draws a vector together with its x and y components as separate arrows that share one start
 * point, scale, colour and unit label. The constructor builds three CVectorGraphic children. init
 * wires each child to the parent display but registers only the two component arrows with it, so
 * the display paints and hit-tests those. This object paints the full vector itself and has no
 * clickable area of its own.
 */
package lppp.simulation.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

import lppp.display.base.CGraphicsComponent;
import lppp.simulation.utils.CVector;

public class CVectorComponent extends CGraphicsComponent {

	private CVector vVector;
	private CVectorGraphic vXcomponent;
	private CVectorGraphic vYcomponent;
	private CVectorGraphic vThisVector;
	
	private double dVectorScaling;

	public CVectorComponent(String strName, CVector cVector, CVector cPosition, double dScale, Color c, String sUnits, int iUnits) {
		super(strName, 2);
		
		
		vPosition = new CVector(cPosition);
		vVector = new CVector(cVector);
		vThisVector = new CVectorGraphic("Momentum vector", vVector, vPosition, true, dScale, c, sUnits, iUnits);
		vXcomponent = new CVectorGraphic("Momentum component x",  vVector.getXComponent(), vPosition, true, dScale, c, sUnits, iUnits);
		vYcomponent = new CVectorGraphic("Momentum component y", vVector.getYComponent(), vPosition, true, dScale, c, sUnits, iUnits);
	}

	@Override
	public void init() {
		// The parent must be set before each child's init, because that init reads the parent's
		// base size and scale unit.
		vThisVector.setParentDisplay(cParent);
		vThisVector.init();
		
		vXcomponent.setParentDisplay(cParent);
		vXcomponent.init();
		vYcomponent.setParentDisplay(cParent);
		vYcomponent.init();
		
		// add sub gc's
		cParent.addGraphicsComponent(vXcomponent, HOTSPOT_ON);
		cParent.addGraphicsComponent(vYcomponent, HOTSPOT_ON);
		
		
		super.init();
	}

	// the components are painted by the display they were added to
	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition) {
		vThisVector.paintHotspotActive(g, ptPaintPosition);
	}
	
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition) {
		vThisVector.paintHotspotInActive(g, ptPaintPosition);
	}

	protected void setShapeHotspot() {
		// this object will only be clickable via the component that contain it
		shapeHotspot = new Rectangle2D.Double(0, 0, 0, 0);
		
	}
	
	
}
