package lppp.display.formula.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Enumeration;

import lppp.display.base.CGraphicsComponent;
import lppp.display.base.CGraphicsDisplay;
import lppp.display.formula.base.CFormula;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.base.CStyle;
import lppp.main.CLPPPReferences;
import lppp.simulation.utils.CFormattedNumber;

/**
 * A variable shows its label until it has a value, then shows the formatted value. A tracker is a
 * display copy that forwards text, value, reset and hotspot state to the variable it tracks.
 */
public class CVariable extends CForumlaComponent {
   private static CLPPPReferences cLPPPReferences;

   /**
    * This gets rid of the all items in the list
    */
   public static void clear() {
      // Empties the store shared by all formula components, not only variables.
      componentStore.clear();
   }

   /**
    * Gets the value of a stored variable
    * @return double = the value, or 0 if the variable is not found
    * @param lsName java.lang.String = the name of the variable
    */
   public static double getData(String lsName) {
      if (!componentStore.containsKey(lsName)) {
         CLayoutSystem.errorMessage(lsName + "Variable not found");
         // An unknown name is reported and read as 0, so callers cannot tell it apart from a real
         // zero.
         return 0;
      }
      return ((CVariable)componentStore.get(lsName)).getValue();
   }

   /**
    * Reset the values of the variables belonging to the supplied formula
    * @param cParentFormula CFormula
    */
   public static void resetVariables(CFormula cParentFormula) {
      // Every stored entry is cast to CVariable, so the store must hold only variables when this
      // runs.
      Enumeration itVariables = componentStore.elements();
      while(itVariables.hasMoreElements()) {
         CVariable cVariable = (CVariable)itVariables.nextElement();
         // Matches by identity with the parent display. Trackers are not in the store, so only
         // stored variables are reset.
         if(cParentFormula == cVariable.getParentDisplay())
            cVariable.reset();
      }
   }

   /**
    * Sets the shared references object
    */
   public static void setCLPPPReferences(CLPPPReferences references) {
      cLPPPReferences = references;
   }

   /**
    * Gets a stored variable
    * @return CVariable = the variable, or null if not found
    * @param lsName java.lang.String = the name of the variable
    */
   public static CVariable getComponent(String lsName) {
      if (!componentStore.containsKey(lsName)) {
         CLayoutSystem.errorMessage(lsName + " Variable not found");
         return null;
      }
      return (CVariable)componentStore.get(lsName);
   }

   /**
    * Sets the value of a stored variable
    * @param lsName java.lang.String = the name of the variable
    * @param dValue double = the new value
    */
   public static void setData(String lsName, double dValue) {
      if (!componentStore.containsKey(lsName)) {
         CLayoutSystem.errorMessage(lsName + " Variable not found");
         return;
      }
      ((CVariable)componentStore.get(lsName)).setValue(dValue);
   }

   private CVariable cvTracked = null; // The variable this is tracking. Not null if this is a tracker
   private Double DValue = null; // The value of the variable
   private CFormattedNumber fnNum = new CFormattedNumber(); // the formatter for the value
   private int iUnits = 0; // the units the variable is in (ie: 9K would be 3(meaning 3 orders greater than 9))
   private String sComment; // The comment describing the variable
   private String sLabel; // The variable label
   private String sUnits = ""; // The variable units
   private ArrayList trackerList = new ArrayList(); // A list of variable trackers


   /**
    * Create a tracker component that points to the variable
    * @param cvTracked CVariable = the CVariable to track.
    */
   public CVariable(CVariable cvTracked) {
      // Builds a generated name, which the next line then overwrites with the tracked variable's
      // name.
      super("");
      this.strName = cvTracked.getName();
      this.cvTracked = cvTracked;
      // A tracker is always its own hotspot.
      hashHotSpot.add(this);
      this.setLabel(cvTracked.getLabel());
   }

   /**
    * Create a variable for use in formulas
    * @param sLabel String = the label this variable gets. This will be placed int the right position in the formula for setup (use a blank slot if you want to use the add number methods)
    */
   public CVariable(String sLabel) {
      // The label also serves as the base of the generated component name.
      super(sLabel);
      this.sLabel = sLabel;
      fnNum.setForcedUnits(true);
   }

   /**
    * Create a variable for use in formulas
    * @param sLabel String = the label this variable gets.
    * @param sComment String = the comment for the variable's tooltip.
    * This will be placed int the right position in the formula for setup (use a blank slot if you want to use the add number methods)
    */
   public CVariable(String sLabel, String sComment) {
      this(sLabel);
      this.sComment = sComment;
   }

