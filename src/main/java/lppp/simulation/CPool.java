/*
 * Runs a two-ball scattering demonstration. A blue ball or point travels along +x toward a red one
 * resting at the origin, and each mode method sets up the objects. Each sim method then advances
 * one time step until the run ends, when it draws the scattering angles and fires instruction
 * events. In sim2 the run ends with the masses being compared into an answer that the check button
 * tests. In sim3 it ends with a click sequence that feeds the angles and the red marker into a
 * formula. The mode methods have to run before their matching sim method, because they fill
 * particleList and the display.
 */
package lppp.simulation;

import java.awt.Color;
import java.util.Iterator;
import java.util.TimerTask;

import lppp.display.CPoolDisplay;
import lppp.display.formula.base.CFormula;
import lppp.display.formula.components.CVariable;
import lppp.layout.base.CGradButton;
import lppp.layout.components.CInputObject;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.objects.CAngle;
import lppp.simulation.objects.CBall;
import lppp.simulation.objects.CNotch;
import lppp.simulation.objects.CParticle;
import lppp.simulation.objects.CPath;
import lppp.simulation.objects.CPointParticle;
import lppp.simulation.objects.CVectorComponent;
import lppp.simulation.objects.CVectorGraphic;
import lppp.simulation.utils.CFormattedNumber;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CPhysics;
import lppp.simulation.utils.CVector;

//simulation class, inherits from CSim and handles the answer check button

public class CPool extends CSim 
{
	
	/**
	 * Set true by the formula listener when the blue angle, red angle or red marker is clicked.
	 * sequenceFormula reads them to choose the next prompt.
	 */
	boolean bBlueAngleAdded,bRedAngleAdded,
	bMassAddded;
	
	/**
	 * Shared formatters reused for every instruction message, including the ones built inside
	 * timer tasks.
	 */
	CFormattedNumber fnAngle=new CFormattedNumber(0,"°"),
	fnMass=new CFormattedNumber(0,"kg");
	
	/**
	 * Guards listener registration in sequenceFormula so that it happens once per run. resetSim
	 * and mode3 set it back to true.
	 */
	private boolean bSeqeunceFirstTime=true;
	private IListener cFormulaListener; //takes the clicks on the formula items of the current run
	
	/**
	 * Momentum-to-length scale worked out in sim1. All three momentum arrows share it, so their
	 * lengths can be compared.
	 */
	private double dScale;
	
	private CPoolDisplay cPoolDisplay;
	
	//balls and paths
	CBall cRedBall;
	/**
	 * cCM is built in every mode, but only sim1 moves it, to the system centre of mass at the
	 * collision.
	 */
	private CBall cBlueBall,cCM;
	private CPath cRedPath,cBluePath;
	private CPointParticle cRedPoint,cBluePoint;
	
	//vectors for the momentum and velocities 
	private CVectorGraphic cTotalMomentum;
	/**
	 * Built fresh at the end of each sim1 run.
	 */
	private CVectorComponent cBlueComponent,cRedComponent;
	//angles scattered
	CAngle cRedAngle,cBlueAngle;
	
	/**
	 * Notches exist only in mode three, where they replace the point particles once those are
	 * detected.
	 */
	CNotch cRedNotch;
	private CNotch cBlueNotch;
	
	//mass limits on blue ball
	private int iMinMass,iMaxMass;
	
	/**
	 * Assigned only by sim2, as "redball", "blueball" or "none". It stays null until a mode-two
	 * run has finished.
	 */
	private String massCondition;
	
	/**
	 * Blue ball position recorded at the collision step. It becomes the vertex of the blue angle
	 * θ.
	 */
	private CVector vDetectedPos; //detection point of particles
	
