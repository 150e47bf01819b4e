/*
 * Draws one vector as a line plus a filled arrowhead from a fixed position, with a Px or Py value
 * label. The constructor keeps an unscaled copy for the label and a scaled copy for drawing, and
 * precomputes the tip. init turns these into a pixel line and needs the parent display to be set
 * first. Painting is the same whether or not the hotspot is active.
 */
package lppp.simulation.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

import javax.swing.SwingUtilities;

import lppp.display.base.CGraphicsComponent;
import lppp.display.utils.CGraphicsUtils;
import lppp.layout.base.CStyle;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CVector;

public class CVectorGraphic extends CGraphicsComponent {

	protected double dVectorScaling;

	protected CVector vEndPoint;
	protected CVector vVector;
	/**
	 * This copy is taken before scaling, so the labels show the true values rather than the drawn
	 * lengths.
	 */
	protected CVector vUnscaledVector;
	protected double dArrHeadSize = 0.02;
	protected Line2D thisLine;
	protected boolean bPos;
	protected String sUnits;
	protected int iUnits = 0;

	protected int iFontSize;

	protected Color thisCol = Color.BLACK;

	protected CFormattedNumber fnNum;

	public CVectorGraphic(String strName, CVector cVector, CVector cPosition, boolean bPos, String sUnits, int iUnits) {
		this(strName, cVector, cPosition, bPos, 1, sUnits, iUnits);
	}

	public CVectorGraphic(String strName, CVector cVector, CVector cPosition, boolean bPos, Color c, String sUnits, int iUnits) {
		this(strName, cVector, cPosition, bPos, 1, c, sUnits, iUnits);
	}

	public CVectorGraphic(String strName, CVector cVector, CVector cPosition, boolean bPos, double dScale, String sUnits,
			int iUnits) {
		this(strName, cVector, cPosition, bPos, dScale, Color.BLACK, sUnits, iUnits);
	}

	public CVectorGraphic(String strName, CVector cVector, CVector cPosition, boolean bPos, double dScale, Color c,
			String sUnits, int iUnits) {
		super(strName, 2);

		vPosition = new CVector(cPosition);
		dVectorScaling = dScale;

		vUnscaledVector = new CVector(cVector);
		// The drawn length is the input times dScale; for example, a vector (2, 0) with dScale 30
		// is drawn as (60, 0).
		vVector = cVector.scalarFactor(dVectorScaling);

		this.bPos = bPos;
		thisCol = c;
		this.sUnits = sUnits;
		this.iUnits = iUnits;

		vEndPoint = vPosition.add(vVector).getVector();
		strTooltip = strName;
		fnNum = new CFormattedNumber(0, sUnits, iUnits);
	}

	protected void drawArrowhead(Graphics2D g) {
		// paint arrowhead and description
		float fArrowSize = (float) (dArrHeadSize * cParent.iBaseSize);
		g.setStroke(new BasicStroke(2));

		// do arrowhead
		Point pEndPoint = getIntPixelPosition(vEndPoint);

		int iXstr = pEndPoint.x;
		int iYstr = pEndPoint.y;

		// fnNum is reused, so each value is set and formatted before the next one replaces it.
		fnNum.setNumber(vUnscaledVector.getX());
		String strXVector = new StringBuffer("Px = ").append(fnNum.getFormattedNumber()).toString();
		fnNum.setNumber(vUnscaledVector.getY());
		String strYVector = new StringBuffer("Py = ").append(fnNum.getFormattedNumber()).toString();

		g.setFont(CStyle.fNORMAL);
		int iVectorStrLen = g.getFontMetrics().stringWidth(strXVector);
		int iStrAdjBack = iVectorStrLen + 5;
		int iStrAdjFwd = 10;

		// A label is drawn only for a purely horizontal or purely vertical vector; a diagonal or
		// zero vector gets none. With a label 40 pixels wide, a leftward label starts 45 pixels
		// left of the tip so that it ends before the tip.
		if (vVector.getX() != 0 && vVector.getY() == 0) {
			if (vVector.getX() > 0)
				g.drawString(strXVector, iXstr + iStrAdjFwd, iYstr);
			else
				g.drawString(strXVector, iXstr - iStrAdjBack, iYstr);
		} else if (vVector.getY() != 0 && vVector.getX() == 0) {
			if (vVector.getY() > 0)
				g.drawString(strYVector, iXstr - (iStrAdjBack / 2), iYstr - iStrAdjFwd);
			else
				g.drawString(strYVector, iXstr - (iStrAdjBack / 2), iYstr + iFontSize + iStrAdjFwd);
		}

		// change vector to match the fact that positive y is down
		CVector vDirection = vVector.getVector();
		// Screen y grows downward, so the y sign is flipped on a copy to point the arrowhead the
		// same way as the drawn line.
		vDirection.setY(-vDirection.getY());

		GeneralPath gp = CGraphicsUtils.constructArrowHead(pEndPoint, vDirection, fArrowSize, 0);
		g.setStroke(new BasicStroke(.5f));

		g.fill(gp);
	}

	/**
	 * Gets the on screen position of this vector
	 */
	public Point getScreenLocation() {
		Point pLocation = getIntPixelPosition(vPosition);
		pLocation.x = (int) (pLocation.x + cParent.getOrigin().getX());
		pLocation.y = (int) (pLocation.y + cParent.getOrigin().getY());

		return SwingUtilities.convertPoint(cParent, pLocation.x, pLocation.y, cParent);
	}

	public void init() {
		// Font size is 2.4% of the parent's base size; for example, a base size of 500 gives 12.
		iFontSize = (int) (cParent.iBaseSize * 0.024);

		// scale line to reduce the space at the end for the arrow
		double dShortening = 5 / cParent.dScaleUnit;

		Point pStartPoint = getIntPixelPosition(vPosition);
		// If the magnitude is below dShortening, the factor is negative and the end point lands on
		// the far side of the start.
		Point pEndPoint = getIntPixelPosition(vPosition.add(vVector.getDirection().scalarFactor(vVector.getMagnitude() - dShortening)));

		thisLine = new Line2D.Double(pStartPoint, pEndPoint);

		// thisLine must exist before setShapeHotspot runs, since the hotspot is taken from its
		// bounds.
		super.init();
	}

	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition) {
		g.setStroke(new BasicStroke(1));
		g.setPaint(thisCol);
		g.draw(thisLine);
		drawArrowhead(g);

	}

	/* (non-Javadoc)
	 * @see lppp.display.base.CGraphicsComponent#paintHotspotInActive(java.awt.Graphics2D, java.awt.Point)
	 */
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition) {
		paintHotspotActive(g, ptPaintPosition);
	}

	protected void setShapeHotspot() {
		// The hotspot is the line's bounding box grown by 2 on every side, so a 100 by 0
		// horizontal line gives a 104 by 4 clickable area.
		shapeHotspot = new Rectangle(thisLine.getBounds().x, thisLine.getBounds().y, thisLine.getBounds().width, thisLine.getBounds()
				.height);
		((Rectangle) shapeHotspot).grow(2, 2);

	}

}
