package lppp.display.formula.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import lppp.simulation.utils.CVector;

/**
 * A container of formula components enclosed by a start and an end string
 */
public class CContainer extends CForumlaComponent {
   /**
    * Holds the component actually added: for a non-tracker CVariable this is its tracker, not the
    * variable passed in.
    */
   private ArrayList aVariables = new ArrayList();   // a list of all the components stored in the container
   private String sEnd;                            // the end container string
   private String sStart;                          // the starting container string

   /**
    * Constructor
    * @param sStart String = the start of the container
    * @param sEnd String = the end of the container
    */
   public CContainer(String sStart, String sEnd) {
      super("container");
      this.sStart = sStart;
      this.sEnd = sEnd;
   }

   /**
    * Adds a component to the variables list for painting
    * @param cComponent CForumlaComponent = the component to be added
    * @param iFunction int = the function for the graphics system to execute when adding the component.
    */
   public void addFormulaComponent(CForumlaComponent cComponent, int iFunction) {
      // Sets the parent display on the component passed in, not on any tracker made for it below.
      cComponent.setParentDisplay(this.getParentDisplay());
      CForumlaComponent cTempComponent = cComponent;
      try {
         // A CVariable that is not already a tracker is swapped for a new tracker from getTracker.
         // Any other component makes the cast throw, so it is added unchanged.
         if(!((CVariable)cComponent).isTracker())
            cTempComponent =  ((CVariable)cComponent).getTracker();
      }
      catch(ClassCastException e) {
         // not a variable, so it is added as it is
      }
      aVariables.add(cTempComponent);
      // cParent must already be set here, because this call has no null check, unlike
      // removeFormulaComponent.
      cParent.addGraphicsComponent(cTempComponent, iFunction);
   }

   /**
    * Removes a component from the display
    * @param cComponent CForumlaComponent = the component to be removed
    */
   public void removeFormulaComponent(CForumlaComponent cComponent) {
      // Because trackers are stored in place of variables, the component to remove must be the one
      // that was actually stored.
      aVariables.remove(cComponent);
      if (cParent != null) {
         cParent.removeGraphicsComponent(cComponent);
      }
   }

   /**
    * Adds a component to the container.
    * @param cComponent CForumlaComponent = the component to be added
    */
   public void addFormulaComponent(CForumlaComponent cComponent) {
      addFormulaComponent(cComponent, ALL_OFF);
   }

   /**
    * Lays out the component when new components have been added
    * @param fmFontMetrics FontMetrics = the fontmetrics of the parent container for use
    * when computing where on screen the component parts should go.
    */
   public void formatFormula(FontMetrics fmFontMetrics) {
      // Children are laid out left to right. The first starts after the start string plus
      // iSeperator. With x 10, sStart 5 pixels wide and a separator of 2, the first child is at x
      // 17, and a child 30 wide puts the next one at 47.
      CVector vNewPosition = this.getPosition().getVector();  // the first component starts here
      vNewPosition.equiv(vNewPosition.add(new CVector(fmFontMetrics.stringWidth(sStart) + iSeperator, 0, 0)));
      for (int i = 0; i < aVariables.size(); i++) {
         CForumlaComponent cComponent = (CForumlaComponent)aVariables.get(i);
         cComponent.setLocation(vNewPosition.getVector());
         Dimension diComponentSize = cComponent.getSize(fmFontMetrics);
         CVector vComponentPosition = new CVector(diComponentSize.width, 0, 0);
         vNewPosition.equiv(vNewPosition.add(vComponentPosition));
      }
   }

   /**
    * Paints the component in the selected state to the graphics context passed in (for painting when the mouse is over the component)
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition) {
      // The end string is placed flush with the right edge, less its own width and one separator.
      int iEnd = ptPaintPosition.x + getSize(g2D.getFontMetrics()).width - g2D.getFontMetrics().stringWidth(sEnd) - iSeperator;
      g2D.setColor(Color.BLACK);
      g2D.drawString(sStart, ptPaintPosition.x, ptPaintPosition.y);
      // Iterates over a copy, so components added or removed during painting do not break the
      // loop.
      for (Iterator i = ((ArrayList)aVariables.clone()).iterator(); i.hasNext(); ) {
         CForumlaComponent cComponent = (CForumlaComponent)i.next();
         cComponent.paintComponent(g2D);
      }
      paintParsedString(sEnd, iEnd, ptPaintPosition.y, g2D);
   }

   /**
    * Paints the component in the non-selected state to the graphics context passed in
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition) {
      paintHotspotActive(g2D, ptPaintPosition);
   }

   /**
    * This returns the size of the shape
    * @param fmFontMetrics FontMetrics = the fontmetrics to measure the size with
    */
   public Dimension getSize(FontMetrics fmFontMetrics) {
      // Every size query lays the children out again, so measuring also moves them.
      formatFormula(fmFontMetrics);
      int iWidth = 0;
      int iHeight = 0;
      for (Iterator i = ((ArrayList)aVariables.clone()).iterator(); i.hasNext(); ) {
         CForumlaComponent cComponent = (CForumlaComponent)i.next();
         Dimension diComponentSize = cComponent.getSize(fmFontMetrics);
         iWidth += diComponentSize.width;
         if (iHeight < diComponentSize.height) {
            iHeight = diComponentSize.height;
         }
      }
      // Width is the sum of the child widths, plus the start and end text without ^ and #, plus
      // two separators. Height is the tallest child, or 0 when the container is empty.
      iWidth += getStringWidth(sStart + sEnd, fmFontMetrics) + 2 * iSeperator;
      return new Dimension(iWidth, iHeight);
   }
}
