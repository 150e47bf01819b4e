/*
 * Builds a control layout over the graphics display, and subclasses fill it in through setLayout
 * and controlSetupEnd. Controls are wrapped as input objects and added, by name, into floating
 * panels that sit on the display. Fire, reset and instruction buttons go into four corner strips.
 * All lookups go through CInputObject's static registry, which the constructor points at these
 * references and clears. Swing action and change events from controls become EEvents, which are
 * broadcast to every registered IListener, including this layout. On its own events it enables or
 * disables fire and reset around a simulation run.
 */
package lppp.layout.base;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import lppp.layout.components.CButton;
import lppp.layout.components.CCheckBox;
import lppp.layout.components.CComponent;
import lppp.layout.components.CFloatingPanel;
import lppp.layout.components.CInputObject;
import lppp.layout.components.CLabel;
import lppp.layout.components.CRadioButton;
import lppp.layout.components.CRadioGroup;
import lppp.layout.components.CSliderField;
import lppp.layout.components.CTextArea;
import lppp.layout.components.CTextField;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.ILPPPConstants;
import lppp.main.IListener;

/**
 *
 * <p>Title: CLayoutSystem</p>
 * <p>Description:This is the abstract class that defines a layout base. This is
 * independent of actual form</p>
 */
abstract public class CLayoutSystem extends JPanel implements ILPPPConstants, ChangeListener, ActionListener, IListener {
  /**
   * Writes to standard error only, with nothing shown in the interface.
   */
  static public void errorMessage(String sMessage) {
    System.err.println(sMessage);
  }

  /**
   * The corner codes 0 to 3 drive addToCorner and CCornerPanel. HORIZONTAL_FILL and VERTICAL_FILL
   * reuse the values 2 and 3, so they are told apart from corners only by which argument of
   * addFloatingPanel they are passed in.
   */
  public static final int BOTTOMLEFT = 2;
  public static final int BOTTOMRIGHT = 3;
  public static final int HORIZONTAL_FILL = 2;
  public static final int TOPLEFT = 0;
  public static final int TOPRIGHT = 1;
  public static final int VERTICAL_FILL = 3;
  /**
   * These stay null until setUpControls creates them, so eventOccurred checks for null before
   * touching them.
   */
  private CGradButton cbFire, cbReset;
  protected CLPPPReferences cLPPPReferences;
  /**
   * All four strips are created together on the first addToCorner call and are otherwise null.
   */
  private CCornerPanel jpBottomLeft, jpBottomRight, jpTopLeft, jpTopRight;
  // event handling

  protected EventListenerList listenerList = new EventListenerList();

  /**
   * Clearing the shared CInputObject registry drops any objects a previous layout registered.
   * Registering itself as a listener routes its own fired events back into eventOccurred. The size
   * is copied from the applet.
   */
  public CLayoutSystem(CLPPPReferences cReferences) {
    CInputObject.setCLPPPReferences(cReferences);
    CInputObject.clear();
    setFont(new Font("Helvetica", Font.PLAIN, 12));
    setBackground(CStyle.MAIN_BACKGROUND);
    setLayout(new BorderLayout());
    setSize(cReferences.jApplet.getSize());
    setSize(cReferences.jApplet.getSize());
    this.cLPPPReferences = cReferences;
    addEventListener(this);
    CGradButton.setCLPPPReferences(cReferences);
  }

  /**
   * The test compares the parent's direct superclass, so the first branch runs only when the
   * parent's class extends CInputObject directly. Any other source is sent with no target and no
   * value.
   */
  public void actionPerformed(ActionEvent evt) {
    /**
     * Did the event come from a control inside an input object?
     * If so extract the target and the new value, and generate
     * an event
     */
    if (((JComponent) evt.getSource()).getParent().getClass().getSuperclass() == CInputObject.class) {
			// The target name and the current value come from the input object that contains the
			// control, so listeners learn what changed and to what.
			CInputObject oTarget = (CInputObject) (((JComponent) evt.getSource()).getParent());
      fireEvent(new EEvent(evt.getSource(), oTarget.getTarget(), EEvent.MOUSE_CLICK, 0, oTarget.getValue(), null));
    }
    else {
      fireEvent(new EEvent(evt.getSource(), null, EEvent.MOUSE_CLICK, 0, null, null));
    }
  }

  /**
   * Each add method wraps the control in its input-object type and places it through addToLayout.
   * sPanel must therefore name a floating panel that already exists.
   */
  public void addButton(String sPanel, String sName, String sCaption, String sToolTipText) {
    addToLayout(sPanel, new CButton(sName, sCaption, sToolTipText));
  }

