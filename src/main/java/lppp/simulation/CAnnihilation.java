/*
 * Runs a two-body electron–positron annihilation: a mode method picks the beam energies and
 * geometry, then setupParticles builds the pair and registers it with the display and
 * particleList. Each sim step advances the pair until the first collision, which calls
 * doAnnihilation. doAnnihilation boosts to the centre-of-momentum frame, shares the available
 * energy between a new particle pair and boosts back. When the bound check fails, the outgoing
 * angles are drawn and the animation stops. In demo mode 0, events report the energies and angles,
 * with the positron reported after a 3 s delay.
 */
package lppp.simulation;

import java.util.Iterator;
import java.util.TimerTask;

import lppp.display.CAnnihilationDisplay;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.simulation.objects.CAngle;
import lppp.simulation.objects.CElectron;
import lppp.simulation.objects.CKaon;
import lppp.simulation.objects.CMuon;
import lppp.simulation.objects.CParticle;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPion;
import lppp.simulation.objects.CPointParticle;
import lppp.simulation.objects.CProton;
import lppp.simulation.utils.C4Vector;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CPhysics;
import lppp.simulation.utils.CVector;

public class CAnnihilation extends CSim {
	/**
	 * Positron (charge +1), the incident particle starting on the left; after annihilation it
	 * holds the positive outgoing particle.
	 */
	CPointParticle cParticlePlus;
	private CPointParticle cParticleNeg;
	CAngle cAnglePlus;
	private CAngle cAngleNeg;
	private CAnnihilationDisplay cAnnihilationDisplay;
	/**
	 * Total energies in eV; a stationary electron is given CElectron.MASS, i.e. rest energy only.
	 */
	double dPosIncidentEnergy;
	private double dNegIncidentEnergy;
	/**
	 * Latches after the first collision so doAnnihilation runs once per run; init clears it.
	 */
	private boolean bHit = false;
	private String strOption;
	/**
	 * Shared by the immediate events and the delayed timer tasks, so the units set before
	 * scheduling are the ones the task prints.
	 */
	CFormattedNumber fnNum = new CFormattedNumber();

	
	public  CAnnihilation(CLPPPReferences cLPPPReferences) {
		super(cLPPPReferences);
		cAnnihilationDisplay = (CAnnihilationDisplay)cLPPPReferences.cGraphicsDisplay;
		cAnnihilationDisplay.paintFrame();
	}

	public void init() {
		bHit = false;
		strOption = null;
		dNegIncidentEnergy = 0.0;
		dPosIncidentEnergy = 0.0;
	}

	/**
	 * Random demo: one sign draw picks stationary or colliding, and rn (1 to 3 after rounding)
	 * picks the energy band, where case 1 is the high band and 2 or 3 the low band.
	 */
	protected void mode0() {
		lStartDelay = 6000;
		lLoopDelay = 6000;
		int rn = (int)Math.round(CMaths.randRange(1, 3));
		if(CMaths.randSign() == +1.0){
			// STATIONARY
			strOption = "stationary";
			switch(rn) {
			case 1 :
				// Cast to int truncates, e.g. 47312.8 becomes 47312.0.
				dPosIncidentEnergy =  (int)CMaths.randRange(44000, 50000);
				dNegIncidentEnergy = CElectron.MASS;
				break;
			default :
				dPosIncidentEnergy =  (int)CMaths.randRange(1000, 5000);
				dNegIncidentEnergy = CElectron.MASS;
			}
		}else{
			// COLLIDING
			strOption = "colliding";
			switch(rn) {
			case 1 :
				// Both beams get the same energy, so their momenta cancel and the
				// centre-of-momentum frame is the lab.
				dPosIncidentEnergy =  dNegIncidentEnergy = CMaths.randRange(106.0, 150.0);
				break;
			default :
				dPosIncidentEnergy =  dNegIncidentEnergy = CMaths.randRange(10.0, 104.0);
			}
		}
		setupParticles();
		fnNum.setNumber(dNegIncidentEnergy);
		fnNum.setUnitsString("eV");
		// The units value and string stay set for the positron report fired by the timer below.
		fnNum.setUnitsValue(6);
		fireEvent(new EEvent(this, null, 
				0, EEvent.INSTRUCTION, 
				cParticleNeg, "electron of energy " + fnNum.getFormattedNumber()));
		// report the positron a little later
		timer.schedule(new TimerTask() {
			public void run() {
				fnNum.setNumber(dPosIncidentEnergy);
				fireEvent(new EEvent(this, null, 
						0, EEvent.INSTRUCTION, 
						cParticlePlus, "positron of energy " + fnNum.getFormattedNumber()));
			}
		}, 3000);		
	}

