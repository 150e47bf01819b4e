/*
 * Draws one axis of a CHistogram: the axis line, minor and major ticks, numeric labels and a
 * rotated or centred title. Every method reads geometry from the histogram's shared cScale when it
 * runs, so the axis follows any rescaling without keeping its own copy. The orientation character
 * picks the X or Y branch in each switch. With any other value, the default branches return 0 or
 * leave points at the pixel origin. Painting runs paintHotspotActive, which calls drawAxis (and
 * through it drawTab and drawLabels for each tick) and then drawTitle. Inactive painting is
 * identical.
 */
package lppp.display.graph.components;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;

import lppp.display.base.CGraphicsComponent;
import lppp.display.graph.base.CHistogram;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CVector;

public class CAxis extends CGraphicsComponent
{
	private CFormattedNumber fnNum = new CFormattedNumber();
	private CHistogram cHistogram;
	public static final char X = 'x';
	public static final char Y = 'y';
	
	private char cOrienation;

	public CAxis(CHistogram histogram, char cOrienation, String sTitle)
	{
		// The title becomes the component name, which drawTitle and getTooltip read back through
		// getName.
		super(sTitle, 9);
		cHistogram = histogram;
		vPosition = new CVector(); //not used
		this.cOrienation = cOrienation;
		
		fnNum.setForcedUnits(true);
		// Labels are drawn as bare numbers, with no unit text appended.
		fnNum.setUnitsVisible(false);
	}

	private double getAxisLength()
	{
		switch (cOrienation)
		{
		case X : return cHistogram.cScale.rGraphArea.width; 
		case Y : return cHistogram.cScale.rGraphArea.height; 
		default : return 0;
		}
	}

	private double getAxisPixelLenth()
	{
		Point pScale = cHistogram.cScale.pixelSize(cHistogram.cScale.rGraphArea.width,
									  cHistogram.cScale.rGraphArea.height);
		switch (cOrienation)
		{
		case X : return pScale.x; 
		case Y : return pScale.y; 
		default : return 0;
		}
	}

	/** Works out from the graph scale, the size in meaurement units, if the axis ticks. */
	private double getAxisScale()
	{
		switch (cOrienation)
		{
		case X : return cHistogram.cScale.pScale.x; 
		case Y : return cHistogram.cScale.pScale.y; 
		default : return 0;
		}
	}

	private void drawAxis(Graphics2D g2D)
	{
		// first, get the end points of the axis in pixels
		Point pPoint1 = new Point();
		Point pPoint2 = new Point();
		switch (cOrienation)
		{
		case X : 
			pPoint1 = cHistogram.cScale.pixelPosition(cHistogram.cScale.rGraphArea.x, 0);
			pPoint2 = cHistogram.cScale.pixelPosition(cHistogram.cScale.getXMax(), 0);
			break; 

		case Y : 
			pPoint1 = cHistogram.cScale.pixelPosition(cHistogram.cScale.yAxis(), cHistogram.cScale.rGraphArea.y);
			pPoint2 = cHistogram.cScale.pixelPosition(cHistogram.cScale.yAxis(), cHistogram.cScale.getYMax());
			break; 

		default :
		}

		g2D.drawLine(pPoint1.x, pPoint1.y, pPoint2.x, pPoint2.y); // draw axis

		// One tick per tenth of the major step. For example, a length of 20 with a step of 5 gives
		// round(20 / 5 * 10) = 40 ticks, with i running from 0 to 40 inclusive.
		int numberOfTabs = (int)Math.round(getAxisLength() / getAxisScale() * 10);

		double tabPixelSize = getAxisPixelLenth() / numberOfTabs;
		boolean drawSmall = true;
		// Below 4 pixels per tick, only every fifth tick is drawn. Labels still land on every
		// tenth tick, because 10 is a multiple of 5.
		if (tabPixelSize < 4)
			drawSmall = false; // draw only major tics if tics close together
 
		for (int i = 0; i <= numberOfTabs; i++)
		{
			if (drawSmall || i%5 == 0){
				drawTab(i, g2D);  
				drawLabels(i, g2D);
			}
		}
	}


	private void drawLabels(int iTabNumber, Graphics2D g2D){
		// Only every tenth tick gets a label. The tick index is divided by 10, so n counts major
		// steps from the axis start.
		if (iTabNumber % 10 == 0){
			iTabNumber = iTabNumber / 10;
			FontMetrics fmFontMetrics = g2D.getFontMetrics();
			Point pLabel = new Point();
			double dXTabLabel, dXTabPosition, dYTabPosition;

			String sLabel = "";
			switch (cOrienation){
			case X : 
				dXTabPosition = cHistogram.cScale.rGraphArea.x + iTabNumber * getAxisScale(); 
				pLabel = cHistogram.cScale.pixelPosition(dXTabPosition, cHistogram.cScale.rGraphArea.y);
				
				// get value of number to display
				dXTabLabel = cHistogram.xMin() + iTabNumber*(cHistogram.getBinWidth());
				fnNum.setNumber(dXTabLabel);
				sLabel = fnNum.getFormattedNumber();
				
				// line up the tick number so that it's centre is directly under the tick
				pLabel.x -= fmFontMetrics.stringWidth(sLabel)/2;
				pLabel.y += 9 * 2; // small gap
				break; 
			case Y : 
				dYTabPosition = cHistogram.cScale.rGraphArea.y + iTabNumber * getAxisScale();
				// With a step of 0.5, the position at n = 1 is 0.5, which is skipped here. Only
				// whole-number positions are labelled.
				if ((int)dYTabPosition != dYTabPosition) return; // only label whole numbers
				pLabel = cHistogram.cScale.pixelPosition(cHistogram.cScale.rGraphArea.x, dYTabPosition);
				fnNum.setNumber(dYTabPosition);
				sLabel = fnNum.getFormattedNumber(); // get value of number to display

				// line up the tick number so that it's centre is directly left of the tick
				pLabel.x -= 7 + fmFontMetrics.stringWidth(sLabel);
				pLabel.y += fmFontMetrics.getHeight()/3;
				break; 
			default :
			}
			g2D.drawString(sLabel, pLabel.x, pLabel.y);
		}
	}

