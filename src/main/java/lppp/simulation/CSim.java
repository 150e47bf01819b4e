package lppp.simulation;

import java.awt.geom.Ellipse2D;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.event.EventListenerList;

import lppp.display.formula.base.ISymbols;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.ILPPPConstants;
import lppp.main.IListener;
import lppp.simulation.objects.CParticle;
import lppp.simulation.utils.CVector;
import lppp.simulation.utils.IPhysicalConstants;

/**
 * Simulation Animator
 */
public abstract class CSim implements Runnable, ISymbols, ILPPPConstants, IPhysicalConstants, IListener {
	
	// simulation thread
	private Thread thread;  
	
	// simulation timer
	protected final Timer timer = new Timer();
	
	// thread working variable
	private volatile boolean running = false; 
	// looping mode
	protected boolean bLooping = false;
	
	// acceleration factor
	protected int accelFactor = 1;
	
	// Frame rate constants. Aim for 24 FPS.
	private static final long REQ_FPS = 24;
	/**
	 * Integer division gives 41 ms per frame, so the target is about 24.4 frames per second rather
	 * than exactly 24.
	 */
	private static final long REQ_MS_PER_FRAME = 1000 / REQ_FPS;
	
	// time between displaying messages
	public static long MESSAGE_DELAY = 2500;

	// The detector is defined as a circle on the screen.
	protected Ellipse2D ellipseDetector;

	// general experimental variables
	protected double dt;
	protected double dtFactor;
	
	// starts the simulation thread
	public void start() 
	{  
		// Every start creates a new thread. The thread field is cleared again only when run()
		// leaves its loop.
		thread = new Thread(this);
		// make it lower priority than the GUI thread
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}	  
	
	// runs the simulation steps and paints once per frame until stopped
	public void run() 
	{
		// Remember the starting time
		long startTime;
		// Remember the time the frame should end.
		long endOfFrameTime;
		// The flag is raised here, on the simulation thread itself. stopAnimation lowers it, which
		// ends this loop and skips any accelerated steps still left in the frame.
		running = true;
		while (running)
		{
			// Each pass is one painted frame with a budget of REQ_MS_PER_FRAME, 41 ms.
			startTime = System.currentTimeMillis();
			endOfFrameTime = startTime + REQ_MS_PER_FRAME;

			// simulation calculations for this frame
			for(int i = 0;i < accelFactor;i++)
				if (running)
					theSim();
			
			// Painting happens once per frame whatever accelFactor is. With accelFactor 3, three
			// simulation steps are shown per frame.
			cLPPPReferences.cGraphicsDisplay.paintFrame();
			
			// adjust endOfFrameTime, to cope with an unsynchronous system regarding paint vs update.
			endOfFrameTime -= (System.currentTimeMillis() - startTime);

			// Wait for the frame to end.
			waitForFrameEnd(endOfFrameTime);
		}
		// Cleared only once the loop has ended after running went false.
		thread = null;
	}
	
	/**
	 * Spins with short sleeps until the wall-clock deadline. If the deadline has already passed,
	 * it returns after a single yield.
	 */
	public void waitForFrameEnd(long endOfFrameTime) 
	{
		// Snatch a bit of spare frame time.
		Thread.yield();
		// Re-checked after every sleep, so the wait ends within roughly one millisecond of the
		// deadline.
		while (System.currentTimeMillis() < endOfFrameTime) 
		{
			// Don't be evil and sleep all the time if the frame rate is all right.
			// If we are behind, we will not do this and use up processor time
			// entirely, resulting in slower cleanup threads and other high priority
			// system threads taking longer to run, stopping further falling behind.
			// First share the CPU nicely, for sharing the system is good, and
			// will not contribute to the fall-behind problem. If that was not enough
			// keep at it, recursively.
			Thread.yield();
			try
			{
				// An interrupt is swallowed here, and the loop carries on until the deadline.
				Thread.sleep(1);  // milliseconds
			}
			catch (Exception e) {} 
		}
	}
	
	// pion detector radius
	protected double dDetectorRadius = 3;
	
	// experiment specifier
	protected int intExperiment = 0;
	    
	// moving particles
	protected ArrayList particleList; 
	
	protected CLPPPReferences cLPPPReferences;
	
	// time before simulation starts after start button is pressed
	protected long lStartDelay = 1000;
	// time before simulation loops after it stops
	protected long lLoopDelay = 2500;
	