	protected void mode1() {
		strOption = "stationary";
		Double dEnergy = (Double)cLPPPReferences.cLayoutManager.getValue("energySlider");
		dPosIncidentEnergy = dEnergy;
		dNegIncidentEnergy = CElectron.MASS;
		setupParticles();
	}

	protected void mode2() {
		strOption = "colliding";
		Double dEnergy = (Double)cLPPPReferences.cLayoutManager.getValue("energySlider");
		dPosIncidentEnergy = dEnergy;
		dNegIncidentEnergy = dPosIncidentEnergy;
		setupParticles();
	}

	protected void mode3() {
		Double dEnergy = (Double)cLPPPReferences.cLayoutManager.getValue("energySlider");
		dPosIncidentEnergy = dEnergy;
		strOption = (String)cLPPPReferences.cLayoutManager.getValue("coptions");
		// matches is a full-string regex test, so only exactly "stationary" gives a resting
		// electron; any other option collides equal energies.
		if (strOption.matches("stationary")) {
			dNegIncidentEnergy = CElectron.MASS;
		}else{
			dNegIncidentEnergy = dPosIncidentEnergy;
		}
		setupParticles();		
	}

	/**
	 * Both particles are built as CElectron with opposite charge, placed on the x axis and given
	 * momenta derived from their energies.
	 */
	private void setupParticles() {
		//define dt based on energy
		dtFactor = dPosIncidentEnergy;
		// The time step shrinks as positron energy grows, e.g. 2000 eV gives dt = 0.0005. The
		// energy must be nonzero.
		dt = 1.0/dtFactor;
		accelFactor = 1;

		// position particles
		CVector vIncidentPos = new CVector(-2.5, 0.0, 0.0);
		CVector vTargetPos;
		if (strOption.matches("stationary")) {
			vTargetPos = new CVector(0.0, 0.0, 0.0);
		}else{
			vTargetPos = new CVector(2.5, 0.0, 0.0);
		}
		// momentum of incident particle
		double dPposLabX = CPhysics.getMomentumFromEnergyMass(dPosIncidentEnergy, CElectron.MASS);
		CVector vPosP = new CVector(dPposLabX, 0.0, 0.0);
		// momentum of target particle
		double dPnegLabX = CPhysics.getMomentumFromEnergyMass(dNegIncidentEnergy, CElectron.MASS);
		// Negative sign sends the electron toward the positron; with energy equal to the mass its
		// momentum is zero.
		CVector vNegP = new CVector(-dPnegLabX, 0.0, 0.0);
		cParticleNeg = new CElectron(-1, vTargetPos, vNegP);
		cParticlePlus = new CElectron(1, vIncidentPos, vPosP);
		
		CPath cPathPlus = new CPath("pospath", cParticlePlus , 1);
		CPath cPathNeg = new CPath("elecpath", cParticleNeg, 1);
		cParticlePlus.registerPath(cPathPlus);
		cParticleNeg.registerPath(cPathNeg);
		cAnglePlus = new CAngle("theta");
		cAngleNeg = new CAngle("phi");

		cAnnihilationDisplay.addGraphicsComponent(cParticleNeg, CAnnihilationDisplay.HOTSPOT);
		cAnnihilationDisplay.addGraphicsComponent(cParticlePlus, CAnnihilationDisplay.HOTSPOT);
		cAnnihilationDisplay.addGraphicsComponent(cPathPlus);
		cAnnihilationDisplay.addGraphicsComponent(cPathNeg);
		cAnnihilationDisplay.addGraphicsComponent(cAnglePlus, CAnnihilationDisplay.HOTSPOT);
		cAnnihilationDisplay.addGraphicsComponent(cAngleNeg, CAnnihilationDisplay.HOTSPOT);
		// Angles stay hidden until sim0 decides after escape whether they are large enough to
		// show.
		cAnglePlus.setVisible(false);
		cAngleNeg.setVisible(false);
		particleList.add(cParticleNeg);
		particleList.add(cParticlePlus);			
	}

