/*
 * Holds shared references to the current layout, display and simulation module, the mode and
 * module numbers, and the applet, filled in during applet init.
 */
package lppp.main;

import javax.swing.JApplet;

import lppp.display.base.CGraphicsDisplay;
import lppp.layout.base.CLayoutSystem;
import lppp.simulation.CSim;

public class CLPPPReferences {

	public CLayoutSystem cLayoutManager;
	public CGraphicsDisplay cGraphicsDisplay;
	public int iMode;
	public int iModule;
	public CSim cCurrentModule;
	public JApplet jApplet = null;
	public CLPPPReferences() {
	}


}