   /**
    * Create a variable for use in formulas
    * @param sName String = the name of the variable
    * @param sLabel String = the label this variable gets.
    * @param sUnits String = the units this variable has
    * @param iUnits int = the set of units this variable is in (ie: 9 000 would be /1000 so the units set here would be 3 (its out by the number of zeros))
    * @param sComment String = the comment for the variable's tooltip.
    * This will be placed int the right position in the formula for setup (use a blank slot if you want to use the add number methods)
    */
   public CVariable(String sName, String sLabel, String sUnits, int iUnits, String sComment) {
      this(sLabel, sComment);
      // Only this constructor (and the one delegating to it) registers the variable by name. A
      // repeated name replaces the earlier variable, and a null name throws NullPointerException
      // from Hashtable.
      componentStore.put(sName, this);
      this.sUnits = sUnits;
      this.iUnits = iUnits;
      this.setUnits(sUnits, iUnits);
   }

/**
 * Create a variable for use in formulas with a units set of 0.
 * @param sName java.lang.String
 * @param sLabel java.lang.String
 * @param sUnits java.lang.String
 * @param sComment java.lang.String
 */
   public CVariable(String sName, String sLabel, String sUnits, String sComment) {
      this(sName, sLabel, sUnits, 0, sComment);
   }

   /**
    * This returns a reference to the tracker for this component.
    * @return CGraphicsComponent = the hotspot tracker
    */
   public CGraphicsComponent getHotSpotTracker() {
      // Trackers share the tracked variable's hotspot tracker and never use their own.
      if(isTracker())
         return cvTracked.getHotSpotTracker();
      return cHotSpotComponent;
   }

   /**
    * Gets the text to display: the formatted value if set, otherwise the label
    * @return java.lang.String
    */
   public String getLabel() {
      if(cvTracked != null) {
         return cvTracked.getLabel();
      }
      // A null value means "not set yet" (see reset), so the label is shown instead.
      if (DValue == null)
         return sLabel;
      else {
         fnNum.setNumber(getValue());
         return fnNum.getFormattedNumber();
      }
   }

   /**
    * This gets the shape of the graphics object used to determine hotspot area
    * @return Shape = the shape that is the hotspot component
    */
   public Shape getShapeHotspot() {
      if(cvTracked == null) {
         return shapeHotspot;
      }
      else {
         // A tracker's hotspot is rebuilt on every call from its current pixel position and label
         // size, with a few pixels of padding on each side.
         Point pPosition = new Point((int)getPixelPosition(vPosition).getX(),(int)getPixelPosition(vPosition).getY());
         FontMetrics fmFontMetrics = cParent.getOffscreenFg().getFontMetrics();
         Dimension diSize = this.getSize(fmFontMetrics);
         return new Rectangle(pPosition.x - iSeperator,
                                 pPosition.y - fmFontMetrics.getHeight() + 1,
                                 diSize.width + 3,
                                 fmFontMetrics.getHeight() + fmFontMetrics.getMaxDecent() + iSeperator + 1);


      }
   }

   /**
    * This returns the size of the shape
    * @param fmFontMetrics FontMetrics = the fontmetrics to measure the size with
    */
   public Dimension getSize(FontMetrics fmFontMetrics) {
      int iWidth = 0;
      int iHeight = 0;
      // Width is the label without ^ and #, plus one separator. Height is the font height plus 6.
      iWidth = getStringWidth(getLabel(),fmFontMetrics) + this.iSeperator;
      iHeight = fmFontMetrics.getHeight() + 6;
      return new Dimension(iWidth,iHeight);
   }

   /**
    * Gets the tooltip text of the variable
    * @return java.lang.String
    */
   public String getTooltip() {
      if(cvTracked == null) {
         String sValue = "";
         if(DValue != null) {
            fnNum.setNumber(getValue());
            sValue = " - " + fnNum.getFormattedNumber();
         }
         // A null comment shows up as the text "null". Only the tracker's version wraps this text
         // in html tags.
         return sLabel + sValue + "<br>" + sComment;
      }
      else {
         return "<html>" + cvTracked.getTooltip() + "</html>";
      }
   }

   /**
    * Return a tracker for this variable. This should be used by the sub formula display whenever a reference to a variable is added to the list
    * @return CForumlaComponent = the hotspot tracker
    */
   public CForumlaComponent getTracker() {
      // Every call creates a new tracker and keeps it for hotspot syncing. Nothing in this class
      // ever removes one from trackerList.
      CVariable cvTracker = new CVariable(this);
      trackerList.add(cvTracker);
      return cvTracker;
   }

   /**
    * Gets the value of the variable
    * @return double
    */
   public double getValue() {
      // Valid only after setValue and before reset. With no value it throws NullPointerException,
      // which getData does not guard against.
      return this.DValue.doubleValue();
   }