	private void drawTab(int iTabNumber, Graphics2D g2D){
		// Tick lengths are 6 pixels at every tenth tick, 4 at every fifth and 2 elsewhere.
		int iLength = 2;
		if (iTabNumber % 10 == 0)      iLength = 6;
		else if (iTabNumber % 5 == 0)  iLength = 4;

		double dXTabPosition, dYTabPosition;
		Point pXTab1 = new Point(), pXTab2 = new Point();
		switch (cOrienation){
		case X : 
			dXTabPosition = cHistogram.cScale.rGraphArea.x + iTabNumber * (getAxisScale() / 10);
			pXTab1 = cHistogram.cScale.pixelPosition(dXTabPosition, cHistogram.cScale.rGraphArea.y);
			pXTab2 = (Point)pXTab1.clone();
			pXTab2.y += iLength; // so it is at right angle to the axis
			break; 

		case Y : 
			dYTabPosition = cHistogram.cScale.rGraphArea.y + iTabNumber * (getAxisScale() / 10);
			// This matches the whole-number rule in drawLabels, so fractional Y positions get
			// neither a tick nor a label.
			if ((int)dYTabPosition != dYTabPosition) return; // only tick whole numbers
			pXTab1 = cHistogram.cScale.pixelPosition(cHistogram.cScale.rGraphArea.x, dYTabPosition);
			pXTab2 = (Point)pXTab1.clone();
			pXTab2.x -= iLength; // so it is at right angle to the axis
			break; 

		default :
		}

		g2D.drawLine(pXTab1.x, pXTab1.y, pXTab2.x, pXTab2.y);
	}

	private void drawTitle(Graphics2D g2D){
		// The caller's transform is kept so it can be put back after the Y title is drawn rotated.
		AffineTransform atCaller = g2D.getTransform();
		AffineTransform at = new AffineTransform(atCaller);
		FontMetrics fmFontMetrics = g2D.getFontMetrics();
		Point pPoint = new Point();
		switch (cOrienation){
		case X : 
			double x = cHistogram.cScale.rGraphArea.x + cHistogram.cScale.rGraphArea.width / 2.0; 
			pPoint = cHistogram.cScale.pixelPosition(x, 0);
			pPoint.x -= fmFontMetrics.stringWidth(getName())/2;
			pPoint.y += fmFontMetrics.getHeight() * 2 + 4;  // magic no... 4 a gap magic 2 empirically determined relationship between font height and position
			break; 

		case Y : 
			double y = cHistogram.cScale.rGraphArea.y + cHistogram.cScale.rGraphArea.height / 2.0;
			pPoint = cHistogram.cScale.pixelPosition(0, y);
			// The Y title is placed one font height from the left edge and shifted down by half
			// its width. After the -90 degree rotation about that point, the text reads upward,
			// centred on the axis midpoint.
			pPoint.x = fmFontMetrics.getHeight(); // for rotated string
			pPoint.y += fmFontMetrics.stringWidth(getName())/2;
			at.rotate(Math.toRadians(-90), pPoint.x, pPoint.y);
			g2D.setTransform(at);
			break; 

		default :
		}

		g2D.drawString(getName(), pPoint.x, pPoint.y);

		// put the graph back to their usual angle
		at.setTransform(atCaller);
		g2D.setTransform(at);
	}


	public Shape getShapeHotspot(){ 
		Rectangle rHotSpot = new Rectangle();
		Point pPoint1 = new Point();
		Point pPoint2 = new Point();
		
		switch (cOrienation){
		case X : 
			pPoint1 = cHistogram.cScale.pixelPosition(cHistogram.cScale.rGraphArea.x, 0);
			pPoint2 = cHistogram.cScale.pixelPosition(cHistogram.cScale.getXMax(), 0);
			// The X hotspot is a 40-pixel-tall band starting at the axis line and running its full
			// pixel length.
			rHotSpot = new Rectangle(pPoint1.x, pPoint1.y, pPoint2.x - pPoint1.x, 40);
			break; 

		case Y : 
			pPoint1 = cHistogram.cScale.pixelPosition(cHistogram.cScale.yAxis(), cHistogram.cScale.rGraphArea.y);
			pPoint2 = cHistogram.cScale.pixelPosition(cHistogram.cScale.yAxis(), cHistogram.cScale.getYMax());
			// The Y hotspot runs from x = 10 to the axis. Its height is pPoint1.y - pPoint2.y,
			// which is positive when larger values map to smaller pixel y.
			rHotSpot = new Rectangle(10, pPoint2.y, pPoint2.x - 10, pPoint1.y - pPoint2.y);
			break; 

		default :
		}

		return rHotSpot;
	}

	protected void setShapeHotspot()
	{
		// do nothing
	}

	public String getTooltip()
	{
		return getName();
	}

	protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition)
	{
		g2D.setPaint(Color.BLACK);
		drawAxis(g2D);
		drawTitle(g2D);
	}

	protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition)
	{
		paintHotspotActive(g2D, ptPaintPosition);
	}
}