	/**
	 * The branch taken here fixes which objects exist. In mode three the balls are never created,
	 * so setupBalls and sim0 to sim2 cannot be used. In the other modes the notches and point
	 * particles stay null.
	 */
	public CPool(CLPPPReferences cLPPPReferences)//basic constructor
	{
		super(cLPPPReferences); //calling constructor of class above
		cPoolDisplay=(CPoolDisplay)cLPPPReferences.cGraphicsDisplay; //this pool display
		
		// These bounds feed getMovBallMass: the light choice uses 1 to 2 and the heavy choice uses
		// 4 to 5.
		iMinMass=1;
		iMaxMass=5;
		double dRadius=0.15;
		if(cLPPPReferences.iMode!=MODE_THREE)//setup if not point particle mode
		{
			cRedBall=new CBall("redball",new CVector(),new CVector(),0,dRadius,Color.red);
			cBlueBall=new CBall("blueball",new CVector(),new CVector(),0,dRadius,Color.blue);
			
			
			
			cBluePath=new CPath("bluepath",cBlueBall,1);
			cRedPath=new CPath("redpath",cRedBall,1);
			
			// Each body gets its own path registered, so its trail is recorded as it moves.
			cRedBall.registerPath(cRedPath);
			cBlueBall.registerPath(cBluePath);
			
			cRedAngle=new CAngle("phi");
			cBlueAngle=new CAngle("theta");
			
		}else{
			//mode3
			cRedPoint=new CPointParticle("redball",new CVector(),new CVector(),0,Color.red);
			cBluePoint=new CPointParticle("blueball",new CVector(),new CVector(),0,Color.blue);
			
			cBluePath=new CPath("bluepath",cBluePoint,1);
			cRedPath=new CPath("redpath",cRedPoint,1);
			
			cRedNotch=new CNotch(cRedPoint,getDetectorRadius());
			cBlueNotch=new CNotch(cBluePoint,getDetectorRadius());
			
			cRedPoint.registerPath(cRedPath);
			cBluePoint.registerPath(cBluePath);
			
			cRedAngle=new CAngle("phi");
			cBlueAngle=new CAngle("theta");
			
			
		}
		// Created once and reused across runs; equiv overwrites it in place.
		vDetectedPos=new CVector(); //other ball detected point (of x axis)
		cCM=new CBall("cmball",new CVector(),new CVector(),0,0.01,Color.black); //centre of mass
		
		cPoolDisplay.paintFrame(); //paint frame
	}
	
	/**
	 * The superclass handles the event first. Then a click on the "check" gradient button compares
	 * the "boptions" selection with massCondition by exact string equality.
	 */
	public void eventOccurred(EEvent eEvent)
	{
		super.eventOccurred(eEvent);
		if(eEvent.getType()==EEvent.MOUSE_CLICK)
		{
			//check button compares the selected answer with the mass condition
			if(eEvent.getSourceClass()==CGradButton.class&&"check".equals(eEvent.getName()))
			{
				String actualMassCondition=getMassCondition();
				String userMassCondition=(String)cLPPPReferences.cLayoutManager.getValue("boptions");
				System.out.println(actualMassCondition+","+userMassCondition);
				if(userMassCondition.equals(actualMassCondition))
				{
					cLPPPReferences.cLayoutManager.message("Correct");
				}else{
					cLPPPReferences.cLayoutManager.message("Incorrect");
				}
			}
		}
	}
	
	public void init()
	{
		
	}
	
	/**
	 * The formula flags and the first-time guard are cleared before the superclass reset, so the
	 * next sequenceFormula call registers a fresh listener.
	 */
	protected void resetSim(){
		bBlueAngleAdded=false;
		bRedAngleAdded=false;
		bMassAddded=false;
		bSeqeunceFirstTime=true;
		super.resetSim();
	}
	