   /**
    * determine whether this is a tracker or not
    * @return boolean = true if this component is a tracker
    */
   public boolean isTracker() {
      if(cvTracked==null)
         return false;
      else
         return true;
   }

   /**
    * Paints the component in the selected state to the graphics context passed in (for painting when the mouse is over the component)
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition) {
      g2D.setColor(CStyle.PARENTPANEL_BACKGROUND);
      g2D.fill(getShapeHotspot());
      paintHotspotInActive(g2D,ptPaintPosition);
   }

   /**
    * Paints the component in the non-selected state to the graphics context passed in
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition) {
      g2D.setColor(Color.BLACK);
      paintParsedString(getLabel(),ptPaintPosition.x,ptPaintPosition.y, g2D);
   }

   /**
    * Reset the values
    */
   private void reset() {
      if(cvTracked != null) {
         // Resetting a tracker clears the tracked variable's value, which every other tracker of
         // it shares.
         cvTracked.reset();
      }
      else {
         DValue = null;
      }
   }

   /**
    * Sets the comment of the variable
    */
   public void setComment(String comment) {
      sComment = comment;
   }

   /**
    * This sets a reference to the tracker for this component.
    * @param hotSpotTracker CGraphicsComponent = the hotspot tracker
    */
   public void setHotSpotTracker(CGraphicsComponent hotSpotTracker) {
      if(isTracker()) {
         cvTracked.setHotSpotTracker(hotSpotTracker);
      }
      // Runs for trackers too, so both the tracker and the tracked variable hold the reference.
      cHotSpotComponent = hotSpotTracker;
   }

   /**
    * This will be made to change states in the graphics system as well as internally
    * @param hotspotActive boolean = true when this becomes active
    */
   public void setHotspotEnabled(boolean hotspotActive) {
      if(isTracker()) {
         this.cvTracked.setHotspotEnabled(hotspotActive);
      }
      else {
         // A tracker passes the change on to its variable. The variable then sets its own state
         // and pushes it out to every tracker.
         bHotspotActive = hotspotActive;
         Object[] aryTrackerList = trackerList.toArray();
         CGraphicsDisplay cPaintThis = null;
         for(int i = 0; i < aryTrackerList.length; i++) {
            CVariable cvTracker = (CVariable)aryTrackerList[i];
            if(cvTracker.isHotspotEnabled() != hotspotActive) {
               // Uses the force setter because a tracker's setHotspotEnabled would call back into
               // this method and recurse.
               cvTracker.setForceHotSpotEnabled(hotspotActive); // Make the tracker become this's active status
               // Repaints a display when the loop moves on to a tracker in another display, so
               // consecutive trackers in one display cause a single repaint.
               if(cPaintThis != null && cPaintThis != cvTracker.getParentDisplay())
                  cPaintThis.paintFrame(); // a tracker in another display: paint the last one now
               cPaintThis = cvTracker.getParentDisplay();
            }
         }
         // Only updates the hotspot tracker when its state differs, which avoids a needless
         // repaint.
         if((this.getHotSpotTracker() != null) && this.getHotSpotTracker().isHotspotEnabled() !=
hotspotActive) {
            this.getHotSpotTracker().setHotspotEnabled(hotspotActive);
            this.getHotSpotTracker().getParentDisplay().paintFrame();
         }
         // The display of the last changed tracker has not been repainted inside the loop.
         if(cPaintThis != null)
            cPaintThis.paintFrame();
      }
   }

   /**
    * This will be forced to change states in the graphics system as well as internally
    * after no extra calculations are made. This should only be used by a tracker
    * to update the state of this component when this component has decided to change its state
    * @param hotspotActive boolean = true when this becomes active
    */
   public void setForceHotSpotEnabled(boolean hotspotActive) {
      bHotspotActive = hotspotActive;
   }

   /**
    * Sets the label of the variable
    * @param sLabel java.lang.String
    */
   public void setLabel(String sLabel) {
      this.sLabel = sLabel;
   }

   /**
    * Sets the units of the variable
    * @param sUnits java.lang.String
    * @param iUnits int
    */
   public void setUnits(String sUnits, int iUnits) {
      this.iUnits = iUnits;
      this.sUnits = sUnits;
      this.fnNum.setUnitsString(this.sUnits);
      this.fnNum.setUnitsValue(iUnits);
   }

   /**
    * Sets the value of the variable
    * @param dValue double
    */
   public void setValue(double dValue) {
      // Replaces any earlier value. reset sets it back to null, which brings the label back.
      this.DValue = new Double(dValue);
   }
}