  public void addCheckBox(String sPanel, String sName, String sCaption, boolean bState, String sToolTipText) {
    addToLayout(sPanel, new CCheckBox(sName, sCaption, bState, sToolTipText));
  }

  public void addComponent(String sPanel, String sName, String sTitle, JComponent jComponent) {
    // Unlike the other add methods, this one calls validate so the inserted component is laid out
    // straight away.
    addToLayout(sPanel, new CComponent(sName, sTitle, jComponent));
    validate();
  }

  /**
   * Displays the drawing display. The drawing display will take up the entire space not
   * allocated by controls.
   */
  public void addDisplay() {
    // CENTER in a BorderLayout gives the display all the space left over, and validate lays it out
    // before its init runs.
    add(cLPPPReferences.cGraphicsDisplay, BorderLayout.CENTER);
    validate();
    cLPPPReferences.cGraphicsDisplay.init();
  }

  /**
   * Register an eventListener so event can be sent
   *
   * @param listener The listener to add
   */
  public void addEventListener(IListener listener) {
    listenerList.add(IListener.class, listener);
  }

  /**
   * If instructions are given, a notched button is created in the chosen corner and handed to the
   * floating panel as its listener button. Registering the panel as a listener lets it receive
   * every event this layout fires.
   */
  public void addFloatingPanel(String sCaption, String sInstructions, int iCorner, int fill) {
    CGradButton cListener = null;
    if (sInstructions != null) {
      cListener = new CGradButton(sCaption + "Listener", sInstructions, CGradButton.NOTCH, iCorner);
			// Corner strips use a null layout, so the button would have zero size without this.
			cListener.setSize(cListener.getPreferredSize());
			addToCorner(cListener, iCorner);
    }
		CFloatingPanel floatingPanel = new CFloatingPanel(sCaption, iCorner, fill, cListener);
    cLPPPReferences.cGraphicsDisplay.add(floatingPanel);
		addEventListener(floatingPanel);
  }

  public void addLabel(String sPanel, String sName, String sCaption) {
    addToLayout(sPanel, new CLabel(sName, sCaption));
  }

  public void addRadioButton(String sPanel, String sName, double oValue, String sCaption, boolean bState, String sGroup, String sToolTipText) {
    addToLayout(sPanel, new CRadioButton(sName, sCaption, oValue, bState, sGroup, sToolTipText));
  }

  public void addRadioGroup(String sName, String sValue, String sTarget) {
    CRadioGroup cRadioGroup = new CRadioGroup(sName, sValue);
    cRadioGroup.setTarget(sTarget);
  }

  public void addSlider(String sPanel, String sName, String sCaption, String sUnits,
                        int iUnits, double dValue, double dMin, double dMax, double dStep, String sToolTipText,
                        boolean bLog) {
    addToLayout(sPanel, new CSliderField(
      sName, sCaption, sUnits, iUnits, dValue, dMin, dMax, dStep, sToolTipText, bLog));
  }

  public void addTextArea(String sPanel, String sName, String sValue, String sToolTipText) {
    addToLayout(sPanel, new CTextArea(sName, sValue, sToolTipText));
  }

  public void addTextField(String sPanel, String sName, String sCaption, Object oValue, String sToolTipText) {
    addToLayout(sPanel, new CTextField(sName, sCaption, oValue, sToolTipText));
  }

  /**
   * The corner strips are children of the graphics display, so they float over it rather than
   * taking layout space. A corner code outside 0 to 3 matches no case.
   */
  private void addToCorner(JComponent jComponent, int iCorner) {
    if (jpTopLeft == null) {
      jpTopLeft = new CCornerPanel(this, TOPLEFT);
      jpTopRight = new CCornerPanel(this, TOPRIGHT);
      jpBottomLeft = new CCornerPanel(this, BOTTOMLEFT);
      jpBottomRight = new CCornerPanel(this, BOTTOMRIGHT);
      cLPPPReferences.cGraphicsDisplay.add(jpTopLeft);
      cLPPPReferences.cGraphicsDisplay.add(jpTopRight);
      cLPPPReferences.cGraphicsDisplay.add(jpBottomLeft);
      cLPPPReferences.cGraphicsDisplay.add(jpBottomRight);

    }
    switch(iCorner) {
      case TOPRIGHT:
        jpTopRight.add(jComponent);
        break;
      case BOTTOMLEFT:
        jpBottomLeft.add(jComponent);
        break;
      case BOTTOMRIGHT:
        jpBottomRight.add(jComponent);
        break;
      case TOPLEFT:
        jpTopLeft.add(jComponent);
        break;
    }

  }

