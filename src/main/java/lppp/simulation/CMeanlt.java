package lppp.simulation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TimerTask;

import lppp.display.CExpDisplay;
import lppp.display.CMeanLTDisplay;
import lppp.display.formula.base.CFormula;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.components.CFloatingPanel;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.objects.CAngle;
import lppp.simulation.objects.CGhostParticle;
import lppp.simulation.objects.CJet;
import lppp.simulation.objects.CKaon;
import lppp.simulation.objects.CNotch;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPion;
import lppp.simulation.objects.CPointParticle;
import lppp.simulation.utils.C4Vector;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CPhysics;
import lppp.simulation.utils.CResultBin;
import lppp.simulation.utils.CResultSet;
import lppp.simulation.utils.CVector;

public class CMeanlt extends CSim {
	

	private boolean bDecayed=false;			//has there been a kaon decay?
	private boolean bJetDone=false;
	private CJet cJet;
	private CKaon cKaon;
	private CPion cPionPlus;				//the 2 pions produced from the kaon decay
	CPion cPionNeg;
	private CPath cPathPlus;				//their paths
	private CPath cPathNeg;
	private CPath cPathKaon;
	private CGhostParticle cKaonGhostBall;
	private CMeanLTDisplay cMeanLTDisplay;	//needed for extra display methods
	CResultSet cResultSet;					//vars to store results
	private CResultBin cResultBin;
	
	private final double 					//accuracy thresholds:
		dAccThresholdLen=20d,				//% acuracy req. for measuring length
		dAccThresholdRad=2d; 				//% acuracy req. for measuring radius
	double 									//actual (i.e. undisplayed precise) values of length & radii recorded here
		dActRadius0,
		dActRadius1,
		dActLength;
	
	private double 
		dIncidentEnergy,	//incident energy of kaons (in MeV)
		dIncAngle,			//incident angle of pions (radians)
		dLength,			//distance kaon travels before decay
		dTau,				//proper lifetime of kaons
		dKaonTauLab,		//lab frame lifetime
		dKaonMeanTau=89e-12,	//mean lifetime of kaons
		dPionMeanTau=26e-9;	//mean lifetime of pions
		
	private CVector  //fields/velocities etc
		vMagfield;	
	
	CAngle cIncAngle;	//angle between the two pion paths
	private IListener cMeasureListener;	//handles the result of the measurement in progress
	
	public CMeanlt(CLPPPReferences input) {
		super(input);
		cMeanLTDisplay=(CMeanLTDisplay)cLPPPReferences.cGraphicsDisplay;
		cMeanLTDisplay.paintFrame();
		cResultBin=new CResultBin();
	}
	
