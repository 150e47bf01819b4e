package lppp.simulation.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;

import lppp.display.base.CGraphicsComponent;
import lppp.display.utils.CGraphicsUtils;
import lppp.display.utils.CRadialGradientPaint;
import lppp.simulation.utils.CVector;

/**
 * A <b>CNotch</b> is the displaying notch that represents the location, colour and 
 * mass of a particle on the detector. It is linked to the CParticle object that it
 * represents so that there is a clear link between particle and detector signature.
 *
 */
public class CNotch extends CGraphicsComponent{

	/** The arc drawn as the notch */
	private Arc2D thisArc = new Arc2D.Double();
	/** The notch's colour */
	private Color thisCol;
	/** The notches diameter in pixels */
	private int iNotchDia;
	/** The notches radius in pixels*/
	private int iNotchRadius;
	/** The distance of the notch from the middle of the detector */
	private double dDetectorRadius;
	/** The CParticle this notch is representing */
	private CParticle cParticle;
	/** The size of the notch as a fraction of the base size */
	private double dNotchSize = 0.05;
	/** The radial gradient for normal and dark shadeing */
	private CRadialGradientPaint cGradient, cHotGradient;
	
	
	/**
	 * Creates a notch that shows the location of the given particle on the detector.
	 * The notch will also be accessible from the particle references.
	 * @param cParticle The <b>CParticle</b> which is being represented
	 * @param dDetectorRadius The radius of the detector the notch will lie on
	 */
	public CNotch(CParticle cParticle, double dDetectorRadius){
		// Paint priority 5.
		super(cParticle.getName(), 5);
		
		// The particle colour is read once here, so a later change to the particle's colour does
		// not recolour the notch.
		thisCol = cParticle.getThisPartCol();
		
		this.dDetectorRadius = dDetectorRadius;
		
		this.cParticle = cParticle;
		
		//Tell the particle it's notch:
		cParticle.setNotch(this);
		
	}
	
	/**
	 * Returns the tooltip of the represented particle.
	 * @return The tooltip of the particle
	 */
	public String getTooltip(){
		// Delegates to the particle, so the notch follows the particle's tooltip information
		// level.
		return cParticle.getTooltip();
	}
	
	
	/**
	 * Constructs the notch, stores the particle mass as the value and then calls the
	 * <a href="../../../../lppp/display/base/CGraphicsComponent.html#init()">superclass</a>.
	 */
	public void init(){

		//Construct the notch
		constructNotch();
		
		// The component's value is the particle's mass, boxed as a Double. It is set after the
		// geometry is built and before the superclass init runs.
		oValue = new Double(cParticle.getMass());
		super.init();
	}
	/**
	 * Construct the notch and the shape
	 */
	private void constructNotch(){
		
		//Work in metres first because the simulation should run in SI units:
		vPosition = cParticle.getVDetectedPos().getDirection().scalarFactor(dDetectorRadius).getVector();
		// Truncated to whole pixels. For example, a base size of 410 gives 410*0.05 = 20.5, so a
		// radius of 20 and a diameter of 40.
		iNotchRadius = (int)(cParent.iBaseSize*dNotchSize);
		iNotchDia = iNotchRadius*2;
		
		// vPosition lies on the detector circle, in the direction of the detected position and at
		// distance dDetectorRadius from the middle.
		Point ptPos = getIntPixelPosition(vPosition);
		
		// Arc2D takes angles in degrees.
		double dAngle = Math.toDegrees(CVector.angle(vPosition));

		// A pie wedge 40 degrees wide, centred on the particle's direction, running from angle-20
		// to angle+20. It is placed in absolute pixel coordinates, so the paint position is not
		// used when drawing.
		thisArc = new Arc2D.Double(ptPos.getX()-iNotchRadius, ptPos.getY()-iNotchRadius, iNotchDia, iNotchDia, dAngle-20, 40, 
					Arc2D.PIE);
		
		//Set the hotspot:
		
		setShapeHotspot();
		
		//Calculate the gradient:
		Point2D pPoint1 = (Point2D)ptPos.clone();
		Point2D pPoint2 = new Point2D.Double(iNotchRadius, 0.0);
		
		// The active gradient runs from transparent white at the notch position to the full notch
		// colour.
		cHotGradient = new CRadialGradientPaint(pPoint1, new Color(255,255,255,0), pPoint2, thisCol);
		cGradient = new CRadialGradientPaint(pPoint1, new Color(255,255,255,0), pPoint2, 
				CGraphicsUtils.adjustColour(thisCol, 120));
		
	}
	
	/**
	 * This sets the notches hotspot bounaries.
	 */
	protected void setShapeHotspot(){
		
		// The hit area is the same arc that is filled, so mouse-over matches the drawn wedge
		// exactly.
		shapeHotspot = thisArc;
		
	}
	
	
	/**
	 * Fills the notch arc with the hot gradient.
	 * @param g The <i>Graphics2D</i> object the component draws in
	 * @param ptPaintPosition The position the Shape should be drawn
	 */
	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition){
		
		g.setPaint(cHotGradient);
		
		g.fill(thisArc);
	}
	
	/**
	 * Fills the notch arc with the notch colour.
	 * @param g The <i>Graphics2D</i> object the component draws in
	 * @param ptPaintPosition The position the Shape should be drawn
	 */
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition){
		
		g.setPaint(thisCol);
		
		g.fill(thisArc);
	}
	
	
} //end class
