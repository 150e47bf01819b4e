package lppp.simulation.objects;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

import lppp.display.base.CGraphicsComponent;
import lppp.display.utils.CGraphicsUtils;
import lppp.display.utils.CRadialGradientPaint;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CVector;
import lppp.simulation.utils.IPhysicalConstants;

/**
 * The primary class that contains the graphical image and a number <i>double</i>s and
 * <a href="../../../../lppp/simulation/utils/CVector.html">CVector</a>s for storing the
 * properties of the object.</br></br>
 * CParticle is inherited from CGraphicsComponent which in turn is inherited from
 * <a href="../../../../lppp/display/base/CGraphicsObject.html">CGraphicsObject</a>. As such
 * this class implements alot of inherited, abstract and overridden methods, notably all the 
 * drawing code here and in CGraphicsObject.</br></br>
 * Other classes related to this object are CPath, which manages the particle's path,
 * and CNotch, which marks where the particle was detected.
 */
public class CParticle extends CGraphicsComponent implements IPhysicalConstants{

	/** Image of the particle stored in memory*/
	protected BufferedImage thisPartImg;
	/** Image of the highlighted particle stored in memory*/
	protected BufferedImage thisHotspotImg;
	/**	The ball's colour as a java.awt.Color */
	protected Color thisPartCol;

	
	/** Mass in MeV/c<sup>2</sup> of the particle */
	protected double dMass;
	/** Charge in coulombs */
	protected double dCharge = 0;
	/**The position at which the  particle was detected*/
	protected CVector vDetectedPos;
	/** Old position before updateParticle call */
	protected CVector vOldPosition;
	/** The initial velocity vector */
	protected CVector vInitVelocity;
	/** The current velocity vector in m/s */
	protected CVector vVelocity;
	/** Component radius in SI units */
	protected double dRadius;
	/** Angular velocity of the particle around its radius point */
	protected double dAngVelocity;
	/** Vector from the radius point to the particle */
	protected CVector vRadius;
	/** The centre point the particle rotates around */
	protected CVector vRadiusPoint;
	/** The total angles particle has rotated around this point */
	protected double dTotalRotation = 0;
	/** The time the particle has been present */
	protected double dExistTime = 0;

	/** A simple bool for the collision detection code to see whether an object has collided already */
	protected boolean bDetected;
	/** A bool for the <i>init</i> method explains whether the images have been created yet */
	protected boolean bImagesCreated;
	/** A reference to the CPath representing the particles path */
	protected CPath cPath;
	/** The CNotch associated with this particle */
	protected CNotch cNotch;
	/** The level of information the tooltip shows on mouse overs */
	protected int iTipInfo = 0;
	/** Show all information on mouse over */
	public static final int ALL_TIPINFO = 0;
	/** Show basic type information on mouse over */
	public static final int TYPEONLY_TIPINFO = 1;
	/** Show no identifying information on mouse over */
	public static final int NO_TIPINFO = 2;
	/** The <b>CFormattedNumber</b> used to format particle values */
	protected CFormattedNumber fnNum = new CFormattedNumber();
	
	
	/**
	 * Stores the notch that marks where this particle was detected.
	 * @param notch The notch of this particle
	 */
	public void setNotch(CNotch notch) {
		cNotch = notch;
	}
	
	/**
	 * Creates the <b>CParticle</b>, assigning the given values to the instance's parameters.</br>
	 * @param strName The name of the particle
	 * @param positionVector The position of the particle in SI units
	 * @param velocityVector The initial velocity of the particle in m/s
	 * @param mass The mass of the particle in MeV
	 * @param radius The radius of the particle in SI units (m)
	 * @param iPaintPriority The level the particle should be drawn in the display
	 */
	public CParticle(String strName, CVector positionVector, CVector velocityVector, double mass,
			double radius, int iPaintPriority){
		super(strName, iPaintPriority);
		
		// The starting position and velocity are also stored as the old position and the initial
		// velocity.
		vPosition = new CVector(positionVector);
		vOldPosition = new CVector(vPosition);
		vVelocity = new CVector(velocityVector);
		vInitVelocity = new CVector(vVelocity);
		vDetectedPos = new CVector();
		vRadius = new CVector();
		vRadiusPoint = new CVector();

		dMass = mass;
		dRadius = radius;
		
		// Default opaque black. Subclasses overwrite it after this constructor returns.
		thisPartCol = new Color(0,0,0);
		
		bDetected = false;

		fnNum.setUnitsString("eV");
		fnNum.setUnitsValue(6);
		
	}
	