	/**
	 * The collision test runs only until the first hit. Later steps just move the product
	 * particles.
	 */
	protected void sim0() {
		// test for particle collision
		if (!bHit) {
			bHit = CPhysics.isCollision(cParticlePlus, cParticleNeg, dt);
			if (bHit) {
				doAnnihilation();
			}
		}
		// test for particle escape
		if (!(checkBoundPos(2.6) && particleList.size() > 0)) {
			cAnglePlus.init(new CVector(), new CVector(1.0,0.0,0.0), 
					cParticlePlus.getVelocity(), cParticlePlus.getPosition().getMagnitude()/3.0, cParticlePlus.getThisPartCol(), "\u03B8");
			cAngleNeg.init(new CVector(), new CVector(1.0,0.0,0.0), 
					cParticleNeg.getVelocity(), cParticleNeg.getPosition().getMagnitude()/3.0,  cParticleNeg.getThisPartCol(), "\u03D5");
			// Angles of 10° or less stay hidden.
			if (cAnglePlus.getDegAngle() > 10.0) {
				cAnglePlus.setVisible(true);
			}
			if (cAngleNeg.getDegAngle() > 10.0) {
				cAngleNeg.setVisible(true);
			}
			stopAnimation();	
			if (cLPPPReferences.iMode == MODE_ZERO) {
				fnNum.setUnitsString("\u00B0");
				fnNum.setUnitsValue(0);

				fnNum.setNumber(cAngleNeg.getDegAngle());
				fireEvent(new EEvent(this, null, 
						0, EEvent.INSTRUCTION, 
						cParticleNeg, "electron scattered by an angle of " + fnNum.getFormattedNumber()));
				// report the positron angle a little later
				timer.schedule(new TimerTask() {
					public void run() {
						fnNum.setNumber(cAnglePlus.getDegAngle());
						fireEvent(new EEvent(this, null, 
								0, EEvent.INSTRUCTION, 
								cParticlePlus, "positron scattered by an angle of " + fnNum.getFormattedNumber()));
					}
				}, 3000);		
			}
			// Returning here skips the position update on the final step.
			return;
		}
		// update particles
		Iterator i = particleList.iterator();
		while (i.hasNext()) {
			 CParticle cPart = (CParticle)i.next();
			 cPart.updateParticle(dt);
		}
	}

	/**
	 * Modes 1 to 3 share the mode 0 step logic; only the reporting in sim0 differs by mode.
	 */
	protected void sim1() {
		sim0();
	}

	protected void sim2() {
		sim0();
	}

	protected void sim3() {
		sim0();
	}

