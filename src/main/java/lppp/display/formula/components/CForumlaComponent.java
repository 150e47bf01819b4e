package lppp.display.formula.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Hashtable;

import lppp.display.base.CGraphicsComponent;
import lppp.layout.base.CLayoutSystem;
import lppp.simulation.utils.CVector;

/**
 * An abstract class to allow graphics components into formulas
 */
public abstract class CForumlaComponent extends CGraphicsComponent {
   private int iSuper = 3;          // the offest to paint the super script at
   private int iSub = 5;            // the offest to paint the sub script at
   protected int iSeperator = 2;    // the seperation between the component and it's surroundings
   public HashSet hashHotSpot = new HashSet(); // the hotspots belonging to this component
   /**
    * Shared by every formula component and keyed by name. Entries stay until cleared, and put
    * replaces an entry with the same name.
    */
   public static Hashtable componentStore = new Hashtable(); // a list of all the formula components loaded into memory
/**
 * Looks up a stored formula component by name
 * @return the variable with the name lsName or null if not found
 * @param lsName The name of the variable to find
 */
   public static CForumlaComponent getFormulaComponent(String lsName) {
      // An unknown name is reported but not stopped, so the caller gets null.
      if (!componentStore.containsKey(lsName)) {
         CLayoutSystem.errorMessage(lsName + "Variable not found");
      }
      return (CForumlaComponent)componentStore.get(lsName);
   }


   /**
    * Appended to every component name so that names differ: "container" becomes "container0",
    * "container1" and so on.
    */
   private static int iComponentNumber = 0;

   public CForumlaComponent(String lsName) {
      // A null lsName still works here, because string concatenation turns it into "null0",
      // "null1" and so on.
      super(lsName + iComponentNumber, 2);
      iComponentNumber++;
      vPosition = new CVector();
   }

   /**
    * Used to layout components internally (ie: used to set the position
    * of the Numerator and Denominator of a fraction) - not intended to be used
    * for intial setup or to move the component afterwards.
    * @param vPosition CVector = the vector (in data terms) where the component should go
    */
   public void setLocation(CVector vPosition) { this.vPosition = vPosition; }

   /**
    * This paints Strings with ^ and # in them. Only the single character following a ^ or #
    * is painted as a super or sub script.
    * @param sText String = the string to paint
    * @param x int = the start x position to draw at (in pixels)
    * @param y int = the start y position to draw at (in pixels)
    * @param g2D Graphics2D = the graphics context to paint to
    */
   protected void paintParsedString(String sText, int x, int y, Graphics2D g2D) {
      g2D.setColor(Color.BLACK);
      Font tempFont = g2D.getFont();
      // Script characters always use a fixed size of 10, whatever the current font size is.
      Font smallFont = tempFont.deriveFont(10.0f);
      // These metrics belong to the normal font, so plain runs are measured at full size even
      // after the font switch below.
      FontMetrics fmFontMetrics = g2D.getFontMetrics();
      String sTextBuffer = "";
      char[] aText = sText.toCharArray();
      for (int i = 0; i < aText.length; i++) {
         if (aText[i] == '^') {
            g2D.drawString(sTextBuffer, x, y);
            g2D.setFont(smallFont);
            x += fmFontMetrics.stringWidth(sTextBuffer);
            // Skips to the character after the marker. Text must not end with ^ or #, because the
            // index would then run past the array.
            i++;
            // Superscripts are raised by iSuper (3) pixels and subscripts lowered by iSub (5).
            // Both are measured from the same baseline y.
            g2D.drawString(aText[i] + "", x, y - iSuper);
            sTextBuffer = "";
            x += g2D.getFontMetrics().stringWidth(aText[i] + "");
            g2D.setFont(tempFont);
         }
         else if (aText[i] == '#') {
            g2D.drawString(sTextBuffer, x, y);
            g2D.setFont(smallFont);
            x += fmFontMetrics.stringWidth(sTextBuffer);
            i++;
            g2D.drawString(aText[i] + "", x, y + iSub);
            sTextBuffer = "";
            x += g2D.getFontMetrics().stringWidth(aText[i] + "");
            g2D.setFont(tempFont);
         }
         else {
            sTextBuffer += aText[i];
         }
      }
      // Draws whatever plain text is left after the last script character.
      g2D.drawString(sTextBuffer, x, y);
   }

   /**
    * This gets the string width and excludes ^ and # from it's calculations
    * @return int = the width
    * @param sText java.lang.String = the string to measure
    * @param fmFontMetrics FontMetrics = the fontmetrics to measure it with
    */
   protected int getStringWidth(String sText, FontMetrics fmFontMetrics) {
      String sBuffer = "";
      char[] aText = sText.toCharArray();
      for (int i = 0; i < aText.length; i++) {
         // Markers are dropped, but the script character is measured at full size. So "x^2" is
         // measured as "x2", which is wider than it is painted.
         if (aText[i] != '^' && aText[i] != '#') {
            sBuffer += aText[i];
         }
      }
      int width = fmFontMetrics.stringWidth(sBuffer);
      return width;
   }

   /**
    * This returns the size of the shape
    * @param fmFontMetrics FontMetrics = the fontmetrics to measure the size with
    */
   public abstract Dimension getSize(FontMetrics fmFontMetrics);

}