	/**
	 * This returns the radius of the particle when drawn. The returned value is given in screen
	 * pixels.
	 * @return The radius of the particle image in pixels.
	 */
	protected double getRadiusPix(){
		// Converts the SI radius to pixels through the display scale. For example, 0.001 m at a
		// dScaleUnit of 5000 gives 5 pixels. Needs cParent to be set.
		return (dRadius * cParent.dScaleUnit);
	}
	
	/**
	 * A value can be associated to the particle, or changed at a later time, for instance if 
	 * this particle is to be added to the <i>oValue</i> of another graphics component.
	 * @param oValue The value to be stored by the object.
	 */
	public void setParticleValue(Object oValue) {
		this.oValue = oValue;
	}
	
	/**
	 * This assigns a <b>CPath</b> path, which the particle then associates itself
	 * to.
	 * @param cPath The component path to register.
	 */
	public void registerPath(CPath cPath){
		this.cPath = cPath;
	}
	
	/**
	 * Override the superclass method to allow the Notch bounds to be used:
	 * @return The bounds of the notch
	 */
	public Rectangle getTargetBounds(){
		// Without a parent the bounds come from the notch, so setNotch must have been called first
		// or this throws a NullPointerException.
		if (cParent != null){
			return super.getTargetBounds();
		}
		
		//This returns the bounds in screen coordinates:
		return cNotch.getTargetBounds();

	}
	
	/**
	 * Input of <i>false</i> into <i>bDetected</i> variable, and call the <a href=
	 * "../../../../lppp/display/base/CGraphicsComponent.html#init()">superclass
	 * </a> parent init of <i>CGraphicsComponent</i>.<br>
	 * The <i>init</i> method of a CParticle also creates the particle and hotspot images
	 * if a call to <i>init</i> has not been made yet.
	 */
	public void init(){

		// Every init clears the detection flag, so a restarted run starts undetected.
		bDetected = false;
		
		// The images are built only on the first init. Later scale or colour changes do not
		// rebuild them.
		if (!bImagesCreated){
			// null builds the normal image and "hotspot" the darker one. The order of the two
			// calls does not matter.
			constructParticle(null);
			constructParticle("hotspot");
			bImagesCreated = true;
		}
				
		super.init();

	}
	
	protected void setShapeHotspot(){
		// The ellipse matches the image size, one pixel larger than the diameter.
		double dDiameter = getRadiusPix()*2;
			shapeHotspot = new Ellipse2D.Double(getPixelPosition(vPosition).getX()-getRadiusPix(), getPixelPosition(vPosition).getY()-getRadiusPix(),
					dDiameter+1,dDiameter+1);
	}
	
	/**
	 * This constructs the <i>particle</i> image that will be used to represent this particle. 
	 * Ideally images could be loaded from the disk, but this one is generated computationally,
	 * making it scale with the animation.
	 */
	protected void constructParticle(String strType) {

		// Rounded up. For example, a pixel radius of 2.3 gives a diameter of 5 and a 6x6 image.
		int iDiameter = (int)Math.ceil(getRadiusPix()*2);

		

		Graphics2D g2D;
		
		//Create the images
		if (strType == "hotspot"){
			
			try{

				// BITMASK images keep only fully opaque or fully transparent pixels, so partial
				// alpha from anti-aliasing is not kept in a compatible image.
				thisHotspotImg = cParent.getGraphicsConfiguration().createCompatibleImage(iDiameter+1, iDiameter+1, 
						Transparency.BITMASK);
			}
			catch(NullPointerException ex){
				// Reached when the parent or its graphics configuration is null.
				thisHotspotImg = new BufferedImage(iDiameter+1, iDiameter+1, 
						BufferedImage.TYPE_INT_ARGB);
			}

			g2D = thisHotspotImg.createGraphics();
		}
		else{

			try{

				thisPartImg = cParent.getGraphicsConfiguration().createCompatibleImage(iDiameter+1, iDiameter+1, 
						Transparency.BITMASK);
			}
			catch(NullPointerException ex){
				thisPartImg = new BufferedImage(iDiameter+1, iDiameter+1, 
						BufferedImage.TYPE_INT_ARGB);
			}

			g2D = thisPartImg.createGraphics();
		}
		
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		//Set the colour
		Color thisTempPartCol = thisPartCol;
		
		// strType is compared by reference, so only the interned literal "hotspot" selects the
		// darker image. A runtime-built string with the same text falls into the normal branch.
		if (strType == "hotspot"){

			//Create a darker colour
			thisTempPartCol = CGraphicsUtils.adjustColour(thisTempPartCol, -150);
			
		}
		
		/* Draw particle as gradient elipse */
		Point pHighlightPosition = new Point(iDiameter/3, iDiameter/3);
		// The highlight sits a third of the way in from the top-left corner, which gives the
		// sphere an off-centre shine.
		Point pRadius = new Point(0,iDiameter);

		CRadialGradientPaint rRadialGrad = new CRadialGradientPaint(pHighlightPosition,
				CGraphicsUtils.adjustColour(thisTempPartCol, 150), pRadius, thisTempPartCol);
		
		g2D.setPaint(rRadialGrad);
		g2D.fill(new Ellipse2D.Double(0,0,iDiameter,iDiameter));
		
		//Draw exterior
		g2D.setPaint(Color.DARK_GRAY);
		// The outline is drawn after the fill so it lies on top of the gradient edge.
		g2D.draw(new Ellipse2D.Double(0,0,iDiameter,iDiameter));
		
		g2D.setPaint(thisPartCol);
		
		g2D.dispose();
		
	}
	