  /**
   * The cast requires sPanel to name a CFloatingPanel. A name such as "fire" resolves to a button
   * here and fails the cast.
   */
  private void addToLayout(String sPanel, Object cInputObject) {
		CFloatingPanel cPanel = (CFloatingPanel) getInputObject(sPanel);
		cPanel.add((JComponent) cInputObject);
  }

  /**
   * This is for the user to defined once all controls have been setup
   */
  abstract protected void controlSetupEnd();

  /**
   * On SIM_END calls controlSetupEnd and enables the fire and reset buttons;
   * on SIM_START disables them.
   * @param e the event
   */
  public void eventOccurred(EEvent e) {
    // controlSetupEnd runs on every SIM_END, not just once, before fire and reset are enabled
    // again.
    if (e.getType() == EEvent.SIM_END) {
      controlSetupEnd();
      if (cbFire != null)
        cbFire.setEnabled(true);
      if (cbReset != null)
        cbReset.setEnabled(true);
    }
    if (e.getType() == EEvent.SIM_START) {
      if (cbFire != null)
        cbFire.setEnabled(false);
      if (cbReset != null)
        cbReset.setEnabled(false);
    }
  }

  /**
   * EventListenerList stores alternating class and listener entries, hence the step of 2 and the
   * class check at i with the listener at i+1.
   */
  protected void fireEvent(EEvent e) {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners first to last, notifying
    // those that are interested in this event
    for (int i = 0; i < listeners.length; i += 2) {
      if (listeners[i] == IListener.class) {
        ( (IListener) listeners[i + 1]).eventOccurred(e);
      }
    }
  }

  public JComponent getComponent(String sName) {
    return ( (CInputObject) getInputObject(sName)).getComponent();
  }

  /**
   * The names "fire" and "reset" are served from the fields before the registry is consulted, so
   * those two buttons can be found by name.
   */
  public JComponent getInputObject(String sName) {
    if ("fire".equals(sName))                              // a kludge
      return cbFire;
    if ("reset".equals(sName))                             // a kludge
      return cbReset;
    return CInputObject.getInputObject(sName);
  }

  public Object getValue(String sName) {
    return CInputObject.getInputValue(sName);
  }

  public void message(String sMessage) {
    // The message is broadcast to all listeners, then the frame is repainted so the text shows at
    // once.
    fireEvent(new EEvent(this, null, 0, EEvent.INSTRUCTION, null, sMessage));
    cLPPPReferences.cGraphicsDisplay.paintFrame();
  }

  /**
   * Remove a registered eventListener; does nothing if the listener
   * was not registered.
   *
   * @param listener The listener to be removed.
   *
   */
  public void removeEventListener(IListener listener) {
    listenerList.remove(IListener.class, listener);
  }

  /**
   * Floating panels are skipped, so only controls change. A NullPointerException on one entry is
   * swallowed so the loop still reaches the rest.
   */
  public void setAllEnabled(boolean b) {
    Enumeration eInputObjects = CInputObject.getEnumeration();
      while (eInputObjects.hasMoreElements()) {
      try {
        CInputObject c = (CInputObject) eInputObjects.nextElement();
        if (c.getClass() == CFloatingPanel.class)
          continue;
        c.setEnabled(b);
      }
      catch (NullPointerException e) {
      }
    }
  }

  /**
   * The inverse of setAllEnabled: only floating panels are changed.
   */
  public void setPanelsEnabled(boolean b) {
    Enumeration eInputObjects = CInputObject.getEnumeration();
      while (eInputObjects.hasMoreElements()) {
      try {
        CInputObject c = (CInputObject) eInputObjects.nextElement();
        if (c.getClass() != CFloatingPanel.class)
          continue;
        c.setEnabled(b);
      }
      catch (NullPointerException e) {
      }
    }

  }

  public void setEnabeled(String sName, boolean b) {
    ( (CInputObject) CInputObject.getInputObject(sName)).setEnabled(b);
  }

  public void setLabel(String sName, String sCaption) {
    ( (CInputObject) CInputObject.getInputObject(sName)).setLabel(sCaption);
  }

  /**
   * Defines the layout of the display and controls
   */
  public abstract void setLayout();

  public void setSolo(String sName) {
    String[] sNames = {
      sName};
    setSolo(sNames);
  }

  /**
   * Disables every control, then re-enables only the named ones, leaving each named control as the
   * only enabled one. For example, setSolo("rate") leaves just "rate" usable.
   */
  public void setSolo(String[] sNames) {
    setAllEnabled(false);
    for (int i = 0; i < sNames.length; i++) {
      ( (CInputObject) getInputObject(sNames[i])).setEnabled(true);
    }
  }

