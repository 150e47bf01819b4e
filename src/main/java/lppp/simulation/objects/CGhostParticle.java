package lppp.simulation.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import lppp.simulation.utils.CVector;

/**
 * Defines the physical properties of the mass-less 'ghost particle' used to mark a point of decay.
 */
public class CGhostParticle extends CParticle 
{
	// drawing radius in screen units
	private double dDrawRadius;
	
	// constructor - create ghost particle with default tooltip
	public CGhostParticle(CVector positionVector)
	{
		// no mass or charge, small radius
		super("Point of decay", positionVector, new CVector(), 0, 0.15, 2);
		
		// Fully transparent, so only the drawn outline and dot are visible.
		thisPartCol = new Color(0, 0, 0, 0);
		
		strTooltip = strName;
	}
	
	/**
	 * Recalibrate drawing with board scale unit parameter of parent cGraphicsDisplay.
	 */
	public void init()
	{
		// Must be set before super.init(), because constructParticle sizes its images from
		// dDrawRadius.
		dDrawRadius = dRadius * cParent.dScaleUnit;
		
		super.init();
	}
	
	/**
	 * Constructs appropriate fixed particle, filling with colours if required.
	 */
	protected void constructParticle(String strType)
	{
		// create image buffer with consistent alpha value
		Graphics2D g2D;
		
		// Example: radius 0.15 at scale 40 gives 6 px and a diameter of 12. The image is 13 x 13,
		// so the outline drawn at 12 still fits.
		int iDiameter = (int)Math.ceil(dDrawRadius*2.0);
		
		// This is an identity comparison, so only the literal "hotspot" selects this branch. An
		// equal string built at runtime falls through to the particle image.
		if(strType == "hotspot")
		{
			try
			{
				thisHotspotImg = cParent.getGraphicsConfiguration().
				createCompatibleImage(iDiameter+1, iDiameter+1, Transparency.BITMASK);
			}
			// component cParent not showing
			catch(NullPointerException e)
			{
				thisHotspotImg = new BufferedImage(iDiameter+1, iDiameter+1, 
				BufferedImage.TYPE_INT_ARGB);
			}
			g2D = thisHotspotImg.createGraphics();
		}
		else // particle
		{
			try
			{
				thisPartImg = cParent.getGraphicsConfiguration().
				createCompatibleImage(iDiameter+1, iDiameter+1, Transparency.BITMASK);
			}
			// component cParent not showing
			catch(NullPointerException e)
			{
				thisPartImg = new BufferedImage(iDiameter+1, iDiameter+1, 
				BufferedImage.TYPE_INT_ARGB);
			}
			g2D = thisPartImg.createGraphics();
		}
		
		// set rendering hint to antialiased antialiasing
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// fill ellipse only for the hotspot image
		if(strType == "hotspot")
		{
			// set paint for fill
			g2D.setPaint(Color.YELLOW.brighter());
			// draw fill of particle
			g2D.fill(new Ellipse2D.Double(0, 0, iDiameter, iDiameter));
		}
		
		
		// set paint for outer line
		g2D.setPaint(Color.LIGHT_GRAY);
		
		// draw centre dot on ghost particle
		g2D.draw(new Ellipse2D.Double(iDiameter/2, iDiameter/2, 1, 1));
		
		// draw outer line
		g2D.draw(new Ellipse2D.Double(0, 0, iDiameter, iDiameter));
		
		// Releases the image graphics. The images themselves are kept for painting.
		g2D.dispose();
	}
	
	/**
	 * Paints the interactive hotspot image of the particle at the given position.
	 */
	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition)
	{
		// Shifted by the draw radius so the image centre sits on the paint position.
		g.drawImage(thisHotspotImg, (int)(ptPaintPosition.getX() - dDrawRadius), 
		(int)(ptPaintPosition.getY()-dDrawRadius), null);
	}
	
	/**
	 * Paints the non-interactive image of the particle at the given position.
	 */
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition)
	{
		g.drawImage(thisPartImg, (int)(ptPaintPosition.getX() - dDrawRadius), 
		(int)(ptPaintPosition.getY()-dDrawRadius), null);
	}
}