	/**
	 * The references object supplies the display and the current mode. It must carry a display
	 * before any start, reset or paint.
	 */
	public CSim(CLPPPReferences cLPPPReferences)
	{
		super();
		this.cLPPPReferences = cLPPPReferences;
		
		// moving particles
		particleList = new ArrayList(2);
		// set initial position and size (adjusted when experiment starts)
		ellipseDetector = new Ellipse2D.Double(0,0,6,6);
	}
	
	/**
	 * Handles CSim specific events
	 */
	public void eventOccurred(EEvent eEvent)
	{
		// start button
		if(eEvent.getSourceClass() == lppp.layout.base.CGradButton.class)
		{
			// String.matches takes a regular expression. "fire" has no metacharacters, so only the
			// exact name "fire" matches.
			if(eEvent.getName().matches("fire"))
				// start the simulation (non-looping)
				startSim(false);
			if(eEvent.getName().matches("reset"))
				resetSim();
		}
	}
	
	/**
	 * Initialise simulation
	 */
	public abstract void init();

	/**
	 * Mode 0 setup
	 */
	protected abstract void mode0();
	
	/**
	 * Mode 1 setup
	 */
	protected void mode1() {}
	
	/**
	 * Mode 2 setup
	 */
	protected void mode2() {}
	
	/**
	 * Mode 3 setup
	 */
	protected void mode3() {}
	
	/**
	 * Mode 4 setup
	 */
	protected void mode4() {}
	
	/**
	 * Simulation for mode 0
	 */
	protected void sim0()
	{}
	
	/**
	 * Simulation for mode 1
	 */
	protected void sim1()
	{}
	
	/**
	 * Simulation for mode 2
	 */
	protected void sim2()
	{}
	
	/**
	 * Simulation for mode 3
	 */
	protected void sim3()
	{}
	
	/**
	 * Simulation for mode 4
	 */
	protected void sim4()
	{}
	
	/**
	 * Start the simulation
	 */
	public void startSim(boolean bLoop)
	{
		// Must be set before anything can call stopAnimation, which reads it to decide whether to
		// restart.
		bLooping = bLoop;
		
		// Emptied before init() so that the mode setup fills a fresh list.
		particleList.clear();

		// initialise simulation
		init();
		
		// The display is prepared before the mode setup adds its objects.
		cLPPPReferences.cGraphicsDisplay.setupSimStart();

		// use selected mode
		switch(cLPPPReferences.iMode)
		{
			// Any unknown mode falls back to mode 0, the same mapping theSim uses.
			case MODE_ZERO: 
				mode0();
				break;
			case MODE_ONE: 
				mode1();
				break;
			case MODE_TWO: 
				mode2();
				break;
			case MODE_THREE: 
				mode3();
				break;
			case MODE_FOUR: 
				mode4();
				break;
			default: 
				mode0();
		}

		// Paints the initial layout once, so it shows during the lStartDelay wait.
		cLPPPReferences.cGraphicsDisplay.paintFrame();
			
		// start loop after specified delay
		timer.schedule(new TimerTask() 
		{
			public void run() 
			{
				// Runs on the Timer thread lStartDelay ms (1000 by default) after the start
				// request.
				cLPPPReferences.cGraphicsDisplay.setRunning(true);
				// notify listeners that the simulation is starting
				fireEvent(new EEvent(this, null, EEvent.SIM_START, EEvent.CLEAR_INSTRUCTIONS, null, null));
				
				// Starts a new simulation thread for each run.
				start();
				// prevents timer repeating
				cancel();
			}
		}, lStartDelay); 
	}
	
	/**
	 * Reset simulation to initial state and alter states of buttons as applicable on
	 * stop.
	 */
	protected void resetSim()
	{
		// don't restart after reset
		bLooping = false;
		// stop simulation
		stopAnimation();
		// clear simulation objects list
		particleList.clear();
		// clear all display objects and tooltips
		fireEvent(new EEvent(this, null, 0, EEvent.CLEAR_INSTRUCTIONS, null, null));
		// buttons update
		fireEvent(new EEvent(this, null, EEvent.SIM_END, 0, null, null));
		// update draw
		cLPPPReferences.cGraphicsDisplay.paintFrame();
	}
	
