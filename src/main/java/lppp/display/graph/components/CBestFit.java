/*
 * Draws a least-squares straight line through a CHistogram, using bin centres as x and bar heights
 * as y. Every getter rereads both arrays from the histogram, so the line always reflects the
 * current counts. getB is the slope SSXY / SSXX, and getA is the intercept mean(y) - b * mean(x).
 * For example, centres 1, 2, 3 with heights 2, 4, 6 give SSXX = 14 - 12 = 2, SSXY = 28 - 24 = 4, b
 * = 2 and a = 0. The line spans the graph from rGraphArea.x to getXMax.
 */
package lppp.display.graph.components;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import lppp.display.base.CGraphicsComponent;
import lppp.display.graph.base.CHistogram;
import lppp.simulation.utils.CMaths;

public class CBestFit extends CGraphicsComponent
{
	private final CHistogram cHistogram;

	public CBestFit(CHistogram histogram)
	{
		super("BestFit", 9);
		cHistogram = histogram;
	}

	private double getA()
	{
		double[] arrX = cHistogram.getCenters();
		double avX = CMaths.average(arrX);
		
		double[] arrY = cHistogram.getHeights();
		double avY = CMaths.average(arrY);

		return avY - getB() * avX;
	}

	/**
	 * With a single bin, both sums of squares are 0, so this is 0/0 and the slope is NaN.
	 */
	private double getB()
	{
		return getSSXY() / getSSXX();
	}
	
	/**
	 * Each call recomputes a and b from the histogram's current data.
	 */
	private Point2D.Double getPoint(double iX)
	{
		double dA = getA();
		double dB = getB();

		return new Point2D.Double(iX, dA + dB * iX);
	}

	public Shape getShapeHotspot()
	{
		Point pStartPoint = cHistogram.cScale.pixelPosition(getPoint(cHistogram.cScale.rGraphArea.x).x,
															getPoint(cHistogram.cScale.rGraphArea.x).y);
		Point pEndPoint = cHistogram.cScale.pixelPosition(getPoint(cHistogram.cScale.getXMax()).x,
                                                          getPoint(cHistogram.cScale.getXMax()).y);
		return new Line2D.Double(pStartPoint, pEndPoint);

	}

	
	/** Sum of Squares for X. */
	public double getSSXX()
	{
		double[] arrX = cHistogram.getCenters();
		double avX = CMaths.average(arrX);

		double[] arrXX = CMaths.arrayMultiply(arrX, arrX);
		double sumXX = CMaths.sum(arrXX);

		// This is the shortcut form of sum((x - mean)^2). For example, x = 1, 2, 3 gives 14 - 4 *
		// 3 = 2.
		return sumXX - Math.pow(avX, 2) * arrX.length; 
	}


	/** Sum of Squares for XY. */
	public double getSSXY()
	{
		double[] arrX = cHistogram.getCenters();
		double[] arrY = cHistogram.getHeights();
		
		double avX = CMaths.average(arrX);
		double avY = CMaths.average(arrY);
		
		double[] arrXY = CMaths.arrayMultiply(arrX, arrY);
		double sumXY = CMaths.sum(arrXY);
		
		// This is the shortcut form of sum((x - meanX) * (y - meanY)).
		return sumXY - avX * avY * arrY.length;
	}

	/** Sum of Squares for Y. */
	public double getSSYY()
	{
		double[] arrY = cHistogram.getHeights();
		double avY = CMaths.average(arrY);

		double[] arrYY = CMaths.arrayMultiply(arrY, arrY);
		double sumYY = CMaths.sum(arrYY);

		return sumYY - Math.pow(avY, 2) * arrY.length; 
	}

	public String getTooltip()
	{
		// Shows the fitted line as y = a + bx, with the full double values.
		return new StringBuffer("y = "). append(getA()).append(" + ").append(getB()).append("x").toString();
	}

	protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition)
	{
		Point pStartPoint = cHistogram.cScale.pixelPosition(getPoint(cHistogram.cScale.rGraphArea.x).x,
															getPoint(cHistogram.cScale.rGraphArea.x).y);
		Point pEndPoint = cHistogram.cScale.pixelPosition(getPoint(cHistogram.cScale.getXMax()).x,
                                                          getPoint(cHistogram.cScale.getXMax()).y);

		g2D.drawLine(pStartPoint.x, pStartPoint.y, pEndPoint.x, pEndPoint.y );   
	}

	protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition)
	{
		paintHotspotActive(g2D, ptPaintPosition);
	}
}