	private void doDecay(){
		//lorentz transform to kaon CMS
		double dAlpha=CVector.angle(cKaon.getVelocity().getDirection());
		// Rotating by -dAlpha lines the kaon momentum up with a single axis. This lets the boost
		// take a speed only. The pion momenta are rotated back by dAlpha after the inverse boost.
		C4Vector fvPkaonLab=new C4Vector(cKaon.getFourMomenta().getA0(),cKaon.getFourMomenta().get3Vector().rotate2dXY(-dAlpha)),
		fvPtotalLab=new C4Vector(fvPkaonLab);
		// The momentum-to-energy ratio is the kaon speed in units of c. It is used as the boost
		// speed into the rest frame. For example, p=900 and E=1000 give 0.9.
		double dVcmsLab=fvPtotalLab.getA1()/dIncidentEnergy;   //max CMS speed, which is equal to the relative velocity
		C4Vector fvPkaonCMS=fvPkaonLab.lorentzTransToPrime(dVcmsLab);
		
		//get the available energy and decide how much bacame each pion
		double 
			dEavailable=fvPkaonCMS.getA0(),
			dE=dEavailable/2,
			dMass=CPion.MASS;		
	
		//take the ghostball from kaon location
		CVector vKaonPos=new CVector(cKaon.getPosition());
		cKaonGhostBall=new CGhostParticle(vKaonPos);
		cMeanLTDisplay.removeGraphicsComponent(cKaon);
		cMeanLTDisplay.addGraphicsComponent(cKaonGhostBall,CMeanLTDisplay.HOTSPOT);
		
		//remove kaon from list and fresh start for particles
		particleList.clear();
		
		//setup pions	
		cPionPlus=new CPion(1,vKaonPos,new CVector());	//pion+
		cPionNeg=new CPion(-1,vKaonPos,new CVector());	//pion-
		double 
			dParticleMomentum=CPhysics.getMomentumFromEnergyMass(dE,dMass);   //momentum of each pion in CMS
		
		//re-pick the decay angle until it lies between 45 and 135 degrees
		double dTheta=CMaths.randomAngle();
		while(Math.abs(dTheta)<(Math.PI/4d) || dTheta>(3*Math.PI/4)) dTheta=CMaths.randomAngle();
		// A pi offset makes the two pions back to back in the rest frame, so their momenta cancel.
		double dPhi=dTheta-Math.PI;
		
		C4Vector		
			fvPposCMSnew=new C4Vector(dE,new CVector(dParticleMomentum*Math.cos(dTheta),dParticleMomentum*Math.sin(dTheta),0)),
			fvPnegCMSnew=new C4Vector(dE,new CVector(dParticleMomentum*Math.cos(dPhi),dParticleMomentum*Math.sin(dPhi),0));
		C4Vector
			fvPposLabnew=fvPposCMSnew.lorentzTransFromPrime(dVcmsLab),
			fvPnegLabnew=fvPnegCMSnew.lorentzTransFromPrime(dVcmsLab);	
		
		fvPposLabnew.set3Vector(fvPposLabnew.get3Vector().rotate2dXY(dAlpha));	
		fvPnegLabnew.set3Vector(fvPnegLabnew.get3Vector().rotate2dXY(dAlpha));		
		
		CVector 
			vPosVel=fvPposLabnew.get3Vector().scalarFactor(1/fvPposLabnew.getA0()),
			vNegVel=fvPnegLabnew.get3Vector().scalarFactor(1/fvPnegLabnew.getA0());
		
		dIncAngle=CVector.angleFromDot(vPosVel, vNegVel);

		cPionPlus.setFourMomenta(fvPposLabnew);
		cPionNeg.setFourMomenta(fvPnegLabnew);
	
		cPionPlus.setVelocity(vPosVel.scalarFactor(c));		//set velocity to velocity in lab frame
		cPionNeg.setVelocity(vNegVel.scalarFactor(c));		
		
		cPionPlus.setInitVelocity(vPosVel.getDirection());	
		cPionNeg.setInitVelocity(vNegVel.getDirection());		
		
		//re-calculate lifetimes in lab frame for pions
		cPionPlus.setDTauLab(CPhysics.getGamma(vPosVel.getMagnitude())*dPionMeanTau);
		cPionNeg.setDTauLab(CPhysics.getGamma(vNegVel.getMagnitude())*dPionMeanTau);
		
		//measure angle button
		cIncAngle=new CAngle("theta");
		cIncAngle.setTarget(CFormula.class.getName());
		cMeanLTDisplay.addGraphicsComponent(cIncAngle,CMeanLTDisplay.HOTSPOT);
		cIncAngle.init(vKaonPos,vPosVel,vNegVel,1d,Color.GRAY,"");
		
		//set up the paths
		cPathPlus=new CPath("pospathnew",cPionPlus,1);
		cPathNeg=new CPath("negpathnew",cPionNeg,1);
		
		cPionPlus.registerPath(cPathPlus);
		cPionNeg.registerPath(cPathNeg);	
	
		cMeanLTDisplay.addGraphicsComponent(cPathNeg);
		cMeanLTDisplay.addGraphicsComponent(cPathPlus);	
		
		//animate them
		cMeanLTDisplay.addGraphicsComponent(cPionNeg,CMeanLTDisplay.HOTSPOT);
		cMeanLTDisplay.addGraphicsComponent(cPionPlus,CMeanLTDisplay.HOTSPOT);	
		
		particleList.add(cPionNeg);
		particleList.add(cPionPlus);
		
		//get accel, radius, angular velocity etc:
		double 
			dRadiusOne=CPhysics.getRadiusFromMagField(cPionPlus,vMagfield),
			dRadiusTwo=CPhysics.getRadiusFromMagField(cPionNeg,vMagfield);
		CVector
			vRadiusPlus=vPosVel.crossProduct(new CVector(0,0,-1)).getDirection().scalarFactor(dRadiusOne),
			vRadiusNeg=vNegVel.crossProduct(new CVector(0,0,-1)).getDirection().scalarFactor(dRadiusTwo);
		
		cPionPlus.setVRadius(vRadiusPlus);
		cPionNeg.setVRadius(vRadiusNeg);
		cPionPlus.setRadiusPoint(vKaonPos.subtract(vRadiusPlus));
		cPionNeg.setRadiusPoint(vKaonPos.subtract(vRadiusNeg));
		// The angular velocity is speed over radius, in the same units as the radius.
		cPionPlus.setAngVelocity(cPionPlus.getVelocity().getMagnitude()/dRadiusOne);
		cPionNeg.setAngVelocity(cPionNeg.getVelocity().getMagnitude()/dRadiusTwo);
	}
	
