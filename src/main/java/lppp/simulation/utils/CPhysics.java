package lppp.simulation.utils;

import java.awt.Point;

import lppp.simulation.objects.CParticle;

/**
 * Static helpers for the simulation. In this class particle state changes only through
 * updateParticle and setVelocity; every CVector operation used here returns a new vector.
 */
public class CPhysics implements IPhysicalConstants
{
	//public methods!
		
	/** 
	*@description gets the center of mass of a group of particles
	*@arguement cParticles group of particles
	*/
	public static CVector getCM(Object[] cParticles)
	{
		// Every element must be a CParticle or the cast throws. An empty array or a zero total
		// mass divides by zero and gives non-finite components.
		int length = cParticles.length;
		double massSum = 0;
		CVector vPosMassSum = new CVector();
		for (int i = 0; i < length; i++)
		{
			massSum += ((CParticle)cParticles[i]).getMass();
			vPosMassSum.equiv(vPosMassSum.add(((CParticle)cParticles[i]).getPosition().scalarFactor(((CParticle)cParticles[i]).getMass())));
		}
		return vPosMassSum.scalarFactor(1/massSum);
	}
	
	/** 
	*@description finds the total momentum of a group of particles
	*@arguement cParticles an array of particles
	*@return the summed momentum vector
	*/
	public static CVector getTotalMomentum(Object[] cParticles)
	{
		int length = cParticles.length;
		CVector vTotalMomentum = new CVector();
		for (int i = 0; i < length; i++)
		{
			vTotalMomentum.equiv(vTotalMomentum.add(((CParticle)cParticles[i]).getMomentum()));
		}
		return vTotalMomentum;
	}
		
	/** 
	*@description finds the speed of an object knowing its energy and mass
	*@arguement dEnergy the total energy of the object
	*@arguement dMass the rest mass of the object, in the same units as dEnergy
	*@return the speed of the object as a fraction of c
	*/
	public static double getVelocityFromEnergyMass(double dEnergy, double dMass)
	{
		// Gives NaN when the energy is below the mass. Example: E = 2, m = 1 gives sqrt(0.75),
		// about 0.866.
		double dParticleVelocity = 1- (dMass*dMass)/(dEnergy*dEnergy);
		return Math.sqrt(dParticleVelocity);
	}
	/**
	 * Same units as the energy. Example: E = 5, m = 3 gives 4; it gives NaN when E < m.
	 */
	public static double getMomentumFromEnergyMass(double dEnergy, double dMass)
	{
		return Math.sqrt(dEnergy*dEnergy - dMass*dMass);
	}
	/**
	 * Inverse of the above: p = 4, m = 3 gives 5.
	 */
	public static double getEnergyFromMomMass(double dMom, double dMass)
	{
		return Math.sqrt(dMom*dMom + dMass*dMass);
	}
	/**
	 * Takes speed as a fraction of c. 0.6 gives 1.25; 1 or more gives infinity or NaN.
	 */
	public static double getGamma(double dVelocity)
	{
		double dGamma = 1/Math.sqrt(1-(dVelocity*dVelocity));
		return dGamma;
	}
	
	public static CVector getAccelMagField(CParticle cParticle, CVector vBField)
	{
		double dCharge = cParticle.getCharge();
		// Speed is divided by c, so velocity is taken in metres per second. The mass is scaled by
		// gamma and a fixed conversion factor.
		double dMass = getGamma(cParticle.getVelocity().getMagnitude()/c) * 1.7826838432635537e-30*cParticle.getMass();		//correct for relavitistic mass
		// a = q (v x B) / (gamma m), always perpendicular to both v and B.
		CVector vAccel = ((cParticle.getVelocity().crossProduct(vBField)).scalarFactor(dCharge/dMass));
		return vAccel;
	}
	
	/** 
	*@description finds the radius of the circular path of a particle in a constant magnetic field
	*@arguement cParticle the particle under consideration
	*@arguement vBField the magnetic field vector
	*@return radius the radius of the circle
	*/
	public static double getRadiusFromMagField(CParticle cParticle, CVector vBField)
	{
		// r = gamma m v / (|B| q). A negative charge gives a negative radius, and a zero field
		// gives infinity.
		double radius = (getGamma(cParticle.getVelocity().getMagnitude()/c)*cParticle.getMassSI()*cParticle.getVelocity().getMagnitude()) / (vBField.getMagnitude() * cParticle.getCharge());
		return radius;
	}
	
