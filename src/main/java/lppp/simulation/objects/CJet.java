package lppp.simulation.objects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;

import javax.swing.SwingUtilities;

import lppp.display.base.CGraphicsComponent;
import lppp.simulation.utils.CVector;

/**
 * Encapsulates the physical attributes of a jet with a specified event point,
 * direction vector and opening angle.
 */
public class CJet extends CGraphicsComponent
{
	/**
	 * Vector showing the event point of the spray of particles of the jet.
	 */
	private CVector vEventPoint = new CVector();
	
	/**
	 * Vector showing the escape direction of the particle.
	 */
	private CVector vDirection = new CVector();
	
	/**
	 * The angle between the x-axis and the direction vector in radians.
	 */
	private double dAngle;
	
	/**
	 * A pie-shaped jet defined by an arc starting at the start angle, which then has the
	 * specified opening angle, contained within a circle at origin vEventPoint of radius
	 * dJetRadius.
	 */
	private Arc2D thisJet;
	
	/**
	 * The jet's radius.
	 */
	private double dJetRadius = 2.99;
	
	/**
	 * The colour of the jet.
	 */
	private Color colJet = new Color(170,170,0,100);
	
	/**
	 * flag indicating whether this jet is drawn
	 */
	private boolean bJetDrawn;
	
	/**
	 * Creates the jet with paint priority value 2.
	 */
	public CJet()
	{
		// The jet has no physical position until init() is called.
		super("jet", 2);
	}
	
	// draw the jet into the current background image
	private void drawJet(Graphics2D g2D)
	{
		// load the appropriate background (can change during paint sequence in editor)
		g2D = cParent.getCurrentBg().createGraphics();
		// set rendering hints to antialiased for best possible rendering
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// set origin of arc path to component cParent scaled up origin to get correct bounds
		g2D.translate((int)cParent.getOrigin().getX(), (int)cParent.getOrigin().getY());
		
		// The jet is painted into the background image, not the passed graphics, so it stays until
		// that background is redrawn.
		g2D.setPaint(colJet);
		g2D.fill(thisJet);
		g2D.dispose();
		
		// get graphics of the foreground
		g2D = cParent.getFg().createGraphics();
		g2D.dispose();
		// flag that jet has been drawn
		bJetDrawn = true;
	}
	
	/**
	 * Sets all the jets's physical elements in cParent world co-ordinates.
	 */
	public void init(CVector vPos, CVector vDir, double dSpread)
	{
		// assign in cParent.dScaleUnit world units the event point of the jet spray
		vEventPoint.equiv(vPos);
		// the direction of the jet
		vDirection.equiv(vDir);
		
		// the angle of the direction vector from the X axis (in radians)
		double dDirAngle = dAngle = CVector.angle(vDir);
		// the start angle of the jet
		double dStartAngle = dDirAngle - dSpread/2;
		
		// place point vPosition initially at the top left corner of square enclosing circle
		vPosition.setXYZ(vEventPoint.getX() - dJetRadius, -vEventPoint.getY() - dJetRadius, 0);
		
		// convert origin point to out of World Co-ordinates
		double apX = (vPosition.getX())*cParent.dScaleUnit;
		// The box is the square around a circle of radius dJetRadius. At scale 10, dWH is 59.8 and
		// the top-left corner is (x - 2.99, -y - 2.99) * 10.
		double apY = (vPosition.getY())*cParent.dScaleUnit;
		
		// set the width and height of the sector with diameter twice the jet radius times dScaleUnit
		double dWH = 2.0*dJetRadius*cParent.dScaleUnit;
		
		// define jet as a 2D arc
		thisJet = new Arc2D.Double(apX, apY, dWH, dWH, Math.toDegrees(dStartAngle), 
		Math.toDegrees(dSpread), Arc2D.PIE);

		// set position and shape of hotspot 
		setPosition(vPosition);
		// The sector is centred on the direction. Example: a direction of 90° and a spread of 30°
		// give a start of 75° and an extent of 30°, covering 75° to 105°.
		setShapeHotspot();
	}
	
	/**
	 * Handles painting jet artefact.
	 */
	protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition) 
	{
		// Active and inactive states paint identically.
		drawJet(g2D);
	}
	
	/**
	 * Handles painting jet artefact.
	 */
	protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition) 
	{
		drawJet(g2D);
	}
	
	/**
	 * Creates jet shape for hotspot.
	 */
	protected void setShapeHotspot()
	{
		// The hotspot is the same Arc2D instance as the jet, not a copy.
		shapeHotspot = thisJet;
	}
	
	/**
	 * Returns the jet start position in cParent screen co-ordinates.
	 * (where the jet tooltip will be displayed)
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
		return new Dimension();
	}
	
	/**
	 * Returns the angle in degrees.
	 */
	public double getDegAngle()
	{
		// Unsigned angle of the direction from the x axis.
		return Math.abs(Math.toDegrees(dAngle));
	}
	
	/**
	 * Returns the angle in radians.
	 */
	public double getRadAngle()
	{
		return Math.abs(dAngle);
	}

	/**
	 * Set by drawJet. Callers clear it through setJetDrawn.
	 */
	public boolean isJetDrawn() 
	{
		return bJetDrawn;
	}

	public void setJetDrawn(boolean jetDrawn) 
	{
		bJetDrawn = jetDrawn;
	}
}
