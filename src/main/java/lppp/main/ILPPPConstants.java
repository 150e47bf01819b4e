package lppp.main;

/** Interface to hold constants defined by the LPPP 
 */

public interface ILPPPConstants {

	// types of different installed simulation modules
	public final static int MODULE_BILLIARDS = 0;
	/**
	 * These values must match the IMODULE applet parameter, because LPPP.init picks its layout,
	 * display and simulation by them. testLPPP also accepts 4, which has no constant here.
	 */
	public final static int MODULE_ANNIHILATION = 1;
	public final static int MODULE_MAGFIELD = 2;
	public final static int MODULE_MEANLT = 3;
	
	// modes for what the user of a module can and cannot do;
	// in MODE_ZERO the simulation starts right after initialisation
	
	public final static int MODE_ZERO = 0;
	public final static int MODE_ONE = 1;
	public final static int MODE_TWO = 2;
	public final static int MODE_THREE = 3;
	public final static int MODE_FOUR = 4;

	// types of projectiles used in the simulations
	public final static int BALL = 0;
	public final static int ELECTRON = 1;
	public final static int POSITRON = 2;
	
	// line types for markers on screen.
	public final static int SOLID = 1;
	public final static int DASHED = 2;
	
	// reference points for defining text box positions
	public final static boolean FROM = true;
	public final static boolean TO = false;
}