  /**
   * b1 creates fire and b2 creates reset, and both go into the top-left strip, fire first. Fire
   * gets the notched border only when no reset follows, so the notch lands on the last button in
   * the strip.
   */
  public void setUpControls(boolean b1, boolean b2) {
    if (b1) {
      cbFire = new CGradButton("fire", "Fire");
      cbFire.setSize(50, 20);
      if (!b2)
        cbFire.setBorderType(CGradButton.NOTCH);
      addToCorner(cbFire, TOPLEFT);
      cbFire.addActionListener(this);
      cbFire.setToolTipText("click to start simulation");

    }
    if (b2) {
      cbReset = new CGradButton("reset", "Reset", CGradButton.NOTCH);
      cbReset.setSize(50, 20);
      addToCorner(cbReset, TOPLEFT);
      cbReset.addActionListener(this);
      cbReset.setToolTipText("click to reset formula");
    }

  }

  /**
   * Names that are not floating panels raise a ClassCastException, which is ignored, so the call
   * does nothing for them.
   */
  public void setPinned(String sName, boolean bPinned) {
    try {
			((CFloatingPanel) getInputObject(sName)).setPinned(bPinned);
    }
    catch (ClassCastException cce) {
    }
  }

  public void setValue(String sTarget, Object oValue) {
    ( (CInputObject) CInputObject.getInputObject(sTarget)).setValue(oValue);
  }

  public void setVisible(String sName, boolean b) {
    ( (CInputObject) CInputObject.getInputObject(sName)).setVisible(b);
  }

  /**
   * The type code 3 is passed as is. The source is the control whose state changed.
   */
  public void stateChanged(ChangeEvent changeEvent) {
    fireEvent(new EEvent(changeEvent.getSource(), null, 3, 0, null, null));
  }

  /**
   * A transparent null-layout strip that lines children up left to right and places itself against
   * one corner of the layout manager's bounds.
   */
  public static class CCornerPanel extends JPanel {
    private Dimension dSize;
    final CLayoutSystem layoutSystem;
    private int iMaxHeight, iNextX, iPosition;

    public CCornerPanel(CLayoutSystem cLayoutSystem, int iPosition) {
      layoutSystem = cLayoutSystem;
      dSize = new Dimension();
      iMaxHeight = iNextX = 0;
      this.iPosition = iPosition;
      setOpaque(false);
      setBackground(new Color(0, 0, 0, 0));
      setLayout(null);
    }

    /**
     * Each child goes at iNextX, and the next one starts one pixel before this one's right edge,
     * so neighbours share a border column. With two buttons 50 wide, they sit at x 0 and 49,
     * iNextX ends at 98, and the strip is 99 wide.
     */
    public Component add(Component c) {
      c = super.add(c);
      c.setLocation(iNextX, 0);
      iNextX += c.getWidth() - 1;
      if (c.getHeight() > iMaxHeight) {
        iMaxHeight = c.getHeight();
      }
      // The strip is resized and moved on every add, because it has no layout manager to do this.
      fixLayout();
      return c;
    }

    private void fixLayout() {
      // The width is iNextX+1 and the height is the tallest child. setSize then reads this through
      // the overridden getPreferredSize.
      dSize.setSize(iNextX + 1, iMaxHeight);
      setSize(getPreferredSize());
      Point p = getCornerPoint(iPosition);
      // The strip is offset so its far edges meet the corner. For bounds 400x300 and a 99x20 strip
      // at BOTTOMRIGHT, it lands at (301, 280).
      switch(iPosition) {
        case TOPRIGHT:
          p.x -= getWidth();
          break;
        case BOTTOMLEFT:
          p.y -= iMaxHeight;
          break;
        case BOTTOMRIGHT:
          p.y -= getHeight();
          p.x -= getWidth();
          break;
        case TOPLEFT:
          break;
      }
      setLocation(p);
    }

    private Point getCornerPoint(int iPosition) {
      Point p = new Point();
      // The bounds are read only when fixLayout runs, that is on an add. A later resize does not
      // move the strip until another child is added.
      Rectangle r = layoutSystem.cLPPPReferences.cLayoutManager.getBounds();
      switch(iPosition) {
        case TOPRIGHT:
          p.x += r.width;
          break;
        case BOTTOMLEFT:
          p.y = r.height;
          break;
        case BOTTOMRIGHT:
          p.x = r.width;
          p.y = r.height;
          break;
        case TOPLEFT:
          break;
      }
      return p;
    }

    /**
     * This returns the live dSize object that fixLayout updates, not a copy.
     */
    public Dimension getPreferredSize() {
      return dSize;
    }
  }

}