	/**
	 * The blue ball's instruction fires at once and the red ball's follows 3000 ms later. The
	 * timer task cancels itself after firing once.
	 */
	protected void mode0()
	{
		lStartDelay=6000;
		lLoopDelay=6000;
		setupBalls();
		cLPPPReferences.cGraphicsDisplay.paintFrame();
		
		
		//event-tooltip
		fnMass.setNumber(cBlueBall.getMass());
		fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cBlueBall,
				"A blue pool ball of mass "+fnMass.getFormattedNumber()));
		timer.schedule(new TimerTask(){
			public void run(){
				fnMass.setNumber(cRedBall.getMass());
				fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cRedBall,
				"A red pool ball of mass "+fnMass.getFormattedNumber()));
				cancel();
			}
			
		},3000);
		
	}
	
	protected void mode1()
	{
		setupBalls();
	}

	/**
	 * The blue ball's tooltip is limited to TYPEONLY_TIPINFO for this mode's question.
	 */
	protected void mode2()
	{
		setupBalls();
		cBlueBall.setTooltipInfo(CParticle.TYPEONLY_TIPINFO);
	}
	
	/**
	 * The formula flags are reset here as in resetSim, because this mode drives sequenceFormula.
	 */
	protected void mode3()
	{
		bBlueAngleAdded=false;
		bRedAngleAdded=false;
		bMassAddded=false;
		bSeqeunceFirstTime=true;
		
		//same as for setup balls
		dtFactor=100;
		// A dtFactor of 100 gives dt = 0.01 per step.
		dt=1/dtFactor;
		accelFactor=3;
		
		// The red target mass is fixed at 3, so getMovBallMass yields a lighter, equal or heavier
		// blue particle.
		double dFixBallMass=3; double dMovBallMass=getMovBallMass(dFixBallMass);
		double dRadius=0.0005;
		double dImpactParam=getImpactParam(dRadius); double dVel=CMaths.randRange(20,60);
		
		//set ball1 as point particle
		cRedPoint.setMass(dFixBallMass);
		cRedPoint.setPosition((new CVector()));
		cRedPoint.setVelocity((new CVector()));
		
		//ball 2
		cBluePoint.setPosition(new CVector(-2.5,dImpactParam,0));
		cBluePoint.setVelocity(new CVector(dVel,0,0));
		cBluePoint.setMass(dMovBallMass);
		cBluePoint.setPosition(new CVector(-2.5,dImpactParam,0));
		cBluePoint.setVelocity(new CVector(dVel,0,0));
		
		cBluePoint.setTooltipInfo(CParticle.TYPEONLY_TIPINFO);
		
		cPoolDisplay.addGraphicsComponent(cBluePoint);
		cPoolDisplay.addGraphicsComponent(cRedPoint);
		
		cPoolDisplay.addGraphicsComponent(cBluePath);
		cPoolDisplay.addGraphicsComponent(cRedPath);
		
		cPoolDisplay.addGraphicsComponent(cRedAngle,CPoolDisplay.HOTSPOT);
		cPoolDisplay.addGraphicsComponent(cBlueAngle,CPoolDisplay.HOTSPOT);
		
		cRedAngle.setVisible(false);
		cBlueAngle.setVisible(false);
		
		// Blue is added first, so the loop in sim3 visits blue before red.
		particleList.add(cBluePoint);
		particleList.add(cRedPoint);
		
		//clear hotspot links between formula variables and graphics
		CVariable.getComponent("theta").setHotSpotTracker(null);
		CVariable.getComponent("phi").setHotSpotTracker(null);
		CVariable.getComponent("redball").setHotSpotTracker(null);
		
		cRedAngle.setHotSpotTracker(null);
		cBlueAngle.setHotSpotTracker(null);
		cRedNotch.setHotSpotTracker(null);
		
	}
	
	
	/**
	 * The first call registers a listener that records clicks on the two angles and the red notch.
	 * Every call then prompts for the first item still missing, in the fixed order red angle, blue
	 * angle, red marker. Clicks in a different order still set their flags, and the next prompt
	 * skips items already added.
	 */
	public void sequenceFormula()
	{
		if(bSeqeunceFirstTime){
			// Removing the previous listener before adding a new one stops an unfinished earlier
			// sequence from updating the flags twice.
			cLPPPReferences.cGraphicsDisplay.removeEventListener(cFormulaListener); //one left by a run restarted before the formula was complete
			cLPPPReferences.cGraphicsDisplay.addEventListener(cFormulaListener=new IListener()
			{
				TimerTask task;
				// Shows the formula panel and clears the instructions. It then schedules a task
				// 1500 ms later that calls sequenceFormula for the next prompt and hides the
				// panel.
				private void addToFormula()
				{
					cLPPPReferences.cLayoutManager.setVisible("forumulaPanel",true);
					fireEvent(new EEvent(this,null,0,EEvent.CLEAR_INSTRUCTIONS,null,null));
					// A pending hide task is cancelled, so quick successive clicks keep the panel
					// open until 1500 ms after the last one.
					if(task!=null){ //postpone hiding the formula panel if another is added.
						task.cancel();
					}
					timer.schedule(task=new TimerTask(){
						public void run(){
							sequenceFormula();
							cLPPPReferences.cLayoutManager.setVisible("forumulaPanel",false);
						}
					},1500);
				
				}
				
				public void eventOccurred(EEvent e)
				{
					if(e.getSource()==cBlueAngle&&e.getType()==EEvent.MOUSE_CLICK)
					{
						bBlueAngleAdded=true;
						addToFormula();
					}
					if(e.getSource()==cRedAngle&&e.getType()==EEvent.MOUSE_CLICK)
					{
						bRedAngleAdded=true;
						addToFormula();
					}
					if(e.getSource()==cRedNotch&&e.getType()==EEvent.MOUSE_CLICK)
					{
						bMassAddded=true;
						addToFormula();
					}
					// Once all three items are in, the formula is marked ready and the user is
					// told to calculate. The listener then removes itself, so later clicks no
					// longer change the flags.
					if(bRedAngleAdded&&bBlueAngleAdded&&bMassAddded)
					{
						CFormula cFormula=
							(CFormula)((CInputObject)cLPPPReferences.cLayoutManager.getInputObject("poolForumula")).getComponent();
						cFormula.setReadyToCalculate();
						fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cLPPPReferences.cLayoutManager.getInputObject("poolForumula"),"Now click CALCULATE to find the blue ball mass (m1)"));
						cLPPPReferences.cGraphicsDisplay.removeEventListener(this);
					}
				}
			});
			
			bSeqeunceFirstTime=false;
		}
				//selection sequence
				if(!bRedAngleAdded)
				{
					fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cRedAngle,"Click on the RED angle ϕ to add it to the formula"));
					return;
				}
				if(!bBlueAngleAdded)
				{
					fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cBlueAngle,"Click the BLUE angle θ to add it to the formula"));
					return;
				}
				if(!bMassAddded)
				{
					fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cRedNotch,"Now click the RED marker to add the mass of the target ball (m2)"));
					return;
				}
		
	}
	
	/**
	 * Draws a magnitude between half the radius and 1.2 times the radius, then applies a random
	 * sign. With radius 0.15 this gives 0.075 to 0.18. That is below the two-radius centre
	 * distance of 0.3 needed for contact, so the balls meet off-centre and both scatter.
	 */
	private double getImpactParam(double dRadius)
	{
		double dImpactParam;
		do{
			dImpactParam=CMaths.randRange(dRadius/2,dRadius*1.2);
		}while (dImpactParam>dRadius*1.5);
		dImpactParam*=CMaths.randSign();
		return dImpactParam;
	}
	
	public String getMassCondition()
	{
		return massCondition;
	}
	
	
	/**
	 * Rounds randRange(1,3) to a choice of 1, 2 or 3. For example, 1.4 rounds to 1, giving a light
	 * mass of iMinMass to 2. A choice of 2 copies the fixed mass, and 3 gives 4 to iMaxMass. Any
	 * other value falls back to the equal case.
	 */
	private double getMovBallMass(double dFixBallMass)
	{
		//pick relative movable ball mass
		double dMovBallMass;
		int rn=(int)Math.round(CMaths.randRange(1,3));//pick random choice....
		switch(rn){
		case 1:dMovBallMass=CMaths.randRange(iMinMass,2);break; //small
		case 2:dMovBallMass=dFixBallMass;break;//equal
		case 3:dMovBallMass=CMaths.randRange(4,iMaxMass);break;//heavy
		default:dMovBallMass=dFixBallMass;
		}
		return dMovBallMass;
	}
	
	/**
	 * Shared setup for modes zero to two. It places the red ball at rest at the origin and the
	 * blue ball at x = -2.5 with a signed impact offset and a speed of 20 to 40. It then registers
	 * both balls, both paths and the hidden angles with the display and with particleList.
	 */
	private void setupBalls()
	{
			
		dtFactor=100;
		dt=1/dtFactor;
		accelFactor=2;
		
		double dFixBallMass=3; double dMovBallMass=getMovBallMass(dFixBallMass);
		
		
		
		double dImpactParam=getImpactParam(cRedBall.getRadius()); double dVel=CMaths.randRange(20,40);
		
		//ball1
		cRedBall.setMass(dFixBallMass);
		cRedBall.setPosition((new CVector()));
		cRedBall.setVelocity((new CVector()));
		
		//display ball2
		cBlueBall.setMass(dMovBallMass);
		cBlueBall.setPosition(new CVector(-2.5,dImpactParam,0));
		cBlueBall.setVelocity(new CVector(dVel,0,0));
		
		//add to display
		cPoolDisplay.addGraphicsComponent(cBlueBall,CPoolDisplay.HOTSPOT);
		cPoolDisplay.addGraphicsComponent(cRedBall,CPoolDisplay.HOTSPOT);
		
		cPoolDisplay.addGraphicsComponent(cBluePath);
		cPoolDisplay.addGraphicsComponent(cRedPath);
		
		cPoolDisplay.addGraphicsComponent(cRedAngle,CPoolDisplay.HOTSPOT);
		cPoolDisplay.addGraphicsComponent(cBlueAngle,CPoolDisplay.HOTSPOT);
		
		cRedAngle.setVisible(false);
		cBlueAngle.setVisible(false);
		
		particleList.add(cBlueBall);
		particleList.add(cRedBall);
				
	}
	
	protected void sim0()
	{
		// collide is tested on every step. Whenever it reports a hit, the blue position is stored
		// as the apex for θ.
		if(CPhysics.collide(cBlueBall,cRedBall, dt)) //balls collided
		{
			//remember where the collision happened
			vDetectedPos.equiv(cBlueBall.getPosition());
		}


		// While checkBoundPos(3) holds, both balls advance by dt. Once it fails, the run ends a
		// single time because stopAnimation is called there.
		if(checkBoundPos(3))
		{
			cBlueBall.updateParticle(dt);
			cRedBall.updateParticle(dt);
		}else{
			// Both angles are measured against the +x axis. ϕ is drawn from the origin, where red
			// started, and θ from the collision point. The arc radius is a third of each ball's
			// distance from the origin.
			cRedAngle.init(new CVector(),new CVector(1,0,0),cRedBall.getVelocity(),cRedBall.getPosition().getMagnitude()/3,cRedBall.getThisPartCol(),"ϕ");
			cBlueAngle.init(vDetectedPos,new CVector(1,0,0),cBlueBall.getVelocity(),cBlueBall.getPosition().getMagnitude()/3,cBlueBall.getThisPartCol(),"θ");
			cRedAngle.setVisible(true);
			cBlueAngle.setVisible(true);
			
			
			stopAnimation();
			fnMass.setNumber(cBlueBall.getMass());
			fnAngle.setNumber(cBlueAngle.getDegAngle());
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cBlueBall,"The blue pool ball of mass "+
					fnMass.getFormattedNumber()+ " after being scattered by an angle of "+fnAngle.getFormattedNumber()));
			// The red ball's message follows the blue ball's by 3000 ms. fnMass and fnAngle are
			// reset inside the task, because the blue message has already used them.
			timer.schedule(new TimerTask(){
				public void run(){
					fnMass.setNumber(cRedBall.getMass());
					fnAngle.setNumber(cRedAngle.getDegAngle());
					fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cRedBall,"The red pool ball of mass "+
							fnMass.getFormattedNumber()+ " after being scattered by an angle of "+fnAngle.getFormattedNumber()));
					cancel();
				}
				
			},3000);
			
		}	
	}
	
	
	
	protected void sim1(){
			if(CPhysics.collide(cBlueBall,cRedBall, dt)) //balls collided
		{
			//remember where the collision happened
			vDetectedPos.equiv(cBlueBall.getPosition());
			// The centre of mass is worked out from particleList at the collision step and anchors
			// the total-momentum arrow.
			cCM.setPosition(CPhysics.getCM(particleList.toArray()));
		}
		
		if(checkBoundPos(3))
		{
			cBlueBall.updateParticle(dt);
			cRedBall.updateParticle(dt);
		}else{
			cRedAngle.init(new CVector(),new CVector(1,0,0),cRedBall.getVelocity(),cRedBall.getPosition().getMagnitude()/3,cRedBall.getThisPartCol(),"ϕ");
			cBlueAngle.init(vDetectedPos,new CVector(1,0,0),cBlueBall.getVelocity(),cBlueBall.getPosition().getMagnitude()/3,cBlueBall.getThisPartCol(),"θ");
			cRedAngle.setVisible(true);
			cBlueAngle.setVisible(true);
			
			//added momentum vectors....
			
			CVector vRedComPos;CVector vBlueComPos;
			
			// The ball with the larger momentum sets dScale. For example, red at (2,1) has a
			// distance of about 2.236 from the origin, half of that is 1.118, and with |p| = 6 the
			// scale is dScale ≈ 0.186. The other ball's arrow base is set back from its position,
			// against its momentum, by |p| × dScale.
			if(cRedBall.getMomentum().getMagnitude()>cBlueBall.getMomentum().getMagnitude()){
				vRedComPos=cRedBall.getPosition().scalarFactor(.5);
				dScale=vRedComPos.getMagnitude()/cRedBall.getMomentum().getMagnitude();
				CVector vAdj=cBlueBall.getMomentum().getDirection().scalarFactor(-1).scalarFactor(cBlueBall.getMomentum().getMagnitude()*dScale);
				vBlueComPos=cBlueBall.getPosition().add(vAdj);
			}else{
				// In this branch the blue arrow base is the midpoint between the blue position and
				// the ball's own detected position. The red base is then offset by the shared
				// scale.
				vBlueComPos=cBlueBall.getPosition().add(cBlueBall.getVDetectedPos()).scalarFactor(.5);
				dScale=vBlueComPos.getMagnitude()/cBlueBall.getMomentum().getMagnitude();
				CVector vAdj=cRedBall.getMomentum().getDirection().scalarFactor(-1).scalarFactor(cRedBall.getMomentum().getMagnitude()*dScale);
				vRedComPos=cRedBall.getPosition().add(vAdj);
			}
			
			cBlueComponent=new CVectorComponent("Blue ball momentum",cBlueBall.getMomentum(),vBlueComPos,dScale,cBlueBall.getThisPartCol(),"kgms⁻¹",0);
			cRedComponent=new CVectorComponent("Red ball momentum",cRedBall.getMomentum(),vRedComPos,dScale,cRedBall.getThisPartCol(),"kgms⁻¹",0);
			// Only the x component of the total momentum is drawn, starting at the centre of mass.
			cTotalMomentum=new CVectorGraphic("Total momentum ",CPhysics.getTotalMomentum(particleList.toArray()).getXComponent(),cCM.getPosition(),true,dScale,"kgms⁻¹",0);
			
			cPoolDisplay.addGraphicsComponent(cTotalMomentum,CPoolDisplay.HOTSPOT);
			cPoolDisplay.addGraphicsComponent(cBlueComponent,CPoolDisplay.HOTSPOT);
			cPoolDisplay.addGraphicsComponent(cRedComponent,CPoolDisplay.HOTSPOT);
			
			stopAnimation();
			//add tooltip
			
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cTotalMomentum,"Final momentum of system is equal to sum of momenta of red and blue balls"));
			
		}
	}
	
	
	protected void sim2(){
		if(CPhysics.collide(cBlueBall,cRedBall, dt))
		{
			vDetectedPos.equiv(cBlueBall.getPosition());
		}
		
		if(checkBoundPos(3))
		{
			cBlueBall.updateParticle(dt);
			cRedBall.updateParticle(dt);
			
		}else{
			//calculate angles
			cRedAngle.init(new CVector(),new CVector(1,0,0),cRedBall.getVelocity(),cRedBall.getPosition().getMagnitude()/3,cRedBall.getThisPartCol(),"ϕ");
			cBlueAngle.init(vDetectedPos,new CVector(1,0,0),cBlueBall.getVelocity(),cBlueBall.getPosition().getMagnitude()/3,cBlueBall.getThisPartCol(),"θ");
			cRedAngle.setVisible(true);
			cBlueAngle.setVisible(true);
			cBlueBall.setTooltipText("Blue Ball (m1)");
			cRedBall.setTooltipText("Red Ball (m2)");
			stopAnimation();
			//create event for multiple choice question
			fireEvent(new EEvent(this,null,0,EEvent.INSTRUCTION,cLPPPReferences.cLayoutManager.getInputObject("none"),"Look at the scattering angles and select your answer"));
			//set question condition
			if(cRedBall.getMass()>cBlueBall.getMass())
			{
				massCondition="redball";
			}else if(cRedBall.getMass()<cBlueBall.getMass()){
				massCondition="blueball";
			}else{
				massCondition="none";
			}
		}
	}
	
	protected void sim3()
	{
		CParticle cPart;
		if(CPhysics.collide(cBluePoint,cRedPoint,dt))
		{
		}
		// Each step advances every particle still in the list. A particle that detectParticle
		// reports is moved once more and then replaced by its notch.
		if(particleList.size()>0)
		{
			for(Iterator i=particleList.iterator();i.hasNext();)
			{
				cPart=(CParticle)i.next();
				if(detectParticle(cPart,dt))
				{
					//particle is detected....
					cPart.updateParticle(dt);
					// A name of "redball" marks the target particle. Only its notch is given the
					// formula class as its click target, since its mass goes into the formula.
					if(cPart.getName().matches("redball"))
					{
						//put in red notch
						cPoolDisplay.addGraphicsComponent(cRedNotch,CPoolDisplay.HOTSPOT);
						cPoolDisplay.removeGraphicsComponent(cPart);
						// Removal goes through the iterator, so the list can shrink during the
						// loop without invalidating it.
						i.remove();
						cRedNotch.setTarget(CFormula.class.getName());
					}else{
						cPoolDisplay.addGraphicsComponent(cBlueNotch,CPoolDisplay.HOTSPOT);
						cPoolDisplay.removeGraphicsComponent(cPart);
						i.remove();
					}
				}else{
					cPart.updateParticle(dt);
				}
			}
		}else{
			//show angles!
			cRedAngle.init(new CVector(),new CVector(1,0,0),cRedPoint.getVelocity(),cRedPoint.getPosition().getMagnitude()/3,cRedPoint.getThisPartCol(),"ϕ");
			cBlueAngle.init(new CVector(),new CVector(1,0,0),cBluePoint.getVelocity(),cBluePoint.getPosition().getMagnitude()/3,cBluePoint.getThisPartCol(),"θ");
			cRedAngle.setTarget(CFormula.class.getName());
			cBlueAngle.setTarget(CFormula.class.getName());
			cRedAngle.setVisible(true);
			cBlueAngle.setVisible(true);
			
			//update variable hotspots (variable components linked to the angles and marker)
			CVariable.getComponent("theta").setHotSpotTracker(cBlueAngle);
			CVariable.getComponent("phi").setHotSpotTracker(cRedAngle);
			CVariable.getComponent("redball").setHotSpotTracker(cRedNotch);
			
			cRedAngle.setHotSpotTracker(CVariable.getComponent("phi"));
			cBlueAngle.setHotSpotTracker(CVariable.getComponent("theta"));
			cRedNotch.setHotSpotTracker(CVariable.getComponent("redball"));
			
			
			stopAnimation();
			// Starts the click sequence. The first call registers the listener and prompts for the
			// red angle.
			sequenceFormula();
		}
		
	}
	
	
}
