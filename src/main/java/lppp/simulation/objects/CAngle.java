package lppp.simulation.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.SwingUtilities;

import lppp.display.base.CGraphicsComponent;
import lppp.display.formula.base.ISymbols;
import lppp.display.utils.CGraphicsUtils;
import lppp.display.utils.CRadialGradientPaint;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CVector;

/**
 * Encapsulates the physical attributes of a rotatable angle with a specified radius,
 * position vector, start vector and end vector.
 */
public class CAngle extends CGraphicsComponent implements ISymbols
{
	// shape painting variables
	// angle arc drawn at point
	private Arc2D angArc, ap;
	// draw parameters
	private Color cColour;
	// dAngle: angle from vInitVecA to vFinalVecB.
	private double dAngle, dStartAngle, dWH, dRadius;
	
	// angle point and the two vectors spanning the angle
	private CVector vAngPoint, vInitVecA, vFinalVecB;
	
	// formatted angle display
	private CFormattedNumber fnNum = new CFormattedNumber();
	
	private CRadialGradientPaint cGradient;
	private Arc2D cFillArc;
	
	/**
	 * Creates the angle and sets its display units to degrees.
	 */
	public CAngle(String strName)
	{
		// The second argument is the paint priority.
		super(strName, 1);
		// format angle display
		fnNum.setUnitsString("°");
	}
	
	/**
	 * Delays initialisation until angle is created.
	 */
	public void init() {}
	
	/**
	 * Sets all the angle's physical elements in cParent world co-ordinates.
	 */
	public void init(CVector vPos, CVector vA, CVector vB, double dRad, Color cColour, String strTooltip)
	{
		// copy vectors to initialise angle
		vInitVecA = new CVector(vA);
		// The vectors are copied so that later changes by the caller do not move the angle.
		vFinalVecB = new CVector(vB);
		// copy position vector to avoid defaulting to global
		vAngPoint = new CVector(vPos);
		// copy angle radius
		dRadius = dRad;
		
		// position of top left point of bounding box
		vPosition.setXYZ(vAngPoint.getX()-dRadius, -vAngPoint.getY()-dRadius, 0);
		
		// angle in rad from vector A to vector B
		dAngle = CVector.angle2(vInitVecA, vFinalVecB);
		// start angle is the angle of vector A
		dStartAngle = CVector.angle(vA);
		
		// update tooltip
		oValue = new Double(getDegAngle());
		// The tooltip shows the unsigned angle from getDegAngle.
		fnNum.setNumber(getDegAngle());
		this.strTooltip = (new StringBuffer("Angle ").append(strTooltip).
		append(" (").append(strName).append(") = ").append(fnNum.getFormattedNumber())).toString();
		
		this.cColour = cColour;
		
		// calculate position of arc bounding box
		double arcX = (vPosition.getX()+dRadius*0.25)*cParent.dScaleUnit;
		// The drawn arc is inset by a quarter radius on every side, giving 0.75 of the diameter
		// while keeping the same centre. Example: radius 2 and scale 10 give dWH 40, an arc box of
		// 30 and an offset of 5.
		double arcY = (vPosition.getY()+dRadius*0.25)*cParent.dScaleUnit;
		
		// calculate position of perimeter arc bounding box
		double apX = (vPosition.getX())*cParent.dScaleUnit;
		// The full-radius arc is used only for the end points of the two side lines.
		double apY = (vPosition.getY())*cParent.dScaleUnit;
		
		// scale point
		vAngPoint.equiv(vAngPoint.scalarFactor(cParent.dScaleUnit));
		// diameter
		dWH = 2.0*dRadius*cParent.dScaleUnit;
		
		// define bounds of arc
		angArc = new Arc2D.Double(arcX, arcY, 0.75*dWH, 0.75*dWH, 
		Math.toDegrees(dStartAngle), Math.toDegrees(dAngle), Arc2D.OPEN);

		// define bounds of arc perimeter
		ap = new Arc2D.Double(apX, apY, dWH, dWH, 
		Math.toDegrees(dStartAngle), Math.toDegrees(dAngle), Arc2D.OPEN);
		
		// vAngPoint is already scaled here, so the gradient centre is in screen units.
		Point2D pPoint1 = vAngPoint.getPoint2D();
		Point2D pPoint2 = new Point2D.Double(dRadius*cParent.dScaleUnit, 0);
		cGradient = new CRadialGradientPaint(pPoint1, Color.WHITE, pPoint2, 
		CGraphicsUtils.adjustColour(cColour, 120));
		
		// A PIE copy fills the sector. angArc itself stays OPEN for the outline.
		cFillArc = (Arc2D)angArc.clone();
		cFillArc.setArcType(Arc2D.PIE);
		
		// set position and shape of hotspot 
		setPosition(vPosition);
		// angArc must already be built, because the hotspot is derived from it.
		setShapeHotspot();
	}
	
	/**
	 * Handles painting angle artefact.
	 */
	protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition) 
	{
		g2D.setPaint(cGradient);
		g2D.fill(cFillArc);
		
		g2D.setPaint(cColour);
		drawAngle(g2D);
	}
	
	/**
	 * Handles painting angle artefact.
	 */
	protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition) 
	{
		g2D.setPaint(cColour);
		drawAngle(g2D);
	}
	
	/**
	 * Handles painting angle artefact.
	 */
	private void drawAngle(Graphics2D g2D)
	{
		g2D.setStroke(new BasicStroke(1f));
		// Only vAngPoint has its y negated here. The arc points are already in screen orientation.
		g2D.draw(new Line2D.Double(vAngPoint.getX(), -vAngPoint.getY(), ap.getStartPoint().getX(),
		ap.getStartPoint().getY()));
		g2D.draw(new Line2D.Double(vAngPoint.getX(), -vAngPoint.getY(), ap.getEndPoint().getX(),
		ap.getEndPoint().getY()));
		g2D.draw(angArc);
	}

	/**
	 * Creates circular sector shape for hotspot.
	 */
	protected void setShapeHotspot()
	{
		// Cloned so that switching to PIE does not change the open arc that is drawn.
		shapeHotspot = (Shape)angArc.clone();
		((Arc2D)shapeHotspot).setArcType(Arc2D.PIE);
	}
	
	/**
	 * Returns the angle start position in cParent screen co-ordinates.
	 * (where the angle tooltip will be displayed)
	 */
	public Point getScreenLocation()
	{
		// get top left point of bounding rectangle
		Point pLocation = getShapeHotspot().getBounds().getLocation();
		// add half bounding rect. size to get centre coordinate of bounding rect.,
		// then add scaled simulation origin of page co-ordinates
		pLocation.x += (cParent.getOrigin().getX()
		+ getShapeHotspot().getBounds().getSize().width/2);
		// The centre of the hotspot bounds, shifted by the parent's origin.
		pLocation.y += (cParent.getOrigin().getY()
		+ getShapeHotspot().getBounds().getSize().height/2);
		// convert to screen co-ordinates
		return SwingUtilities.convertPoint(cParent, pLocation.x, 
		pLocation.y, cParent);
	}
	
	public Dimension getSize()
	{
		// An empty size; placement comes from the hotspot shape instead.
		return new Dimension();
	}
	
	/**
	 * Returns the angle in degrees.
	 */
	public double getDegAngle()
	{
		// The absolute value drops the direction that angle2 may encode.
		return Math.abs(Math.toDegrees(dAngle));
	}
	
	/**
	 * Returns the angle in radians.
	 */
	public double getRadAngle()
	{
		return Math.abs(dAngle);
	}

}