	public void eventOccurred(EEvent event){
		super.eventOccurred(event);
		//measure level length/radii
		if(event.getName()=="measure") measure("LENGTH");
		//particles generated, update set
		if(event.getName()=="update"){
			// Only a validated set is offered to the bin, and the bin may still refuse it. The
			// histograms are updated only when it is accepted.
			if(cResultSet.validateSet()){
				fireEvent(new EEvent(this,null,0,EEvent.INFORMATION,"Valid result set saved",null));
				if(cResultBin.addResultSet(cResultSet)){
					System.out.println("Set added successfully");	
					fireEvent(new EEvent(this,"restmasshist",EEvent.VALUE,0,new Double(cResultSet.getM()),null));
					fireEvent(new EEvent(this,"lifetimehists",EEvent.VALUE,0,new Double(cResultSet.getLifetime()),null));
					System.out.println("Mean LT = "+cResultBin.getMeanLifetime());
				} else System.out.println("Set not added - diff spec");
			} 
		}
	}
	
	public void init(){
		cResultSet=new CResultSet();
		// These resets make the next run decay the kaon and show the jet again.
		bDecayed=false;
		bJetDone=false;
		dIncidentEnergy=0;
	}
	
	final void measure(final String strType){
		if(strType=="LENGTH") 
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cPathKaon,"Click on both ends of the path to measure its length"));
		else if(strType=="RADIUS0") 
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cPathPlus,"Click on three points of the path to measure its curvature"));
		else if(strType=="RADIUS!") 
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cPathNeg,"Click on three points of the path to measure its curvature"));
		((CExpDisplay)cLPPPReferences.cGraphicsDisplay).measure(strType);
		cLPPPReferences.cGraphicsDisplay.removeEventListener(cMeasureListener);	//a measurement started again replaces the one in progress
		((CExpDisplay)cLPPPReferences.cGraphicsDisplay).addEventListener(cMeasureListener=new IListener(){
			public void eventOccurred(EEvent e) {
				// Each accepted value removes this listener and starts the next step. The order is
				// length, first radius, second radius, then doCalculations. A rejected value
				// repeats the same step.
				if(e.getAction()==EEvent.VALUE){
					System.out.println("Measurement = "+((Double)e.getValue()).doubleValue());
					if(e.getType()==EEvent.LENGTH){
						//check accuracy of measurement
						double dError=CMaths.checkMeasuremnetAccuracy((Double)e.getValue(),dActLength,dAccThresholdLen);
						// A return of -1 means the measurement is within the threshold. Any other
						// value is the error shown to the user.
						if(dError==-1){
							cResultSet.setL(((Double)e.getValue()).doubleValue());
							cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
							measure("RADIUS0");
						} else {
							repeatMeasurement("LENGTH",dError);
						}
					}
					if(e.getType()==EEvent.RADIUS0){
						//check accuracy of measurement
						double dError=CMaths.checkMeasuremnetAccuracy((Double)e.getValue(),dActRadius0,dAccThresholdRad);
						if(dError==-1){
							cResultSet.setR1(((Double)e.getValue()).doubleValue());
							cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
							measure("RADIUS!");
						} else {
							repeatMeasurement("RADIUS0",dError);
						}
					}
					if(e.getType()==EEvent.RADIUS1){
						//check accuracy of measurement
						double dError=CMaths.checkMeasuremnetAccuracy((Double)e.getValue(),dActRadius1,dAccThresholdRad);
						if(dError==-1){
							cResultSet.setR2(((Double)e.getValue()).doubleValue());
							cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
							//time to go to display a probabilty function
							fireEvent(new EEvent(this,null,0,EEvent.CLEAR_INSTRUCTIONS,null,null));
							doCalculations();
						} else {
							repeatMeasurement("RADIUS!",dError);
						}
					}
				}
			}
			private void repeatMeasurement(String strMeasure,double dError){
				String strType=strMeasure;
				CFormattedNumber fnErr=new CFormattedNumber(dError,"%",0);
				fnErr.setForcedUnits(true);
				if(strType=="LENGTH") fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,null,
						"Measurement error = "+fnErr.getFormattedNumber()+". This is "+"outside the threshold of "+dAccThresholdLen+"% , please try again."));
				else fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,null,
						"Measurement error = "+fnErr.getFormattedNumber()+". This is "+"outside the threshold of "+dAccThresholdRad+"% , please try again."));
				// The listener is dropped and the markers are cleared before the retry. The retry
				// starts only after MESSAGE_DELAY, so the error message stays readable.
				cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
				((CExpDisplay)cLPPPReferences.cGraphicsDisplay).clearMarkers();
			 	timer.schedule(new TimerTask(){public void run(){
					fireEvent(new EEvent(this,null,0,EEvent.CLEAR_INSTRUCTIONS,null,null));
					measure(strType);
					cancel();}},MESSAGE_DELAY);									
			}
		});
	}
	
	protected void mode0(){
		//set B field in range 1-5T
		double dB=Math.round(CMaths.randRange(1d,5d));
		vMagfield=new CVector(0,0,dB);    //magnetic field in +ve z-direction (B field into page/screen)
		dIncidentEnergy=Math.round(CMaths.randRange(1000d,7000d));  //incident kaon energy (in MeV)	
		setupParticles();
	}
	
	protected void mode1(){
		//take B field from slider
		Double dB=(Double)cLPPPReferences.cLayoutManager.getValue("magslider");
		vMagfield=new CVector(0,0,dB.doubleValue());    //magnetic field in +ve z-direction (B field into page/screen)
		//take energy from slider and convert to MeV
		dIncidentEnergy=((Double)cLPPPReferences.cLayoutManager.getValue("energyslider")).doubleValue()*1000d;
		setupParticles();
	}
	
	public void sequenceLifeTimeFormula(){
		// The formula panels are swapped first. The lifetime formula is filled only after a
		// further MESSAGE_DELAY.
		timer.schedule(new TimerTask(){
				public void run(){
					//second part with the calculation. We need to hide the current formula and display the lifetime one
					cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",false);
					cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",false);
					cLPPPReferences.cLayoutManager.setPinned("formulaPanel3",true);
					cLPPPReferences.cLayoutManager.setVisible("formulaPanel3",true);
					timer.schedule(new CLifetimeFormulaTask(),MESSAGE_DELAY);
				}},MESSAGE_DELAY);
	}
	
	private void sequenceMassFormula(){
		//init formula display
		cLPPPReferences.cLayoutManager.getInputObject("fire").setEnabled(false);
		//show formula panel at the top
		cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",true);
		cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",true);
		timer.schedule(new CAngleInstructionTask(),MESSAGE_DELAY);		
	}
	
	public void sequenceEnd(){
		fireEvent(new EEvent(this,null,0,EEvent.CLEAR_INSTRUCTIONS,null,null));
		timer.schedule(new CShowHistogramsTask(),MESSAGE_DELAY);  
	}

	public void doCalculations(){
		//user has measured enough info, now calculations need to be done
		//init formula display
		cLPPPReferences.cLayoutManager.getInputObject("fire").setEnabled(false);
		//add angle button to add measurement to the formula
		fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cIncAngle,"Click this angle to add it to the formula"));
		//add listener for this
		cLPPPReferences.cGraphicsDisplay.addEventListener(new IListener(){
			public void eventOccurred(EEvent e) {
				if(e.getSource()==cIncAngle && e.getType()==EEvent.MOUSE_CLICK){
					//user has clicked add the angle to the formula
					//get b field mag
					double 
						b=((Double)cLPPPReferences.cLayoutManager.getValue("magslider")).doubleValue(),
						p1=b*cResultSet.getR1()*0.3,
						p2=b*cResultSet.getR2()*0.3,
						E1=CPhysics.getEnergyFromMomMass(p1,CPion.MASS/1000d),
						E2=CPhysics.getEnergyFromMomMass(p2,CPion.MASS/1000d);
					//invariant mass formula
					double dMass=Math.sqrt(
							2*((CPion.MASS/1000d)*(CPion.MASS/1000d))-
							2*p1*p2*Math.cos(dIncAngle)+
							2*(E1*E2)
							);
					System.out.println("Measured Kaon rest mass = "+dMass+" GeV/c^2");
					//calculate gamma
					double 
						dEnergy=((Double)cLPPPReferences.cLayoutManager.getValue("energyslider")).doubleValue(),
						dGamma=dEnergy/dMass,
						dGSqrd=Math.pow(dGamma,2);
					//time dilation formula to get lifetime
					double 
						dDenom=(c*Math.sqrt(dGSqrd-1)); //use gamma^2 as we don't know v
					//get lifetime of the kaon
					double dLT=cResultSet.getL()/dDenom;
					System.out.println("Measured Kaon LT  = "+dLT+" s");
					//scale time and display
					fireEvent(new EEvent(this,"lifetimehist",EEvent.VALUE,0,new Double(dLT*10e9),null));
					fireEvent(new EEvent(this,"restmasshist",EEvent.VALUE,0,new Double(dMass),null));
					// The listener removes itself after the first click on the angle, so the
					// result is sent once.
					cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
					sequenceEnd();
				}
			}
		});
	}
	
	private void setupParticles(){
		dtFactor=10e9;
		dt=1/dtFactor;
		accelFactor=6;
		double eta=CMaths.randomAngle();   //pick a random angle for th kaon velocity direction
		//create K Kaon
		CVector vIncidentVel=new CVector(0,1,0).rotate2dXY(eta);
		vIncidentVel=vIncidentVel.scalarFactor(CPhysics.getVelocityFromEnergyMass(dIncidentEnergy,CKaon.MASS)).scalarFactor(c);   //convert to m/s
		cKaon=new CKaon(0,new CVector(0,0,0),vIncidentVel);
		double dPkaon=CPhysics.getMomentumFromEnergyMass(dIncidentEnergy,cKaon.getMass());
		cKaon.setFourMomenta(new C4Vector(dIncidentEnergy, vIncidentVel.getDirection().scalarFactor(dPkaon)));	
		cPathKaon=new CPath("kaonpath",cKaon,1);
		cKaon.registerPath(cPathKaon);
		//set up a jet as the kaon appears
		double dSpread=(Math.PI/3d)*(1/Math.exp(dIncidentEnergy/10000d));
		cJet=new CJet();
		cMeanLTDisplay.addGraphicsComponent(cJet);
		// The jet points opposite the kaon's direction of travel.
		cJet.init(cKaon.getPosition(), cKaon.getVelocity().getDirection().rotate2dXY(Math.PI), dSpread);
		cJet.setVisible(false);
		cJet.setJetDrawn(false);
		cMeanLTDisplay.addGraphicsComponent(cKaon);
		cMeanLTDisplay.addGraphicsComponent(cPathKaon);	
			particleList.add(cKaon);
		//keep picking random decay times until the decay length is at least 0.1
			dLength=0;
			// Redraws until the kaon travels at least 0.1 m before decaying. Shorter tracks are
			// never used.
			while(dLength<0.1){
				double y=CMaths.randRange(0d,1d);
				// This is inverse-transform sampling of an exponential decay time with mean
				// dKaonMeanTau.
				dTau=-dKaonMeanTau*Math.log(1-y);	//kaon lifetime in kaons rest frame
				// Energy over mass is gamma, so this dilates the rest-frame time into the lab
				// frame.
				dKaonTauLab=(dIncidentEnergy/cKaon.getMass())*dTau;//lab frame timme
				cKaon.setDTauLab(dKaonTauLab);
				dLength=vIncidentVel.getMagnitude()*dKaonTauLab;
			}	
		System.out.println("Kaon lifetime (kaon rest frame) = "+dTau+" s");
	}
	
	protected void sim0(){
		if(!bJetDone){
			// The jet stays visible until it reports one complete drawing. After that it is hidden
			// for the rest of the run.
			if(cJet.isJetDrawn()){
				cJet.setJetDrawn(false);
				bJetDone=true;
			} else {
				cJet.setVisible(true);
			}
		} else {
			cJet.setVisible(false);
		}
		//decay kaon at correct pos if it hasn't already
		if(!bDecayed && cKaon.getPosition().getMagnitude()>=dLength){
			doDecay();			
			// The flag is set after doDecay. The new pions join particleList and are stepped in
			// this same call.
			bDecayed=true;
		}
		//go through paricle list
		if(particleList.size()>0){
			Iterator i=particleList.iterator();
			while(i.hasNext()){
				CPointParticle cPart=(CPointParticle)i.next();
				if(detectParticle(cPart,dt)){
					CNotch cNotch=new CNotch(cPart,getDetectorRadius());
					cMeanLTDisplay.addGraphicsComponent(cNotch,CMeanLTDisplay.HOTSPOT);
					cMeanLTDisplay.removeGraphicsComponent(cPart);
					i.remove();
				} else if((cPart.getExistTime()>=cPart.getDTauLab()) || cPart.getTotalRotation()>=(3d*(Math.PI/2))){
					//has the particle existed for its lifetime??
					//mean that it has decayed
					i.remove();
				} else {
					//increment the particle's lifetime
					if(cPart.getName().matches("kaon0")) cPart.updateParticle(dt,CPhysics.getAccelMagField(cPart,vMagfield));
					else { 
						cPart.setTotalRotation(cPart.getTotalRotation()+cPart.updateParticleRadial(dt));
					}
					cPart.setExistTime(cPart.getExistTime()+dt);
				}
			}
		} else {
			// With no particles left the run is over. The actual radii and length stored here are
			// what the user's measurements are checked against.
			stopAnimation();
			System.out.println("Radius pion+ track = "+(cPathPlus.getRadius()/cMeanLTDisplay.getScaleUnit())+" m");
			System.out.println("Radius pion- track = "+(cPathNeg.getRadius()/cMeanLTDisplay.getScaleUnit())+" m");
			//store data
			dActRadius0=cPathPlus.getRadius()/cMeanLTDisplay.getScaleUnit();
			dActRadius1=cPathNeg.getRadius()/cMeanLTDisplay.getScaleUnit();
			// Only the kaon position is used here. doDecay clears the kaon from particleList, so
			// it stops moving and stays at the decay point; its distance from the origin is
			// therefore the true decay length.
			dActLength=cKaon.getPosition().getMagnitude();
			//calculated mass formula:
			double
				//momementa:
				p1=0.3*vMagfield.getMagnitude()*(dActRadius0),
				p2=0.3*vMagfield.getMagnitude()*(dActRadius1),
				//energy
				E1=Math.sqrt((p1*p1)+((CPion.MASS/1000d)*(CPion.MASS/1000d))),		//get energy
				E2=Math.sqrt((p2*p2)+((CPion.MASS/1000d)*(CPion.MASS/1000d))),		//get energy
				//invariant mass formula
				Mk=Math.sqrt(
						2*((CPion.MASS/1000d)*(CPion.MASS/1000d))-
						2*p1*p2*Math.cos(dIncAngle)+
						2*(E1*E2)
					);
			System.out.println("Calculated Kaon rest mass = "+Mk+" GeV/c^2");
			//options are different between interactive and game 
			if(cLPPPReferences.iMode==MODE_ONE){
				//ask the user if they want to record or skip to the answer
				if(cLPPPReferences.cLayoutManager.getInputObject("measurePanel")==null){
					cLPPPReferences.cLayoutManager.addFloatingPanel("measurePanel","Measure",CLayoutSystem.TOPRIGHT,CLayoutSystem.HORIZONTAL_FILL);
					((CFloatingPanel)cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener().
						addActionListener(
								new ActionListener(){
									public void actionPerformed(ActionEvent e) {
										measure("LENGTH");
									}				
								}		
						);
				}
				fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,((CFloatingPanel)cLPPPReferences.cLayoutManager.getInputObject("measurePanel")).getListener(),
					"If you are happy with the particle paths produced click the 'measure' button to continue with the experiment."));
			} 
			
			//particles ended
			cResultSet=new CResultSet(
					vMagfield.getMagnitude(),
					dIncidentEnergy,
					0,
					0,
					0,
					dIncAngle
			);
		}
	}
	protected void sim1(){
		sim0();
	}
	
	/** Fills the lifetime formula with the measured length and gamma and makes it ready to calculate */
	private final class CLifetimeFormulaTask extends TimerTask {
		public void run() {
			double dMass = ((CFormula)cLPPPReferences.cLayoutManager.getComponent("formula1")).getAnswer();
			double dEnergy = ((Double)cLPPPReferences.cLayoutManager.getValue("energyslider")).doubleValue();
			// Gamma depends on formula1 having been calculated already, because its answer is used
			// as the mass.
			Double dGamma = new Double(dEnergy/dMass);
			fireEvent(new EEvent("length",CFormula.class.getName(),0,0, new Double(cResultSet.getL()), null));
			fireEvent(new EEvent("gamma",CFormula.class.getName(),0,0, dGamma, null));
			((CFormula)cLPPPReferences.cLayoutManager.getComponent("formula3")).setReadyToCalculate();
		}
	}
	
	/** Hides the mass formula and asks for the angle between the pion paths */
	private final class CAngleInstructionTask extends TimerTask {
		public void run() {
			cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",false);
			cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",false);
			fireEvent(new
					EEvent(this,null,0,EEvent.INSTRUCTION,cIncAngle,"Click this angle to add it to the formula"));
			cLPPPReferences.cGraphicsDisplay.addEventListener(new CAngleListener());
		}
	}
	
	/** On a click on the angle, puts the pion momenta and energies into the mass formula and shows it */
	private final class CAngleListener implements IListener {
		public void eventOccurred(EEvent cEvent) {
			if (cEvent.getSource() == cIncAngle &&
					cEvent.getType() == EEvent.MOUSE_CLICK) {
				double magSlider = ((Double)cLPPPReferences.cLayoutManager.getValue("magslider")).doubleValue();
				Double p1 = new Double(magSlider*cResultSet.getR1()*0.3);
				Double p2 = new Double(magSlider*cResultSet.getR2()*0.3);
				Double E1 = new Double(CPhysics.getEnergyFromMomMass(p1.doubleValue(),CPion.MASS/1000.0));
				Double E2 = new Double(CPhysics.getEnergyFromMomMass(p2.doubleValue(),CPion.MASS/1000.0));
				fireEvent(new EEvent("p1",CFormula.class.getName(),0,0, p1, null));
				fireEvent(new EEvent("p2",CFormula.class.getName(),0,0, p2, null));
				fireEvent(new EEvent("e1",CFormula.class.getName(),0,0, E1, null));
				fireEvent(new EEvent("e2",CFormula.class.getName(),0,0, E2, null));
				fireEvent(new EEvent("c",CFormula.class.getName(),0,0, new Double(1.0), null));
				fireEvent(new EEvent("mPi",CFormula.class.getName(),0,0, new Double(cPionNeg.getMass()/1000.0), null));			
				cLPPPReferences.cLayoutManager.setPinned("formulaPanel2",true);
				cLPPPReferences.cLayoutManager.setVisible("formulaPanel2",true);
				((CFormula)cLPPPReferences.cLayoutManager.getComponent("formula1")).setReadyToCalculate();
			}
		}
	}
	
	/** Shows both histograms and lets the user fire again */
	private final class CShowHistogramsTask extends TimerTask {
		public void run() {
			cLPPPReferences.cLayoutManager.setPinned("histPanel1",true);
			cLPPPReferences.cLayoutManager.setVisible("histPanel1",true);
			cLPPPReferences.cLayoutManager.setPinned("histPanel",true);
			cLPPPReferences.cLayoutManager.setVisible("histPanel",true);	
			cLPPPReferences.cLayoutManager.getInputObject("fire").setEnabled(true);
		}
	}
}
