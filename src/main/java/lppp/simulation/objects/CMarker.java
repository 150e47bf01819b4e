package lppp.simulation.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import lppp.simulation.utils.CVector;

/**
 * CMarker contains a crosshair for marking an arbitrary position in 2D space.
 * It is inherited from CParticle, which handles a lot of the displaying and motion particles</br>
 * It is not strictly an object physically involved in the simulation, but instead allows
 * the user to identify different points in the simulation.
 * 
 */
public class CMarker extends CParticle {

	/**
	 * Calls the <a href="../../../../lppp/simulation/objects/CParticle.html#CParticle(java.lang.String,	lppp.simulation.utils.CVector, lppp.simulation.utils.CVector, double, double, int)">
	 * CParticle</a> superclass. It declares no particle mass and no velocity and also calls
	 * for a level-7 paint priority.
	 * @param strName The name of the particle
	 * @param vPosition The position of the particle in SI units
	 */
	public CMarker(String strName, CVector vPosition){
		// Zero mass and zero velocity, so updateParticle(dt) leaves the marker where it was
		// placed. The SI radius of 0.01 sets the crosshair size through getRadiusPix, and paint
		// priority 7 is higher than the point particles' 3.
		super(strName, vPosition, new CVector(), 0.0, 0.01, 7);
		
		// The colour is fully transparent (alpha 0). The crosshair itself is always drawn in black
		// by constructParticle.
		thisPartCol = new Color(0,0,0,0);
		
	} //end constructor
	
	/**
	 * This method overrides <a href="../../../../lppp/simulation/objects/CParticle.html#constructParticle(java.lang.String)">
	 * CParticle.constructParticle(String)</a>. It constructs an image of a black crosshair that
	 * represents the marker.
	 * @param strType <i>String</i> representing the locative type of particle image. This can be null or hotspot.
	 */
	protected void constructParticle(String strType) {

		// Rounded up so the image covers the whole diameter. The +1 on each side below leaves room
		// for the lines that end at x or y = iDiameter.
		int iDiameter = (int)Math.ceil(getRadiusPix()*2);
		
		
		//Create some default values
		try {
			// A null parent or a null graphics configuration throws NullPointerException here, and
			// the handler falls back to a plain ARGB image.
			thisPartImg = cParent.getGraphicsConfiguration().createCompatibleImage(iDiameter+1, iDiameter+1, 
				Transparency.TRANSLUCENT);
		}
		catch(NullPointerException ex){
			thisPartImg = new BufferedImage(iDiameter+1, iDiameter+1, 	BufferedImage.TYPE_INT_ARGB);
		}
		
		
		Graphics2D g2D = thisPartImg.createGraphics();
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2D.setPaint(thisPartCol);
		
		//draw cross hairs
		g2D.setPaint(Color.BLACK);
		
		// A half-pixel stroke, drawn anti-aliased, keeps the crosshair thin at any size.
		g2D.setStroke(new BasicStroke(0.5f));
		// iDiameter/2 is integer division, so for iDiameter 7 both lines sit at 3, not 3.5.
		g2D.draw(new Line2D.Double(0.0, iDiameter/2, iDiameter, iDiameter/2));
		g2D.draw(new Line2D.Double(iDiameter/2, 0.0, iDiameter/2, iDiameter));
		
		g2D.setPaint(thisPartCol);
		
		g2D.dispose();

	}
	
	/**
	 * The active marker is painted the same way as the inactive one.
	 * @param g The <i>Graphics2D</i> object the component draws to
	 * @param ptPaintPosition The position in the graphics the component should be drawn
	 */
	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition){
		paintHotspotInActive(g, ptPaintPosition);
	} //end paintHotspotActive
	
	/**
	 * Draws the marker image (<i>thisPartImg</i>) centred on the paint position.
	 * @param g The <i>Graphics2D</i> object the component draws to
	 * @param ptPaintPosition The position in the graphics the component should be drawn
	 */
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition){
		
		// Unlike CParticle, the image is drawn at its own size with no scaling. It is offset by
		// the radius so its centre lands on the paint position.
		g.drawImage(thisPartImg, (int)(ptPaintPosition.getX() - getRadiusPix()), (int)(ptPaintPosition.getY() 
				- getRadiusPix()), null);
	} //end paintHotspotInActive
	
	/**
	 * This methods returns the radius of the particle image (in pixels) so can be used in scaling
	 * @return The particle image radius, in pixels
	 */
	protected double getRadiusPix(){
		// Scales by the display's iBaseSize, not dScaleUnit as in CParticle. For example, 0.01
		// with a base size of 500 gives a radius of 5 pixels.
		return (dRadius * cParent.iBaseSize);
	}

} //end class