	/**
	 * Stops the animation thread, and restarts sim in "loopDelay" milliseconds if
	 * looping is true.
	 *
	 */
	protected void stopAnimation()
	{
		// disable thread loop
		running = false;
		// Paints the final state before setupSimEnd alters the display.
		cLPPPReferences.cGraphicsDisplay.paintFrame();
		cLPPPReferences.cGraphicsDisplay.setupSimEnd();
		
		// restart sim after delay
		if(bLooping)
			timer.schedule(new TimerTask() 
			{
				public void run() 
				{
					// Runs on the Timer thread. It passes true, so looping repeats until resetSim
					// clears bLooping.
					startSim(true);
					// prevents timer repeating
					cancel();
				}
			}, lLoopDelay); 
		
		// buttons update
			fireEvent(new EEvent(this, null, EEvent.SIM_END, 0, null, null));
	}
	
	/**
	 * Dispatches one step by mode. Unknown modes use sim0, matching startSim.
	 */
	protected void theSim()
	{
		switch(cLPPPReferences.iMode){
		case MODE_ZERO: 
			sim0();
			break;
		case MODE_ONE: 
			sim1();
			break;
		case MODE_TWO: 
			sim2();
			break;
		case MODE_THREE: 
			sim3();
			break;
		case MODE_FOUR: 
			sim4();
			break;
		default: 
			sim0();
		}
	}

	/**
	 * Returns false as soon as any particle lies farther than dBoundMax from the origin. An empty
	 * list gives true. The array copy keeps iteration independent of later list changes.
	 */
	public boolean checkBoundPos(double dBoundMax)
	{
		Object[] aryPL = particleList.toArray();
		
		for(int i = 0;i < aryPL.length;i++)
			if(((CParticle)aryPL[i]).getPosition().getMagnitude() > dBoundMax)
				return false;
		
		return true;
	}
	
	/**
	 * Return boolean decayed depends on whether particle has crossed the detector boundary.
	 */
	public boolean detectParticle(CParticle cPart, double dt)
	{
		// create a predicted ball to avoid complications with implementing t2
		CParticle cParticle = cPart.getBallParticle();
		// Only the predicted copy is advanced by dt. The real particle changes only through the
		// detected fields set below.
		cParticle.updateParticle(dt);
		
		// if the predicted particle position vector is outside the detector radius
		if(cParticle.getPosition().getMagnitude() >= dDetectorRadius)
		{
			// look for particle position crossing detector plane
			// if decayed, move particle back by finding correction vector c.
			// Find opposite angle to a in view triangle (alpha is angle of velocity vector to 
			// detector origin)
			CVector q = cParticle.getPosition().subtract(cParticle.getOldPosition());
			// The boundary is treated as a plane perpendicular to the position vector. Stepping
			// back along the motion by (|p| - R) / cos(alpha) reaches it. Example: p = (4,0), old
			// = (3,0), R = 3 gives alpha = 0, so m = (4,0) - (1,0)*1 = (3,0).
			double alpha = CVector.angle(cParticle.getPosition(),q);
			// find line parallel to particle velocity vector to correct position at intersection 
			// with detector boundary.
			CVector m = (cParticle.getPosition()).subtract
			(q.getDirection().scalarFactor((cParticle.getPosition().getMagnitude() - dDetectorRadius) / Math.cos(alpha)));
			
			// update detected parameters of ball and real particle with correct position, values.
			cPart.setVDetectedPos(m);
			// Only the real particle is marked detected, at the corrected position m.
			cPart.setBDetected(true);
			
			return true;
		}
		
		// The predicted position is still inside the detector radius.
		return false;
	}
	
	public double getDetectorRadius() 
	{
		return dDetectorRadius;
	}
	
	

	// event variables
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * Forwards event to registered listeners.
	 */
	protected void fireEvent(EEvent eEvent)
	{
		// guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// process the listeners first to last, notifying
		// those that are interested in this event
		for (int i = 0; i < listeners.length; i+=2) 
			if(listeners[i] == lppp.main.IListener.class)
				((IListener)listeners[i+1]).eventOccurred(eEvent);
	}

	/**
	 * Adds event listener to listener list.
	 */
	public void addEventListener(IListener listener)
	{
		// Listeners are stored under IListener.class. fireEvent delivers only entries with that
		// key.
		listenerList.add(lppp.main.IListener.class, listener);
	}

	/**
	 * Removes event listener from listener list.
	 */
	public void removeEventListener(IListener listener)
	{
		// The same key must be used as in addEventListener.
		listenerList.remove(lppp.main.IListener.class, listener);
	}
	
}