	/** 
	*@description checks whether two particles collide within the interval and, if so, advances both to the moment of contact
	*@arguement p1 first particle
	*@arguement p2 second particle
	*@arguement interval the time interval to check
	*@return True for a collision, False for no collision
	*/
	public static boolean isCollision(CParticle p1, CParticle p2, double interval)
	{
		//find relative velocity
		CVector impp2V = p1.getVelocity().subtract(p2.getVelocity());
		
		//find line of seperation
		CVector seperation = p2.getPosition().subtract(p1.getPosition());
		
		//find angle of impression
		double p1ang=CVector.angle(impp2V);
		double p2ang=CVector.angle(seperation);
		// Folds the direction difference into [0, pi]. Pi/2 or more means the particles are not
		// closing in.
		double theta=Math.abs(p1ang-p2ang);
		if(theta>pi) theta=2*pi-theta;
		if(theta>=pi/2)
		{
			return false;
		}
		
		//find impact parameter
		double impactParameter=seperation.getMagnitude()*Math.sin(theta);
		
		//find minimum collision radius + if not possible, return
		double minimumColision=p1.getRadius()+p2.getRadius();
		// Misses when the closest approach is wider than the summed radii.
		if(minimumColision < impactParameter)
		{
			return false;
		}
			
		//find time to collision
		double eta=Math.sqrt(	(seperation.getMagnitude()*seperation.getMagnitude()) - 
							(impactParameter*impactParameter)	);
		double gamma=Math.sqrt(	(minimumColision*minimumColision) -
								(impactParameter*impactParameter)	);
		// eta is the distance along the relative path to closest approach, and gamma is the half
		// chord inside the contact distance. So d is the distance travelled until contact.
		// Example: separation 5, impact 3, radii summing to 3 give eta 4, gamma 0, tc = 4/|v|.
		double d=eta-gamma;
		double tc=d/impp2V.getMagnitude();
		
		//if time is longer than the interval, collision must have happened outside range
		if(tc>interval )
		{
			return false;
		}
		else
		{
			//collide them
			p1.updateParticle(tc);
			// On a hit both particles have already been advanced by tc and left touching.
			p2.updateParticle(tc);

		}
		
		//return True for collision OCCURED DURING THE INTERVAL
		return true;
	}
	
	/** 
	*@description if the particles collide, rotates their velocities in the center of mass frame
	*@arguement p1 first particle
	*@arguement p2 second particle
	*@arguement interval the time interval to check
	*@return True for a collision, False for no collision
	*/
	public static boolean collide(CParticle p1, CParticle p2, double interval)
	{
		// Must run first. The separation below is measured after isCollision has moved the
		// particles into contact.
		if(!isCollision(p1,p2, interval))
		{
			return false;
		}
		else
		{
			//Find Imact Parameter
			//find line of seperation
			CVector seperation = p2.getPosition().subtract(p1.getPosition());
			
			//find angle of impression
			double p1ang=CVector.angle(p1.getVelocity().subtract(p2.getVelocity()));
			double p2ang=CVector.angle(seperation);
			double theta=Math.abs(p1ang-p2ang);
			
			//find impact parameter
			double impactParameter=seperation.getMagnitude()*Math.sin(theta);
			
			//Find velocity vector of the center of mass frame
			CVector velocityCOM = p1.getMomentum().add(p2.getMomentum());
			// Velocity of the centre of mass frame: total momentum over summed mass.
			velocityCOM = velocityCOM.scalarFactor(1/(p1.getMass()+p2.getMass()));
			
			//find components of each particles vector in the center of mass frame 
			CVector comp1V = p1.getVelocity().subtract(velocityCOM);
			CVector comp2V = p2.getVelocity().subtract(velocityCOM);
			
			//find the angles with which to rotate each yeild positive and negative solutions
			double cosAlpha=(impactParameter)/(p2.getRadius()+p1.getRadius());
			// Head-on, b = 0 gives alpha = pi/2 and beta = pi, which reverses both velocities in
			// that frame. A grazing b equal to the summed radii gives beta = 0.
			double sinAlpha=Math.sqrt(1-Math.pow(cosAlpha,2));
			double alpha = Math.atan2(sinAlpha,cosAlpha);
			double beta = 2*alpha;			
					
			//rotate component vectors by beta to get the final component velocities add them to the center of momentum
			CVector velocityRotated1 = comp1V.rotate2dXY(beta);
			// Rotating both by one angle keeps their magnitudes and, being linear, keeps their
			// balance in that frame. Only x and y turn; z is kept.
			CVector velocityRotated2 = comp2V.rotate2dXY(beta);

			CVector velocityMinusRotated1 = comp1V.rotate2dXY(-beta);
			CVector velocityMinusRotated2 = comp2V.rotate2dXY(-beta);
			
			//estimate the separation after the interval for both rotations and keep the one giving the smaller value
			CVector velocitySum = velocityRotated1.getDirection().subtract(velocityRotated2.getDirection());
			CVector sum = seperation.add(velocitySum.scalarFactor(interval));
			CVector minusVelocitySum = velocityMinusRotated1.getDirection().subtract(velocityMinusRotated2.getDirection());
			CVector minusSum = seperation.add(minusVelocitySum.scalarFactor(interval));
			
			if(minusSum.getMagnitude() < sum.getMagnitude())
			{
				velocityRotated1 = velocityMinusRotated1;
				velocityRotated2 = velocityMinusRotated2;
			}
			
			//reset the velocities to the final, rotated velocities
			p1.setVelocity(velocityRotated1.add(velocityCOM));
			p2.setVelocity(velocityRotated2.add(velocityCOM));
			
			return true;
		}
	}
	
	/** 
	*@description Gets the length between the start and end points
	*@arguement radPoints an array of points. Must contain only 2 points
	*@return double value of the length
	*/
	public static double getLength(Object[] radPoints)
	{
		// Both entries must be java.awt.Point; only the first two are read.
		CVector p1 = new CVector((Point)radPoints[0]);
		CVector p2 = new CVector((Point)radPoints[1]);
		double dValue = p1.subtract(p2).getMagnitude();
		return dValue;
	}	
	
	public static double speedFromMeV(double MeV, double mass)
	{
		// Converts MeV to joules through e, then uses the non-relativistic v = sqrt(2E/m), so mass
		// is in kilograms. Example: 1 MeV is 1.602177e-13 J.
		double energy = MeV*1e6*e;
		double speed = Math.sqrt((2*energy)/(mass));
		return speed;
	}
}
