package lppp.display.graph.components;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

import lppp.display.base.CGraphicsComponent;
import lppp.display.graph.base.CHistogram;
import lppp.simulation.utils.CVector;

/**
 * A single bar of a histogram, counting the data points that fall into its range.
 */
public class CBin extends CGraphicsComponent
{
	private CHistogram cHistogram;
	private double dXMin;
	private double dXMax;
	private int iHeight = 0;

	public CBin(CHistogram histogram, double dXMin, double dXMax)
	{
		// The name is the bin's lower edge as text.
		super("" + dXMin, 2);
		cHistogram = histogram;
		this.dXMin = dXMin;
		this.dXMax = dXMax;
		vPosition = new CVector(); //not used
		setShapeHotspot();
	}
	
	/**
	 * Adds one data point to the bin.
	 */
	public void addData()
	{
		// Counts only go up; clearing the histogram replaces the bins instead of resetting them.
		iHeight++;
	}

	/**
	 * @return the bar height
	 */
	public int getBarHeight()
	{
		return iHeight;
	}
	
	
	/**
	 * Returns the centre of the bin, so it can be used for an x coordinate in the graph.
	 */
	public double getCenter()
	{
		double dRange = dXMax - dXMin;
		// For example, a bin from 2 to 4 has its centre at 3.
		return dRange / 2 + dXMin;
	}
	
	private Rectangle getPixelRectangle()
	{
		double dWidth = dXMax - dXMin;
		Point pPosition = cHistogram.cScale.pixelPosition(dXMin, 0);
		Point pSize = cHistogram.cScale.pixelPosition(dXMin + dWidth, iHeight);
		// The rectangle is built from two opposite corners. The pixel y axis runs downward, so
		// add() keeps the height positive. An empty bin gives a zero-height rectangle on the axis.
		Rectangle rColumn = new Rectangle(pPosition.x, pPosition.y, 0, 0);
		rColumn.add(pSize);
		return rColumn;
	}
	
	/**
	 * @see lppp.display.base.CGraphicsComponent#getShapeHotspot()
	 */
	public Shape getShapeHotspot()
	{
		return getPixelRectangle();
	}

	/**
	 * @see lppp.display.base.CGraphicsComponent#getTooltip()
	 */
	public String getTooltip()
	{
		return "" + getBarHeight();
	}

	/**
	 * @see lppp.display.base.CGraphicsComponent#paintHotspotActive(Graphics2D, Point)
	 */
	protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition)
	{
		g2D.getFontMetrics();
		Rectangle rBin = getPixelRectangle();

		// filler
		g2D.setColor(new Color(200, 224, 252));
		// The gradient is darker at the top of the bar and lighter at the axis.
		GradientPaint gradientFill = new GradientPaint(0f, rBin.y, new Color(100, 124, 152), 0f, rBin.y + rBin.height, new Color(200, 224, 252));
		g2D.setPaint(gradientFill);
		g2D.fill(rBin);

		// outline
		g2D.setColor(Color.BLACK);
		g2D.draw(rBin);
	}

	/**
	 * @see lppp.display.base.CGraphicsComponent#paintHotspotInActive(Graphics2D, Point)
	 */
	protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition)
	{
		Rectangle rBin = getPixelRectangle();
		
		// filler
		g2D.setColor(new Color(176, 224, 252));
		g2D.fill(rBin);

		// outline
		g2D.setColor(Color.BLACK);
		g2D.draw(rBin);
	}
}