	private void doAnnihilation() {
		
		// lab four-momentum of +ve particle
		double dPposLabX = CPhysics.getMomentumFromEnergyMass(dPosIncidentEnergy, CElectron.MASS);
		C4Vector fvPposLab = new C4Vector(dPosIncidentEnergy, new CVector(dPposLabX, 0.0, 0.0));
		// lab four-momentum of -ve particle
		double dPnegLabX = CPhysics.getMomentumFromEnergyMass(dNegIncidentEnergy, CElectron.MASS);
		C4Vector fvPnegLab = new C4Vector(dNegIncidentEnergy, new CVector(-dPnegLabX, 0.0, 0.0));
		// find cms speed and lorentz transform to cms
		C4Vector fvPtotalLab = fvPposLab.add(fvPnegLab);
		// For the modes here this is total momentum over total energy: in the stationary case the
		// electron energy is CElectron.MASS, and in the colliding case the total momentum is zero,
		// giving speed 0.
		double dVcmsLab = fvPtotalLab.getA1() / (dPosIncidentEnergy + CElectron.MASS);
		C4Vector fvPposCMS = fvPposLab.lorentzTransToPrime(dVcmsLab);
		C4Vector fvPnegCMS = fvPnegLab.lorentzTransToPrime(dVcmsLab);
		// get available energy
		double dEavailable = fvPposCMS.getA0() + fvPnegCMS.getA0();
		// energy of each new particle
		double dE = dEavailable/2.0;
		//get locations
		CVector vPlusPos = cParticlePlus.getPosition().getVector();
		CVector vNegPos = cParticleNeg.getPosition().getVector();
		// now destroy old particles
		cAnnihilationDisplay.removeGraphicsComponent(cParticleNeg);
		cAnnihilationDisplay.removeGraphicsComponent(cParticlePlus);
		// Old particles leave the list and display; cases 1 to 4 replace them, while case 0 and
		// default keep the same electron objects and re-add them below.
		particleList.clear();
		// The upper bound of the pick grows with dE, e.g. dE = 120 gives iUpperRange 1, so rnPart
		// is 0 (electron) or 1 (muon).
		int iUpperRange = 0;
		if (dE < 105.7) {
			iUpperRange = 0;			
		}else  if (dE < 139.6) {
			iUpperRange = 1;			
		}else  if (dE < 493.7) {
			iUpperRange = 2;			
		}else  if (dE < 938.3) {
			iUpperRange = 3;			
		}else {
			iUpperRange = 4;
		}
		// Rounding a value in 0 to iUpperRange gives an index into the switch below.
		int rnPart = (int)Math.round(CMaths.randRange(0,iUpperRange));
		double dMass;
		switch(rnPart) {
		case 0 : // electron
			dMass = CElectron.MASS;		
			break;
		case 1 : // muon
			dMass = CMuon.MASS;		
			cParticlePlus = new CMuon(1, vPlusPos, new CVector());
			cParticleNeg = new CMuon(-1, vNegPos, new CVector());
			break;
		case 2 : // pion
			dMass = CPion.MASS;		
			cParticlePlus = new CPion(1, vPlusPos, new CVector());
			cParticleNeg = new CPion(-1, vNegPos, new CVector());
			break;
		case 3 : // kaon
			dMass = CKaon.MASS;		
			cParticlePlus = new CKaon(1, vPlusPos, new CVector());
			cParticleNeg = new CKaon(-1, vNegPos, new CVector());
			break;
		case 4 : // proton
			dMass = CProton.MASS;	
			cParticlePlus = new CProton(1, vPlusPos, new CVector());
			cParticleNeg = new CProton(-1, vNegPos, new CVector());
			break;
		default:
			dMass = CElectron.MASS;		
		}
		// Find angles
		double dParticleMomentum = CPhysics.getMomentumFromEnergyMass(dE,dMass);
		double theta = CMaths.randomAngle();
		// avoid angles close to along x axis
		while (Math.abs(theta) < Math.PI/4.0 || theta > 3.0*Math.PI/4.0) {
			theta = CMaths.randomAngle();
		}

		// four-momenta of new particles in the cms
		C4Vector fvPposCMSnew = new C4Vector(dE, 
				new CVector(dParticleMomentum*Math.cos(theta), dParticleMomentum*Math.sin(theta), 0.0)); 
		C4Vector fvPnegCMSnew = new C4Vector(dE, 
				new CVector(-dParticleMomentum*Math.cos(theta), -dParticleMomentum*Math.sin(theta), 0.0));

		//lorentz transform to lab
		C4Vector fvPposLabnew = fvPposCMSnew.lorentzTransFromPrime(dVcmsLab);
		C4Vector fvPnegLabnew = fvPnegCMSnew.lorentzTransFromPrime(dVcmsLab);
		//get particle velocities
		CVector vPosVel = fvPposLabnew.get3Vector();
		CVector vNegVel = fvPnegLabnew.get3Vector();
		// now set up new particles
		cParticlePlus.setVelocity(vPosVel);
		cParticleNeg.setVelocity(vNegVel);

		// New paths start tracing from the collision point.
		CPath cPathPlusNew = new CPath("pospathnew", cParticlePlus, 1);
		CPath cPathNegNew = new CPath("negpathnew", cParticleNeg, 1);
		cParticlePlus.registerPath(cPathPlusNew);
		cParticleNeg.registerPath(cPathNegNew);
		cAnnihilationDisplay.addGraphicsComponent(cPathNegNew);
		cAnnihilationDisplay.addGraphicsComponent(cPathPlusNew);
		cAnnihilationDisplay.addGraphicsComponent(cParticleNeg, CAnnihilationDisplay.HOTSPOT);
		cAnnihilationDisplay.addGraphicsComponent(cParticlePlus, CAnnihilationDisplay.HOTSPOT);
		// Re-adding to particleList lets sim0 keep moving the products until they leave the bound.
		particleList.add(cParticleNeg);
		particleList.add(cParticlePlus);
	}
}