	/**
	 * If the particle is active, then draws a scaled version of the darker hotspot image.
	 * @param g The <i>Graphics2D</i> object the component draws to
	 * @param ptPaintPosition The position in the graphics the component should be drawn
	 */
	protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition){
		
		//Draws the darker particle image where it is selected.
		g.drawImage(thisHotspotImg, (int)(ptPaintPosition.getX() - getRadiusPix()), (int)(ptPaintPosition.getY() 
			- getRadiusPix()), (int)(getRadiusPix()*2), (int)(getRadiusPix()*2), null);
	} //end paintHotspotActive
	
	/**
	 * If the particle is inactive, then draws a scaled version of the particle image (<i>thisPartImg</i>)
	 * @param g The <i>Graphics2D</i> object the component draws to
	 * @param ptPaintPosition The position in the graphics the component should be drawn
	 */
	protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition){
		
		// The image is scaled to twice the pixel radius, truncated. For example, a radius of 2.5
		// gives a 5x5 draw of a 6x6 image.
		g.drawImage(thisPartImg, (int)(ptPaintPosition.getX() - getRadiusPix()), (int)(ptPaintPosition.getY() 
				- getRadiusPix()), (int)(getRadiusPix()*2), (int)(getRadiusPix()*2), null);
	} //end paintHotspotInActive
	
	/**
	 * Uniformly accelerates the particle over the time step using the SUVAT equations:</br>
	 * <align=center><i>v = u + a * t</i></align></br>
	 * <align=center><i>s = (u * t) + ((1 / 2) * a * t<sup>2</sup>)</i></align></br></br>
	 * @param dt The timestep to increment the simulation
	 * @param vAccel The acceleration vector of the particle/point
	 */
	public void updateParticle(double dt, CVector vAccel) {
		
		//Before calculating the new positions, make a note of the old position
		vOldPosition.equiv(vPosition);
		
		//Apply velocity pushes the particle onwards with the applied velocity and 
		//SUVAT applied acceleration
		applyVelocity(dt, vAccel);
		
		// The path is updated after the move so it records the new position.
		if (cPath != null){
			cPath.updatePath();
		}
		
		//Set the particle's hotspot to be equal the the particle outline:
		setShapeHotspot();
	}
	
	/**
	 * Moves the particle with its current velocity over the time step:</br>
	 * <align=center><i>s = u * t</i></align></br></br>
	 * @param dt The timestep to increment the simulation
	 */
	public void updateParticle(double dt) {
		
		//Before calculating the new positions, make a note of the old position
		vOldPosition.equiv(vPosition);

		// Moves with constant velocity only; the velocity itself never changes here.
		applyVelocity(dt);
		
		if (cPath != null){
			cPath.updatePath();
		}
		
		//Set the particle's hotspot to be equal the the particle outline:
		setShapeHotspot();
		
	}

	
	/**
	 * Rotates the particle around the radius point by its angular velocity over the time step.
	 * The angle the particle is rotated is returned
	 * @param dt The timestep to increment the simulation
	 * @return The angle, in radians, the particle has moved along its circular path
	 */
	public double updateParticleRadial(double dt) {
		
		double dTheta;
		
		//Before calculating the new positions, make a note of the old position
		vOldPosition.equiv(vPosition);
		
		//The displacement angle of the particle/point
		dTheta = dAngVelocity * dt;
		
		//Rotate the radius vector to the new position
		vRadius.equiv(vRadius.rotate2dXY(-dTheta));
		
		//The position of the particle is changed:
		vPosition.equiv(vRadiusPoint.add(vRadius));
		
		// Both the radius vector and the position are updated in place before the path and hotspot
		// read them.
		setPosition(vPosition);
		
		if (cPath != null){
			cPath.updatePath();
		}
		
		//Set the particle's hotspot to be equal the the particle outline:
		setShapeHotspot();
		
		// Returned as a magnitude, so a caller summing it into the total rotation gets a growing
		// angle whatever the sign of dAngVelocity.
		return Math.abs(dTheta);
		
	}

	/**
	 * The momentum it the product of the mass and velocity of this particle.
	 * @return The particle's momentum
	 */
	public CVector getMomentum() {
		// The mass is in MeV/c^2, so this is in those units times m/s, not kg m/s.
		return vVelocity.scalarFactor(dMass);
	}
	
	/**
	 * The kinetic energy, assuming <i>p = mv</i>.
	 * @return The kinetic energy of the particle/point
	 */
	public double getKineticEnergy(){
		// Newtonian 1/2 m v^2, using the mass in MeV/c^2 and the speed in m/s.
		return (0.5 * dMass * Math.pow(vVelocity.getMagnitude(), 2));
	}
	
	/**
	 * Provides the particle's mass in kilograms.
	 * @return The mass in kilograms.
	 */
	public double getMassSI(){
		//kilograms per MeV/c^2
		return 1.7826838432635537E-30 * dMass;
	}
	
	/**
	 * Returns a new plain CParticle with this particle's name, position, velocity,
	 * mass, radius and tooltip.
	 * @return A reference to the new particle
	 */
	public CParticle getBallParticle(){
		
		// The copy gets paint priority 0, the default black colour and the plain CParticle image.
		CParticle cPart = new CParticle(strName, vPosition, vVelocity, dMass, dRadius, 0);
		
		// The parent is shared so that getRadiusPix and the image construction work on the copy.
		cPart.setParentDisplay(cParent);
		
		cPart.setTooltipText(getTooltip());
		
		return cPart;
	}

	public double getMass() {
		return dMass;
	}

	public void setMass(double mass) {
		this.dMass = mass;
	}

	public double getRadius() {
		return dRadius;
	}

	public void setRadius(double radius) {
		this.dRadius = radius;
	}

	public CVector getVelocity() {
		// Returns the particle's own vector, so changing it changes the particle's velocity.
		return vVelocity;
	}

	public void setVelocity(CVector vel) {
		
		// The values go into the existing vector, so the reference returned by getVelocity stays
		// the one the particle uses.
		vVelocity.equiv(vel);
	}

	/**
	 * Prints various particle information to the user
	 */
	public void printMass() {
		System.out.println("\tMass: " + dMass);
	}

	/**
	 * Calls printVectorCartesian from {@link CVector} to print particle's
	 * position.
	 * 
	 */
	public void printPosition() {
		vPosition.printVectorCartesian();

	}

	/**
	 * Calls printVectorCartesian from {@link CVector} to print particle's
	 * velocity.
	 */
	public void printVelocity() {
		vVelocity.printVectorCartesian();

	}

	/**
	 * Calls {@link #printMass()}, {@link #printPosition()},
	 * {@link #printVelocity()} to print the particle's mass, position and
	 * velocity on a particle-by-particle basis.
	 */
	public void printParticle()
	{
		printMass();
		printPosition();
		printVelocity();
	}
	
	/**
	 * Updates the velocity with the acceleration over the time step:</br></br>
	 * <align=center><i>v = v<sub>0</sub> + a * t</i></align></br></br>
	 * @param time Time alteration to be effected on the Particle properties
	 * @param acceleration The acceleration to alter the particle with
	 */
	private void applyAcceleration(double time, CVector acceleration){
		
		vVelocity.equiv(vVelocity.add(acceleration.scalarFactor(time)));
	}
	
	/**
	 * Kinematic equations:</br></br>
	 * <align=center><i>x = x<sub>0</sub> + v<sub>0</sub> * t + (1/2) * a * t<sup>2</sup></i></align></br></br>
	 * {@link CParticle#applyAcceleration(double, CVector)} is then called to update the
	 * particle's velocity</br></br>
	 * <align=center><i>v = v<sub>0</sub> + a * t</i></align></br></br>
	 * @param time The time-step by which to increment the particle
	 * @param acceleration The acceleration of the particle
	 */
	public void applyVelocity(double time, CVector acceleration)
	{
		// The position must use the velocity from before this step, so the velocity is only
		// updated after setPosition.
		CVector sumx0v0t = vPosition.add(vVelocity.scalarFactor(time));
		
		CVector halfATSqrd = acceleration.scalarFactor(Math.pow(time, 2) / 2);
		
		setPosition(sumx0v0t.add(halfATSqrd));
		
		//Update the velocity with the acceleration
		applyAcceleration(time, acceleration);

	}
	
	/**
	 * Kinematic equation:</br></br>
	 * <align=center><i>x = x<sub>0</sub> + v<sub>0</sub> * t</i></align></br></br>
	 * @param time The time-step by which to increment the particle
	 */
	public void applyVelocity(double time)
	{
		CVector sumx0v0t = vPosition.add(vVelocity.scalarFactor(time));
		
		setPosition(sumx0v0t);
	}
	
	public static double speedFromMeV(double MeV, double mass){
		
		// Energy in joules: MeV times 1E6 times e. The formula is non-relativistic and the mass
		// must be in kilograms. For example, 1 MeV with a proton mass of 1.67E-27 kg gives about
		// 1.38E7 m/s.
		double energy = MeV * 1E6 * e;
		
		double speed = Math.sqrt(2 * energy / mass);
		
		return speed;
		
	}

	public CVector getInitVelocity(){
		return vInitVelocity;
	}

	public void setInitVelocity(CVector vInitVelocity){
		// The values are copied into the existing vector rather than replacing the reference.
		this.vInitVelocity.equiv(vInitVelocity);
	}

	public Color getThisPartCol() {
		return thisPartCol;
	}

	public boolean isBDetected() {
		return bDetected;
	}

	public void setBDetected(boolean detected) {
		this.bDetected = detected;
	}

	public CVector getVDetectedPos() {
		return vDetectedPos;
	}


	public void setVDetectedPos(CVector detectedPos) {
		this.vDetectedPos.equiv(detectedPos);
	}
	
	/**
	 * Returns the particles charge, in charged base units.
	 * @return The particles charge in charged base units
	 */
	public double getCharge() {
		return dCharge;
	}

	/**
	 * Set the charge, in charged base units, to another value.
	 * @param charge The new charge in charge base units (Coulombs)
	 */
	public void setDCharge(double charge) {
		this.dCharge = charge;
	}
	
	/**
	 * Return the angular velocity of this particle
	 * @return The angular velocity, in radians/second
	 */
	public double getAngVelocity(){
		
		return dAngVelocity;
		
	}
	
	/**
	 * Sets the angular velocity of the particle around its radius point
	 * @param angVelocity The angular velocity in radians/s
	 */
	public void setAngVelocity(double angVelocity){
		
		this.dAngVelocity = angVelocity;
		
	}
	
	/**
	 * This sets the particles radius vector.
	 * @param radius CVector representing the particle's radius
	 */
	public void setVRadius(CVector radius){
		
		vRadius.equiv(radius);
		
	}
	
	/**
	 * Sets the centre point of the particle's circular path
	 * @param radiusPoint The radius vector point.
	 */
	public void setRadiusPoint(CVector radiusPoint){
		
		this.vRadiusPoint.equiv(radiusPoint);
		
	}
	
	/**
	 * Returns the total angle the particle has rotated around the radius point
	 * @return the dTotalRotation
	 */
	public double getTotalRotation(){
		return dTotalRotation;
	}

	/**
	 * Set the total angle the particle should have rotated
	 * @param totalRotation the dTotalRotation to set
	 */
	public void setTotalRotation(double totalRotation){
		this.dTotalRotation = totalRotation;
	}

	/**
	 * Returns the particles existence time in simulation seconds.
	 * @return the dExistTime
	 */
	public double getExistTime(){
		return dExistTime;
	}

	/**
	 * The particle existence time
	 * @param existTime the dExistTime to set
	 */
	public void setExistTime(double existTime){
		this.dExistTime = existTime;
	}
	
	public String getTooltip(){
		
		// The mass is formatted on every call, using the "eV" units set in the constructor.
		fnNum.setNumber(getMass());
		
		// A level other than 0, 1 or 2 leaves strTooltip as it was.
		switch(iTipInfo){
		case ALL_TIPINFO:
			
			strTooltip = strName + " with mass = " + fnNum.getFormattedNumber();
			
			break;
		case TYPEONLY_TIPINFO:
			strTooltip = strName + " with unknown mass";
			
			break;
		case NO_TIPINFO:
			strTooltip = "particle of unknown mass";
			
			break;
		}

		// The html wrapper makes Swing render the tooltip as HTML.
		return ("<html>" + strTooltip + "</html>");
		
	}
	
	/**
	 * Setst he level of information tht eparticle should give on mouse overs:
	 * @param iLevel The amount of information to show
	 */
	public void setTooltipInfo(int iLevel){
		iTipInfo = iLevel;
	}
	
	/**
	 * Returns the current particle information level
	 * @return The information level
	 */
	public int getTooltipInfo(){
		return iTipInfo;
	}
	
	
} // end of CParticle class
