/*
 * Applet entry point that builds one simulation module from the IMODULE parameter as a layout, a
 * display and a simulation object sharing one references object. It wires them as listeners of
 * each other, puts the layout in the content pane, paints the first frame and, in mode zero,
 * starts the simulation. A static field records the running applet so that a second active
 * instance stops in init.
 */
package lppp.main;

import java.awt.GridLayout;

import javax.swing.JApplet;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import lppp.display.CAnnihilationDisplay;
import lppp.display.CMagFieldDisplay;
import lppp.display.CMeanLTDisplay;
import lppp.display.CPoolDisplay;
import lppp.layout.CAnnihilationLayout;
import lppp.layout.CMagFieldLayout;
import lppp.layout.CMeanLTLayout;
import lppp.layout.CPoolLayout;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.base.CStyle;
import lppp.simulation.CAnnihilation;
import lppp.simulation.CMagfield;
import lppp.simulation.CMeanlt;
import lppp.simulation.CPool;

public class LPPP extends JApplet implements ILPPPConstants {
  private CLPPPReferences cLPPPReferences = new CLPPPReferences();
  
  /**
   * Shared by every LPPP instance in the same class loader; set in init and read by isLPPPActive.
   */
  public static JApplet jApplet = null;
  
  /**
   * Returns false when no instance has registered yet, because the null field throws a
   * NullPointerException that is caught; returns true and shows an error when the registered
   * applet is active.
   */
  public boolean isLPPPActive() {
    try{
      if (LPPP.jApplet.isActive()) {
        CLayoutSystem.errorMessage("Another instance of LPPP<br>is already running");
        return true;
      }
    } catch(NullPointerException e){
    }
    return false;
  }
  
  
  public void init(){
    UIManager.put("ToolTip.background", new ColorUIResource(CStyle.PANEL_BACKGROUND_TRANS));
    ToolTipManager.sharedInstance().setInitialDelay(200);
    if (this.isLPPPActive()) return;
    LPPP.jApplet=this;
    cLPPPReferences.jApplet = this;
        
    this.setVisible(true);
    // Integer.parseInt throws NumberFormatException if the parameter is absent or not a number.
    cLPPPReferences.iMode = Integer.parseInt(getParameter("IMODE"));
    cLPPPReferences.iModule = Integer.parseInt(getParameter("IMODULE"));
    
    // Each case creates the layout, then the display, then the simulation; every constructor
    // receives the shared references object, whose earlier fields are already set. A module number
    // outside 0 to 3 leaves them null, so the listener calls below throw NullPointerException.
    switch(cLPPPReferences.iModule){
      case MODULE_BILLIARDS:
        cLPPPReferences.cLayoutManager = new CPoolLayout(cLPPPReferences);
        cLPPPReferences.cGraphicsDisplay = new CPoolDisplay(cLPPPReferences);
        cLPPPReferences.cCurrentModule = new CPool(cLPPPReferences);
      break;
      case MODULE_ANNIHILATION:
        cLPPPReferences.cLayoutManager = new CAnnihilationLayout(cLPPPReferences);
        cLPPPReferences.cGraphicsDisplay = new CAnnihilationDisplay(cLPPPReferences);
        cLPPPReferences.cCurrentModule = new CAnnihilation(cLPPPReferences);
      break;
      case MODULE_MAGFIELD:
        cLPPPReferences.cLayoutManager = new CMagFieldLayout(cLPPPReferences);
        cLPPPReferences.cGraphicsDisplay = new CMagFieldDisplay(cLPPPReferences);
        cLPPPReferences.cCurrentModule = new CMagfield(cLPPPReferences);
      break;
      case MODULE_MEANLT:
        cLPPPReferences.cLayoutManager = new CMeanLTLayout(cLPPPReferences);
        cLPPPReferences.cGraphicsDisplay = new CMeanLTDisplay(cLPPPReferences);
        cLPPPReferences.cCurrentModule = new CMeanlt(cLPPPReferences);
      break;
    }
    // Layout events go to the module and the display, display events to the module, and module
    // events to the display and the layout.
    cLPPPReferences.cLayoutManager.addEventListener(cLPPPReferences.cCurrentModule);
    cLPPPReferences.cGraphicsDisplay.addEventListener(cLPPPReferences.cCurrentModule);
    cLPPPReferences.cLayoutManager.addEventListener(cLPPPReferences.cGraphicsDisplay);
    cLPPPReferences.cCurrentModule.addEventListener(cLPPPReferences.cGraphicsDisplay);
    cLPPPReferences.cCurrentModule.addEventListener(cLPPPReferences.cLayoutManager);
    
    getContentPane().setLayout(new GridLayout(1,1));
    getContentPane().add(cLPPPReferences.cLayoutManager);
    cLPPPReferences.cLayoutManager.setLayout();
    validate();

    cLPPPReferences.cGraphicsDisplay.paintFrame();
    cLPPPReferences.cLayoutManager.repaint();
    
    // mode 0 starts the simulation right away
    if (cLPPPReferences.iMode == MODE_ZERO){
      cLPPPReferences.cCurrentModule.startSim(true);
    }
  }
 }
