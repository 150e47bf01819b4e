/*
 * Test applet that builds the same layout, display and simulation trio as LPPP from IMODE and
 * IMODULE, and also accepts module 4, which builds a Feynman diagram layout, display and
 * simulation. It prints the parsed numbers, wires the three objects as listeners of each other,
 * and starts module 4 with false regardless of mode, other modules with true only in mode zero. It
 * also keeps its own IListener list with add and remove methods.
 */
package lppp.main;

import feynman.base.CFDiagramDisplay;
import feynman.base.CFeyn;
import feynman.base.CFeynmanLayout;

import java.awt.GridLayout;

import javax.swing.JApplet;
import javax.swing.event.EventListenerList;

import lppp.display.CAnnihilationDisplay;
import lppp.display.CMagFieldDisplay;
import lppp.display.CMeanLTDisplay;
import lppp.display.CPoolDisplay;
import lppp.layout.CAnnihilationLayout;
import lppp.layout.CMagFieldLayout;
import lppp.layout.CMeanLTLayout;
import lppp.layout.CPoolLayout;
import lppp.layout.base.CLayoutSystem;
import lppp.simulation.CAnnihilation;
import lppp.simulation.CMagfield;
import lppp.simulation.CMeanlt;
import lppp.simulation.CPool;

public class testLPPP extends JApplet implements ILPPPConstants {
  private CLPPPReferences cLPPPReferences = new CLPPPReferences();
  
  /**
   * Separate from LPPP.jApplet, so the running-instance check only sees other testLPPP instances.
   */
  public static JApplet jApplet = null;
  
  /**
   * A null static field means no registered instance: the NullPointerException is caught and false
   * is returned.
   */
  public boolean isLPPPActive() {
    try{
      if (testLPPP.jApplet.isActive()) {
        CLayoutSystem.errorMessage("Another instance of LPPP<br>is already running");
        return true;
      }
    } catch(NullPointerException e){
    }
    return false;
  }
  
  
  public void init(){
    if (this.isLPPPActive()) return;
    testLPPP.jApplet=this;
    cLPPPReferences.jApplet = this;
    
    this.setVisible(true);
    cLPPPReferences.iMode = Integer.parseInt(getParameter("IMODE"));
    cLPPPReferences.iModule = Integer.parseInt(getParameter("IMODULE"));
    // Printed before the switch, so the log shows the numbers even when the module is unknown and
    // setup then fails.
    System.out.println("Mode="+cLPPPReferences.iMode+", Module="+cLPPPReferences.iModule);
    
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
      // Literal module number with no named constant in ILPPPConstants.
      case 4:
        cLPPPReferences.cLayoutManager = new CFeynmanLayout(cLPPPReferences);
        cLPPPReferences.cGraphicsDisplay = new CFDiagramDisplay(cLPPPReferences);
        cLPPPReferences.cCurrentModule = new CFeyn(cLPPPReferences);
      break;
    }
    // Same wiring as in LPPP, registered in a different order: layout to module and display,
    // display to module, module to display and layout.
    cLPPPReferences.cLayoutManager.addEventListener(cLPPPReferences.cCurrentModule);
    cLPPPReferences.cLayoutManager.addEventListener(cLPPPReferences.cGraphicsDisplay);
    cLPPPReferences.cGraphicsDisplay.addEventListener(cLPPPReferences.cCurrentModule);
    cLPPPReferences.cCurrentModule.addEventListener(cLPPPReferences.cGraphicsDisplay);
    cLPPPReferences.cCurrentModule.addEventListener(cLPPPReferences.cLayoutManager);
    
    getContentPane().setLayout(new GridLayout(1,1));
    getContentPane().add(cLPPPReferences.cLayoutManager);
    cLPPPReferences.cLayoutManager.setLayout();
    validate();

    cLPPPReferences.cGraphicsDisplay.paintFrame();
    cLPPPReferences.cLayoutManager.repaint();
    
    if (cLPPPReferences.iModule==4){
      cLPPPReferences.cCurrentModule.startSim(false);
    } else if (cLPPPReferences.iMode == MODE_ZERO){
      cLPPPReferences.cCurrentModule.startSim(true);
    }
  }
  
  /*
     * I N T E R N A L S ***************************************************
   */
  protected EventListenerList listenerList = new EventListenerList();

  /**
   * EventListenerList stores listeners under the IListener.class key; adding null is ignored.
   */
  public void addSimListener(IListener listener) {
    listenerList.add(IListener.class, listener);
  }

  /**
   * Removes one matching registration under the same key; a listener not in the list leaves it
   * unchanged.
   */
  public void removeSimEventListener(IListener listener) {
    listenerList.remove(IListener.class, listener);
  }

  }
